/*
 * Request carrying a company name, a nick name and an int carType. Unset strings stay null and
 * carType stays 0; the class places no limits on any value.
 */
package com.work.api.open.model;

public class UpdateCompanyInfoByRegisterReq extends BaseReq {
    private String company;
    private String nickName;
    private int carType;

    public void setCompany(String company) {
        this.company = company;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }
}
