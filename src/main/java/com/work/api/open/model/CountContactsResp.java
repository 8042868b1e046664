/*
 * Response whose data is a primitive int, so absent data reads 0.
 */
package com.work.api.open.model;

public class CountContactsResp extends BaseResp {
    private int data;

    public int getData() {
        return data;
    }
}
