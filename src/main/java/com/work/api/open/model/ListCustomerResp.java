/*
 * Returns a list of OpenContacts, the same element type as ListContactsResp.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenContacts;

import java.util.List;

public class ListCustomerResp extends BaseResp {
    private List<OpenContacts> data;

    public List<OpenContacts> getData() {
        return data;
    }
}
