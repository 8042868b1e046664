/*
 * Describes a dispatch task: order type, assignment type, city and country, customer and contact,
 * plate, start and end stops and times, route, fees, driver message and notice. It nests
 * OpenDriver entries in sons, an OpenRoute in routeDetail and an OpenExtend in openExtend. The
 * three country fields are the only ones with setters, so they are the only values a caller can
 * change after construction.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 调度任务
 */
public class OpenScheduling extends ClientModel {

    private String id;

    /**
     * orderType and orderTypeId are kept side by side as two strings. schAssignType pairs with
     * schAssignTypeName and cityId with cityName in the same way, and nothing here keeps each pair
     * in step.
     */
    private String orderType;

    private String orderTypeId;

    private String schAssignType;

    private String schAssignTypeName;

    private String driverVehicleType;

    private String cityId;

    private String cityName;

    /**
     * countryCode, countryName and countryNumber are separate strings with separate setters.
     * Updating one leaves the other two unchanged, so set all three together to keep them
     * consistent.
     */
    private String countryCode;

    private String countryName;

    private String countryNumber;

    private String customerName;

    private String contactsId;

    private String contactsName;

    private String contactsPhone;

    private String contactsAddress;

    private String settlementName;

    private String plateNo;

    private String startStop;

    private String endStop;

    /**
     * Start and end are each split into a date string and a time string, so a full start moment
     * needs startDate and startTime together.
     */
    private String startDate;

    private String startTime;

    private String endDate;

    private String endTime;

    private String routeName;

    /**
     * mileage, minute, jobFee and driverFee are strings, so parse them before any arithmetic.
     */
    private String mileage;

    private String minute;

    private String jobFee;

    private String driverFee;

    private String driverMessage;

    private String remark;

    /**
     * noticeId and noticeName are stored independently; the name is not looked up from the id
     * here.
     */
    private String noticeId;

    private String noticeName;

    /**
     * schedulingStatus, taskStatus, goodsStatus, schedulingType and isConflict are plain int codes
     * with no constants in this class, and any of them reads 0 when never assigned.
     */
    private int schedulingStatus;

    /**
     * Cargo: the status of a goods task, and of a goods entry.
     */
    private int taskStatus;

    private int goodsStatus;

    private int schedulingType;

    private int isConflict;

    /**
     * sons is null, not empty, when never assigned, so check it before iterating.
     */
    private List<OpenDriver> sons;

    private OpenRoute routeDetail;

    private OpenExtend openExtend;

    public String getId() {
        return id;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public String getSchAssignType() {
        return schAssignType;
    }

    public String getSchAssignTypeName() {
        return schAssignTypeName;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    public String getCustomerName() {
        return customerName;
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

    public String getContactsAddress() {
        return contactsAddress;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getStartStop() {
        return startStop;
    }

    public String getEndStop() {
        return endStop;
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

    public String getRouteName() {
        return routeName;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMinute() {
        return minute;
    }

    public String getJobFee() {
        return jobFee;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public String getRemark() {
        return remark;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getSchedulingType() {
        return schedulingType;
    }

    public int getIsConflict() {
        return isConflict;
    }

    public List<OpenDriver> getSons() {
        return sons;
    }

    public OpenRoute getRouteDetail() {
        return routeDetail;
    }

    public OpenExtend getOpenExtend() {
        return openExtend;
    }
}
