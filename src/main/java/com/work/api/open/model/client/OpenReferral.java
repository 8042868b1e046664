/*
 * Holds a read-only referral entry: a nickname and phone, referName, and the creation time, all
 * strings.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 推荐记录
 */
public class OpenReferral extends ClientModel {

    private String nickname;

    private String phone;

    private String referName;

    private String gmtCreated;

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferName() {
        return referName;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }
}
