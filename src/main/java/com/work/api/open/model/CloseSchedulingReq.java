/*
 * Carries the closing details of a scheduling order. It shares many field names with
 * AddSchedulingReq, such as order type, settlement name, driver and vehicle ids, start and end
 * names with split dates and times, fees, driver message, remark and extend. It names the contact
 * by contactsId instead of by name and phone. It adds an int schedulingType plus minute and
 * mileage. All values are written through setters, and none are checked here.
 */
package com.work.api.open.model;

public class CloseSchedulingReq extends BaseReq {
    private String id;
    private String orderTypeId;
    /**
     * Primitive int, so an unset schedulingType holds 0.
     */
    private int schedulingType;
    private String settlementName;
    private String vehicleId;
    private String driverId;
    private String contactsId;
    private String startName;
    private String startDate;
    private String startTime;
    private String endName;
    private String endDate;
    private String endTime;
    /**
     * minute and mileage are strings, so nothing here checks that they are numbers or agree with
     * the start and end times.
     */
    private String minute;
    private String mileage;
    /**
     * jobFee and driverFee are strings too, stored as given.
     */
    private String jobFee;
    private String driverFee;
    private String driverMessage;
    private String remark;
    /**
     * extend is a plain string, null when unset.
     */
    private String extend;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public void setSchedulingType(int schedulingType) {
        this.schedulingType = schedulingType;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public void setDriverMessage(String driverMessage) {
        this.driverMessage = driverMessage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
