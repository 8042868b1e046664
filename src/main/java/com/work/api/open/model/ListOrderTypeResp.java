/*
 * Returns a list of OpenOrderType entries through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

public class ListOrderTypeResp extends BaseResp {
    private List<OpenOrderType> data;

    public List<OpenOrderType> getData() {
        return data;
    }
}
