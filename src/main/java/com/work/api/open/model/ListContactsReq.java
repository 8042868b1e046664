/*
 * Carries a keyword, a customer id and name, and int offset and length for paging, with setters
 * for all of them and a getter only for keyword.
 */
package com.work.api.open.model;

public class ListContactsReq extends BaseReq {
    private String keyword;
    private String customerId;
    private String customerName;
    /**
     * Offset and length default to zero when their setters are not called.
     */
    private int offset;
    private int length;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
