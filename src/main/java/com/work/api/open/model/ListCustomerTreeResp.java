/*
 * Returns a list of OpenCustomerTree entries through getData; the field defaults to null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCustomerTree;

import java.util.List;

public class ListCustomerTreeResp extends BaseResp {
    private List<OpenCustomerTree> data;

    public List<OpenCustomerTree> getData() {
        return data;
    }
}
