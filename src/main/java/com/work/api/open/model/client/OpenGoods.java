/*
 * Holds one goods entry of a transport order: item details, fees, start and end places with
 * coordinates, a contact, a schedule, status values and an assigned driver and plate. Most item,
 * fee, place and remark fields have setters so a form can fill them, while ids, contact data,
 * dates, statuses and assignment stay read-only. It nests a goods list of its own type, a list of
 * OpenCustomize and an OpenExtend, so custom fields can arrive in two places.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 货物
 */
public class OpenGoods extends ClientModel {

    private String id;

    private String goodsName;

    private String goodsCode;

    private String spec;

    /**
     * Quantity, weight, price and both fees are strings; parse them before doing arithmetic, and
     * expect null when they are unset.
     */
    private String quantity;

    private String weight;

    private String price;

    private String orderType;

    private String orderTypeId;

    private String jobFee;

    private String driverFee;

    private String startName;

    /**
     * These coordinates are strings, unlike the double lat and lng in OpenFence;
     * Double.parseDouble throws on null or non-numeric text, so check before converting.
     */
    private String startLat;

    private String startLng;

    private String endName;

    private String endLat;

    private String endLng;

    private String remark;

    private String contactsId;

    private String contactsName;

    private String contactsPhone;

    private String contactsTaskId;

    /**
     * Start and end dates and times are kept as four strings, neither joined nor checked for
     * order.
     */
    private String startDate;

    private String startTime;

    private String endDate;

    private String endTime;

    /**
     * The list has the same type as the enclosing class, so entries can nest; code that walks it
     * recursively must stop where the list is null.
     */
    private List<OpenGoods> goods;

    /**
     * customizes can be set but openExtend cannot; code that reads custom fields may need to check
     * both sources.
     */
    private List<OpenCustomize> customizes;

    private OpenExtend openExtend;

    /**
     * goodsStatus, taskStatus and taskType are ints that read 0 when absent; this class defines no
     * meaning for their values.
     */
    private int goodsStatus;

    private int taskStatus;

    private int taskType;

    private String driverName;

    private String plateNo;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    /**
     * orderTypeId can be changed but orderType cannot, so after a new id is set, the orderType
     * text still shows the old value.
     */
    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getJobFee() {
        return jobFee;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactsId() {
        return contactsId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getContactsTaskId() {
        return contactsTaskId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<OpenGoods> getGoods() {
        return goods;
    }

    public List<OpenCustomize> getCustomizes() {
        return customizes;
    }

    public void setCustomizes(List<OpenCustomize> customizes) {
        this.customizes = customizes;
    }

    public OpenExtend getOpenExtend() {
        return openExtend;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
