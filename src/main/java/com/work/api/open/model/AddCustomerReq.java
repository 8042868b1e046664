/*
 * Carries a customer's name, invoice, address and remark, plus its own id and a parentId, all
 * written through setters with no getters. Both ids are plain strings, so no format is checked
 * here.
 */
package com.work.api.open.model;

public class AddCustomerReq extends BaseReq {
    private String id;
    private String parentId;
    private String customerName;
    private String invoice;
    private String address;
    private String remark;
    /**
     * Boxed Long, so it stays null when unset, not 0.
     */
    private Long groupCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupCode(Long groupCode) {
        this.groupCode = groupCode;
    }
}
