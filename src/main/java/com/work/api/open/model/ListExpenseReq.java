/*
 * Carries filters for a string date range, inOut and isSettled flags and a keyword, plus an offset
 * for paging. Setters store values unchecked, and only length can be read back.
 */
package com.work.api.open.model;

public class ListExpenseReq extends BaseReq {
    private String fromDate;
    private String toDate;
    private String inOut;
    private String isSettled;
    private String keyword;
    private int offset;
    /** Page size; the caller advances its offset by it. */
    private int length = 20;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public void setIsSettled(String isSettled) {
        this.isSettled = isSettled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Length has no setter, so it stays 20 for every instance; offsets 0, 20 and 40 then step
     * through consecutive pages.
     */
    public int getLength() {
        return length;
    }
}
