/*
 * Carries a scheduling order for a request. It holds customer and contact details with a country
 * code, order type and city ids, an assign type, start and end names with separate dates and
 * times, and a driver message. It also holds driver and vehicle ids, settlement name, fees, a
 * route, a split flag, a notice id and a remark. Every field is written only through its setter,
 * no getter is declared, and no setter checks its input.
 */
package com.work.api.open.model;

public class AddSchedulingReq extends BaseReq {
    private String id;
    private String customerName;
    private String contactsName;
    private String contactsPhone;
    private String contactsAddress;
    private String countryCode;
    /**
     * orderTypeId and cityId are ids held as strings and left null when unset.
     */
    private String orderTypeId;
    private String cityId;
    private String schAssignType;
    private String startName;
    private String endName;
    /**
     * Date and time are split over four strings, startDate, startTime, endDate and endTime;
     * nothing here joins them or checks that the end comes after the start.
     */
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String driverMessage;
    private String extend;
    private String driverId;
    private String vehicleId;
    private String settlementName;
    /**
     * jobFee and driverFee are strings, so no amount arithmetic or rounding happens here.
     */
    private String jobFee;
    /**
     * routeJson is a plain string; it is not parsed or checked as JSON in this class.
     */
    private String routeJson;
    private String driverFee;
    /**
     * Primitive boolean, so needSplit is false unless setNeedSplit(true) is called.
     */
    private boolean needSplit;
    /**
     * noticeId is a string id, null when unset.
     */
    private String noticeId;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setContactsAddress(String contactsAddress) {
        this.contactsAddress = contactsAddress;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSchAssignType(String schAssignType) {
        this.schAssignType = schAssignType;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDriverMessage(String driverMessage) {
        this.driverMessage = driverMessage;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public void setRouteJson(String routeJson) {
        this.routeJson = routeJson;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public void setNeedSplit(boolean needSplit) {
        this.needSplit = needSplit;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
