/*
 * Holds one contact or customer entry and plugs into OpenStickyData by supplying customerName as
 * its sort name. Identity rests on id: equals and hashCode both branch on whether id is null, so
 * entries that carry an id compare by it, while entries without one compare by reference. Only id,
 * customerName and phone can be set here; the rest is read-only.
 */
package com.work.api.open.model.client;

/**
 * 客户/联系人
 */
public class OpenContacts extends OpenStickyData {

    private String id;

    private String address;

    private int canApprove;

    private String contactsName;

    private String countryCode;

    private String countryNumber;

    private String customerAddress;

    private String customerId;

    private String customerName;

    private long groupCode;

    private String invoice;

    private int isBooking;

    private int isRegular;

    private String parentName;

    private String phone;

    private String remark;

    private String settleId;

    private String settlementName;

    private String shortNumber;

    private String userName;

    public String getId() {
        return id;
    }

    /**
     * Changing id changes hashCode, so do not call this while the object sits in a HashSet or
     * serves as a HashMap key, or it can no longer be found there.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public int getCanApprove() {
        return canApprove;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * This value is also what getSortName returns.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getGroupCode() {
        return groupCode;
    }

    public String getInvoice() {
        return invoice;
    }

    public int getIsBooking() {
        return isBooking;
    }

    public int getIsRegular() {
        return isRegular;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettleId() {
        return settleId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String getSortName() {
        // Returns null when no customer name was supplied.
        return customerName;
    }

    /**
     * 同一 id 即同一联系人；无 id（如手机通讯录）时按对象比较。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Example: two objects with id "5" are equal even when every other field differs; if
        // either id is null, the result is false unless both are the same reference.
        return id != null && o instanceof OpenContacts && id.equals(((OpenContacts) o).id);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when id is null, matching equals, which then holds only
        // for the same reference; equal objects with an id share id.hashCode().
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
