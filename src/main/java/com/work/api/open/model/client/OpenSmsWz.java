/*
 * Holds a read-only record that carries several groups of fields at once. Count groups are
 * sendSms, sendTtl and wzCheck, each with success and failed counterparts. Per-item fields are
 * phone, countryNumber, status, sendTime, receiveTime and content. A second phone, phoneB, comes
 * with startTime, endTime and seconds, and billing fields are billingType, count, fee, num and
 * balance. All twenty-seven fields are strings, so any count or fee must be parsed before
 * arithmetic.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 短信/违章查询记录
 */
public class OpenSmsWz extends ClientModel {

    /**
     * date and gmtCreated are both kept, and neither is derived from the other.
     */
    private String date;

    private String gmtCreated;

    private String billingType;

    private String smsNo;

    /**
     * Each total comes with success and failed partners, for example sendSms with smsSuccess and
     * smsFailed. This class does not check that the partners add up to the total.
     */
    private String sendSms;

    private String smsSuccess;

    private String smsFailed;

    private String sendTtl;

    private String ttlSuccess;

    private String ttlFailed;

    private String wzCheck;

    private String wzSuccess;

    private String wzFailed;

    private String phone;

    private String countryNumber;

    private String status;

    private String sendTime;

    private String receiveTime;

    private String count;

    private String fee;

    private String content;

    private String phoneB;

    private String startTime;

    private String endTime;

    private String seconds;

    private String num;

    private String balance;

    public String getDate() {
        return date;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getBillingType() {
        return billingType;
    }

    public String getSmsNo() {
        return smsNo;
    }

    public String getSendSms() {
        return sendSms;
    }

    public String getSmsSuccess() {
        return smsSuccess;
    }

    public String getSmsFailed() {
        return smsFailed;
    }

    public String getSendTtl() {
        return sendTtl;
    }

    public String getTtlSuccess() {
        return ttlSuccess;
    }

    public String getTtlFailed() {
        return ttlFailed;
    }

    public String getWzCheck() {
        return wzCheck;
    }

    public String getWzSuccess() {
        return wzSuccess;
    }

    public String getWzFailed() {
        return wzFailed;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getCount() {
        return count;
    }

    public String getFee() {
        return fee;
    }

    public String getContent() {
        return content;
    }

    public String getPhoneB() {
        return phoneB;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getNum() {
        return num;
    }

    public String getBalance() {
        return balance;
    }
}
