/*
 * Returns a list of OpenLeave entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenLeave;

import java.util.List;

public class ListLeaveResp extends BaseResp {
    private List<OpenLeave> data;

    public List<OpenLeave> getData() {
        return data;
    }
}
