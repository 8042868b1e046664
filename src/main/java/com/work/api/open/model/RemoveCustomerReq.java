/*
 * Request holding one ids string; unlike its sibling removal requests, it also exposes a getter.
 */
package com.work.api.open.model;

public class RemoveCustomerReq extends BaseReq {
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
