/*
 * Carries a date range whose start is named startDate, not fromDate as in the other requests.
 */
package com.work.api.open.model;

public class ListDealBroadCastReq extends BaseReq {
    private String startDate;
    private String toDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
