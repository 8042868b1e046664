/*
 * Describes a reminder tied to a vehicle and driver, identified by id, vehicleId and plateNo, with
 * a type code, content text and a needSms value. It carries both date-based fields (period,
 * nextDate, dateConfig) and mileage-based fields (intervalMileage, mileage, totalTravel), all of
 * them read-only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 提醒
 */
public class OpenRemind extends ClientModel {

    private String id;

    private String name;

    private int type;

    private String plateNo;

    private String driverName;

    private String content;

    /**
     * needSms and dateConfig are int codes; this class defines no constants for their values.
     */
    private int needSms;

    private String period;

    private String nextDate;

    /**
     * The three mileage figures are ints, and this class relates none of them to another.
     */
    private int intervalMileage;

    private int mileage;

    private int totalTravel;
    private String vehicleId;
    private int dateConfig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getContent() {
        return content;
    }

    public int getNeedSms() {
        return needSms;
    }

    public String getPeriod() {
        return period;
    }

    public String getNextDate() {
        return nextDate;
    }

    public int getIntervalMileage() {
        return intervalMileage;
    }

    public int getMileage() {
        return mileage;
    }

    public int getTotalTravel() {
        return totalTravel;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public int getDateConfig() {
        return dateConfig;
    }
}
