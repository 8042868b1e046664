package com.work.api.open.model;

/**
 * Sign-in by phone and SMS code; wxCode is WeChat's auth code for the third-party sign-in.
 */
public class AppLoginReq extends BaseReq {
    private String phone;
    private String code;
    private String countryCode;
    private String wxCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
