/*
 * Carries one orderStatus string through a setter, with no getter.
 */
package com.work.api.open.model;

public class ListSchOrderReq extends BaseReq {
    private String orderStatus;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
