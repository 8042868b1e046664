/*
 * Plain holder of the signed-in user's fields. The first seven fields map one-to-one to UserDao's
 * columns, in the same order. The last three have getters only.
 */
package com.pelrono.db.model;

/**
 * 登录的用户，服务器登录/刷新令牌时返回，保存在本地数据库
 */
public class User {
    private String token;
    private String phone;
    private String nickname;
    private String company;
    /**
     * Balances are kept as text to match the TEXT columns, so they must be parsed before any
     * arithmetic.
     */
    private String smsBalance;
    private String wzBalance;
    /**
     * 可用模块的位标记，十进制字符串
     */
    private String moduleRead;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(String smsBalance) {
        this.smsBalance = smsBalance;
    }

    public String getWzBalance() {
        return wzBalance;
    }

    public void setWzBalance(String wzBalance) {
        this.wzBalance = wzBalance;
    }

    public String getModuleRead() {
        return moduleRead;
    }

    public void setModuleRead(String moduleRead) {
        this.moduleRead = moduleRead;
    }

    /**
     * 以下只在服务器返回时有值(updateToken)，不存数据库
     */
    private boolean isBullet;
    /**
     * These three fields have no setters, and UserDao neither writes nor reads them, so a User
     * loaded from the database holds false and nulls here.
     */
    private String wxhome;
    private String wxcode;

    public boolean getIsBullet() {
        return isBullet;
    }

    public String getWxhome() {
        return wxhome;
    }

    public String getWxcode() {
        return wxcode;
    }
}
