/*
 * Returns a list of OpenOrder entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenOrder;

import java.util.List;

public class ListSchOrderResp extends BaseResp {
    private List<OpenOrder> data;

    public List<OpenOrder> getData() {
        return data;
    }
}
