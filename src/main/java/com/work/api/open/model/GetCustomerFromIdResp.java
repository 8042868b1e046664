/*
 * Returns an OpenContacts value, the same type the contacts lookup response holds.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenContacts;

public class GetCustomerFromIdResp extends BaseResp {
    private OpenContacts data;

    public OpenContacts getData() {
        return data;
    }
}
