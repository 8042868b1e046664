/*
 * Describes one goods entry as strings: identity, size and price, start and end points with
 * coordinates, fees, a task link and free text. It can also carry a list of further entries of the
 * same type. Every setter stores its argument as given, with no parsing or checks, and no getters
 * are declared.
 */
package com.work.api.open.model;

import java.util.List;

public class GoodsReq extends BaseReq {
    private String id;
    private String goodsName;
    private String goodsCode;
    private String spec;
    /**
     * Quantity, weight and price are strings, so a value like "12.5" passes through unparsed and
     * non-numeric text is not rejected here.
     */
    private String quantity;
    private String weight;
    private String price;
    private String orderTypeId;
    private String startName;
    /**
     * Coordinates are strings too, kept as separate lat and lng fields for each end.
     */
    private String startLat;
    private String startLng;
    private String endName;
    private String endLat;
    private String endLng;
    private String jobFee;
    private String driverFee;
    private String contactsTaskId;
    private String remark;
    private String extend;
    /**
     * Nests more GoodsReq entries so one object can carry a batch, and each nested entry may hold
     * its own list.
     */
    private List<GoodsReq> goods;

    public void setId(String id) {
        this.id = id;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public void setContactsTaskId(String contactsTaskId) {
        this.contactsTaskId = contactsTaskId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setGoods(List<GoodsReq> goods) {
        this.goods = goods;
    }
}
