/*
 * Response whose data is a primitive int, reading 0 when absent.
 */
package com.work.api.open.model;

public class CountSmsResp extends BaseResp {
    private int data;

    public int getData() {
        return data;
    }
}
