/*
 * Holds a read-only dispatch order: id, orderNo, an int orderStatus, a double amount, the
 * creator's name and phone, creation time and remark.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 调度订单
 */
public class OpenOrder extends ClientModel {

    private String id;

    private String orderNo;

    private int orderStatus;

    /**
     * amount is a double, so values like 0.1 are not exact in binary; round or format it before
     * showing it.
     */
    private double amount;

    private String createName;

    private String createPhone;

    private String gmtCreated;

    private String remark;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreatePhone() {
        return createPhone;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getRemark() {
        return remark;
    }
}
