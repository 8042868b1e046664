/*
 * Carries a keyword string and an int offset that is zero unless set.
 */
package com.work.api.open.model;

public class ListRemindReq extends BaseReq {
    private String keyword;
    private int offset;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
