/*
 * Carries a string date range and an int offset; there is no length field, so only the offset can
 * be set for paging.
 */
package com.work.api.open.model;

public class ListBillReq extends BaseReq {
    private String fromDate;
    private String toDate;
    private int offset;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
