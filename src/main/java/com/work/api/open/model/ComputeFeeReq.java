/*
 * Carries the inputs for a fee: order type id, start and end dates and times, and mileage, the
 * same fields CloseSchedulingReq uses for these.
 */
package com.work.api.open.model;

public class ComputeFeeReq extends BaseReq {
    private String orderTypeId;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    /**
     * mileage is a string like the dates, so nothing here checks that it is a number.
     */
    private String mileage;

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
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

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
}
