/*
 * Carries a date range and a handled flag, all as strings, with setters only and no checks on
 * their text.
 */
package com.work.api.open.model;

public class GroupByVehicleReq extends BaseReq {
    private String fromDate;
    private String toDate;
    private String handled;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }
}
