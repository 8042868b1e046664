package com.work.api.open.model;

/**
 * Request holding a search keyword plus offset and length paging values; the ints stay 0 and the
 * keyword stays null until set.
 */
public class ListStopReq extends BaseReq {
    private String keyword;
    private int offset;
    private int length;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
