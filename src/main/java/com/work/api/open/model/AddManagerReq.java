package com.work.api.open.model;

/**
 * Registration: the sign-in fields plus the manager's name and company.
 */
public class AddManagerReq extends AppLoginReq {
    private String nickName;
    private String company;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
