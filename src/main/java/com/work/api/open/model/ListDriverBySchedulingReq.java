/*
 * Carries a time window split into separate date and time strings for each end, four fields set
 * independently with no check that they form a valid range.
 */
package com.work.api.open.model;

public class ListDriverBySchedulingReq extends BaseReq {
    private String fromDate;
    private String fromTime;
    private String toDate;
    private String toTime;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
