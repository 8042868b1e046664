/*
 * Returns a list of OpenMessage entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMessage;

import java.util.List;

public class ListMessageResp extends BaseResp {
    private List<OpenMessage> data;

    public List<OpenMessage> getData() {
        return data;
    }
}
