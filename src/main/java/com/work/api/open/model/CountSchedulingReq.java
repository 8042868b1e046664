/*
 * Holds a fromDate and toDate range as strings. Only fromDate also has a getter, so only it can be
 * read back.
 */
package com.work.api.open.model;

public class CountSchedulingReq extends BaseReq {
    private String fromDate;
    private String toDate;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
