/*
 * Carries a contact record for a request: name, phone with country code, address, short number,
 * customer name and address, invoice and remark. Each field is private and written only through
 * its setter, and no setter checks or changes its input. No getter is declared, so nothing in this
 * class reads the values back.
 */
package com.work.api.open.model;

public class AddContactsReq extends BaseReq {
    private String id;
    private String userName;
    private String phone;
    private String countryCode;
    private String address;
    private String shortNumber;
    /**
     * isRegular, isBooking and canApprove are primitive ints, so one left unset holds 0 rather
     * than an absent value.
     */
    private int isRegular;
    private int isBooking;
    private int canApprove;
    private String customerName;
    private String customerAddress;
    private String invoice;
    private String remark;
    /**
     * groupCode is a boxed Long, so unlike the int flags it stays null when never set.
     */
    private Long groupCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public void setIsRegular(int isRegular) {
        this.isRegular = isRegular;
    }

    public void setIsBooking(int isBooking) {
        this.isBooking = isBooking;
    }

    public void setCanApprove(int canApprove) {
        this.canApprove = canApprove;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupCode(Long groupCode) {
        this.groupCode = groupCode;
    }
}
