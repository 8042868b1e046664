/*
 * Holds a read-only leave request: requester name, userName and phone, the leave type label, the
 * request date, the start and end dates, and the reason.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 请假
 */
public class OpenLeave extends ClientModel {

    private String name;

    private String userName;

    private String phone;

    private String leaveTypeName;

    private String date;

    private String startDate;

    private String endDate;

    /**
     * days is a string kept as given; it is not computed from startDate and endDate here.
     */
    private String days;

    private String reason;

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDays() {
        return days;
    }

    public String getReason() {
        return reason;
    }
}
