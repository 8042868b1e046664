/*
 * Carries a type string, an int hasRead flag, a keyword and an int offset; both ints stay zero
 * unless their setters run.
 */
package com.work.api.open.model;

public class ListMessageReq extends BaseReq {
    private String type;
    private int hasRead;
    private String keyword;
    private int offset;

    public void setType(String type) {
        this.type = type;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
