/*
 * Carries only an end date string, with no start date.
 */
package com.work.api.open.model;

public class ListBroadcastReq extends BaseReq {
    private String toDate;

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
