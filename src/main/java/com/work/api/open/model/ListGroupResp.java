/*
 * Returns a list of OpenGroup entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenGroup;

import java.util.List;

public class ListGroupResp extends BaseResp {
    private List<OpenGroup> data;

    public List<OpenGroup> getData() {
        return data;
    }
}
