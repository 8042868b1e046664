/*
 * Holds one operation entry as read-only strings: who acted (userType, userName), what was done
 * (content), the gmtCreated timestamp and a remark.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 调度操作记录
 */
public class OpenHistory extends ClientModel {

    private String userType;

    private String userName;

    private String content;

    private String gmtCreated;

    private String remark;

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getRemark() {
        return remark;
    }
}
