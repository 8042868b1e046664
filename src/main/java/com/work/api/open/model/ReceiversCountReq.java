/*
 * Request model with one int receiverType, which reads 0 until setReceiverType is called.
 */
package com.work.api.open.model;

public class ReceiversCountReq extends BaseReq {
    private int receiverType;

    public int getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }
}
