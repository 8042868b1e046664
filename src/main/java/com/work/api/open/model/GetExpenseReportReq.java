/*
 * Holds a date range and a report type as plain strings; the setters store them unchecked and no
 * getters exist.
 */
package com.work.api.open.model;

public class GetExpenseReportReq extends BaseReq {
    private String fromDate;
    private String toDate;
    private String reportType;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
