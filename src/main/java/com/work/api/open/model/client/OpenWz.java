/*
 * Pairs a total kept as a String with a list of OpenSmsWz items; both getters return the fields as
 * stored, possibly null.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 违章查询记录
 */
public class OpenWz extends ClientModel {

    private String total;

    private List<OpenSmsWz> items;

    public String getTotal() {
        return total;
    }

    public List<OpenSmsWz> getItems() {
        return items;
    }
}
