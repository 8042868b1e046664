/*
 * Response whose data is a String, unlike CountContactsResp's int.
 */
package com.work.api.open.model;

public class CountLeaveResp extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
