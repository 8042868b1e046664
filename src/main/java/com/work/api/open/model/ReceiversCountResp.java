/*
 * Response model whose data is a single int, 0 when never assigned.
 */
package com.work.api.open.model;

public class ReceiversCountResp extends BaseResp {
    private int data;


    public int getData() {
        return data;
    }
}
