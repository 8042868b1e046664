/*
 * Carries a keyword, a string date range, an int length and a status string. Every value is stored
 * unchecked, and only fromDate can be read back.
 */
package com.work.api.open.model;

public class ListSchedulingReq extends BaseReq {
    private String keyword;
    private String fromDate;
    private String toDate;
    /**
     * Zero unless setLength is called, and there is no offset field alongside it.
     */
    private int length;
    private String schedulingStatus;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSchedulingStatus(String schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
