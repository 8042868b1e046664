/*
 * Returns a list of OpenRemind entries, as ListRemindTypeResp also does.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenRemind;

import java.util.List;

public class ListRemindResp extends BaseResp {
    private List<OpenRemind> data;

    public List<OpenRemind> getData() {
        return data;
    }
}
