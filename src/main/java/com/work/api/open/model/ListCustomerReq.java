/*
 * Carries a keyword plus int customerType, offset and length; each int is zero unless its setter
 * runs, and nothing here checks ranges.
 */
package com.work.api.open.model;

public class ListCustomerReq extends BaseReq {
    private String keyword;
    private int customerType;
    private int offset;
    private int length;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
