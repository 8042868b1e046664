/*
 * Carries one string field, data; its format is up to the caller.
 */
package com.work.api.open.model;

public class BatchContactsReq extends BaseReq {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
