/*
 * Carries a phone number and a country code as strings, plus an int userType that stays zero
 * unless set.
 */
package com.work.api.open.model;

public class GetSmsCodeReq extends BaseReq {
    private String phone;
    private int userType;
    private String countryCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
