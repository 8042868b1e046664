/*
 * Carries a driver's profile for a request: name, phone with country code, short number, plate, id
 * and license numbers, join date, emergency contact and home address. Every field is private and
 * written only through its setter; no getter is declared, and no setter checks or changes its
 * input. Like the other requests here it extends BaseReq and adds only fields.
 */
package com.work.api.open.model;

public class AddDriversReq extends BaseReq {
    private String id;
    private String userName;
    /**
     * userType and userStatus are primitive ints, so one never set holds 0 and can't be told apart
     * from an explicit 0.
     */
    private int userType;
    private int userStatus;
    private String phone;
    private String countryCode;
    private String shortNumber;
    private String plateNo;
    private String idNo;
    private String code;
    private String licenseNo;
    /**
     * dateOfJoin is a string, so its date format is whatever the caller passes; nothing here
     * parses it.
     */
    private String dateOfJoin;
    private String emergencyContact;
    private String emergencyPhone;
    private String homeAddress;
    private String remark;
    /**
     * Boxed Long, so it stays null when unset.
     */
    private Long groupCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupCode(Long groupCode) {
        this.groupCode = groupCode;
    }
}
