/*
 * Carries a reminder: name, int type, vehicle id, period, next date, mileage settings, a date
 * setting, an SMS flag and content. Values are written through setters with no getters.
 */
package com.work.api.open.model;

public class AddRemindReq extends BaseReq {
    private String id;
    private String name;
    private int type;
    private String vehicleId;
    private String period;
    private String nextDate;
    /**
     * intervalMileage and mileage are primitive ints, so both hold 0 when unset, and an int caps
     * them at 2,147,483,647.
     */
    private int intervalMileage;
    private int mileage;
    /**
     * dateConfig and needSms are ints too, so an unset one holds 0.
     */
    private int dateConfig;
    private int needSms;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public void setIntervalMileage(int intervalMileage) {
        this.intervalMileage = intervalMileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setDateConfig(int dateConfig) {
        this.dateConfig = dateConfig;
    }

    public void setNeedSms(int needSms) {
        this.needSms = needSms;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
