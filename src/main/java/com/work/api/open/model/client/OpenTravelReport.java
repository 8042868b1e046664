/*
 * Holds one row of trip and engine statistics: vehicle identity (plateNo, imei, vin), driver,
 * date, trip start and end with names and times, and many driving and engine figures. detailList
 * nests rows of the same type, so a row can carry child rows of the same shape, and each child can
 * nest further.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 行程/OBD报表
 */
public class OpenTravelReport extends ClientModel {

    private String name;

    private String plateNo;

    private String imei;

    private String vin;

    private String driverName;

    private String date;

    /**
     * start and end sit next to startName and endName as separate strings; this class does not
     * derive a name from a point.
     */
    private String start;

    private String end;

    private String startName;

    private String endName;

    private String startTime;

    private String endTime;

    private String travelType;

    /**
     * mileage and schMileage are doubles and travelTime, idleTime and stopTime are longs. These
     * five are the only numeric fields; every other statistic is a string and must be parsed
     * before arithmetic.
     */
    private double mileage;

    private double schMileage;

    /**
     * travelTime, idleTime and stopTime are longs, so large values do not overflow as they could
     * in an int; their unit is not fixed by this class.
     */
    private long travelTime;

    private long idleTime;

    private long stopTime;

    /**
     * avgSpeed and maxSpeed exist alongside travelAvgSpeed and travelMaxSpeed as four separate
     * strings, and none is computed from another here.
     */
    private String avgSpeed;

    private String maxSpeed;

    private String avgFee;

    private String avgFuel;

    /**
     * Three similar oil cost fields exist: avgTravelOilCost, totTravelOilCost and
     * totalTravelOilCost. They are separate values, and reading the wrong one raises no error.
     */
    private String avgTravelOilCost;

    private String totTravelOilCost;

    private String totalTravelSlowOilCost;

    /**
     * faultCode is a single string; this class does not split it into separate codes.
     */
    private String faultCode;

    /**
     * totalTime, totalTravelMiles and totalMiles are strings distinct from the numeric travelTime
     * and mileage fields.
     */
    private String totalTime;

    private String totalTravelMiles;

    private String travelAvgSpeed;

    private String travelMaxSpeed;

    /**
     * The five travelRush counters are strings, one per event kind, so parse each before summing
     * them.
     */
    private String travelRushAddSpeedTimes;

    private String travelRushMinusSpeedTimes;

    private String travelRushHaltTimes;

    private String travelRushRotateTimes;

    private String travelRushChangeRoadTimes;

    private String travelID;

    private String totalMiles;

    private String totalVol;

    private String ureaPer;

    private String coolTemp;

    private String engineLoad;

    private String mapPressure;

    private String inTelTemp;

    private String intAirFlow;

    private String travelMaxWaterTemp;

    /**
     * The rotate fields come in times and seconds pairs, highRotateTimes with highRotateSeconds
     * and slowRotateTimes with slowRotateSeconds, plus longSlowRotateSeconds on its own.
     */
    private String highRotateTimes;

    private String highRotateSeconds;

    private String travelMaxRotate;

    private String slowRotateTimes;

    private String slowRotateSeconds;

    private String longSlowRotateSeconds;

    private String travelOilCostSpeed;

    private String totalTravelOilCost;

    private String tiredSeconds;

    private String batterVoltage;

    private String travelMaxElePressure;

    private String thPosition;

    private String fireAngle;

    /**
     * detailList is null, not empty, when never assigned, so check it before iterating. A child
     * row can hold its own detailList, so walking every row needs recursion or a stack.
     */
    private List<OpenTravelReport> detailList;

    public String getName() {
        return name;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getImei() {
        return imei;
    }

    public String getVin() {
        return vin;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDate() {
        return date;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTravelType() {
        return travelType;
    }

    public double getMileage() {
        return mileage;
    }

    public double getSchMileage() {
        return schMileage;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getAvgFee() {
        return avgFee;
    }

    public String getAvgFuel() {
        return avgFuel;
    }

    public String getAvgTravelOilCost() {
        return avgTravelOilCost;
    }

    public String getTotTravelOilCost() {
        return totTravelOilCost;
    }

    public String getTotalTravelSlowOilCost() {
        return totalTravelSlowOilCost;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalTravelMiles() {
        return totalTravelMiles;
    }

    public String getTravelAvgSpeed() {
        return travelAvgSpeed;
    }

    public String getTravelMaxSpeed() {
        return travelMaxSpeed;
    }

    public String getTravelRushAddSpeedTimes() {
        return travelRushAddSpeedTimes;
    }

    public String getTravelRushMinusSpeedTimes() {
        return travelRushMinusSpeedTimes;
    }

    public String getTravelRushHaltTimes() {
        return travelRushHaltTimes;
    }

    public String getTravelRushRotateTimes() {
        return travelRushRotateTimes;
    }

    public String getTravelRushChangeRoadTimes() {
        return travelRushChangeRoadTimes;
    }

    public String getTravelID() {
        return travelID;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public String getTotalVol() {
        return totalVol;
    }

    public String getUreaPer() {
        return ureaPer;
    }

    public String getCoolTemp() {
        return coolTemp;
    }

    public String getEngineLoad() {
        return engineLoad;
    }

    public String getMapPressure() {
        return mapPressure;
    }

    public String getInTelTemp() {
        return inTelTemp;
    }

    public String getIntAirFlow() {
        return intAirFlow;
    }

    public String getTravelMaxWaterTemp() {
        return travelMaxWaterTemp;
    }

    public String getHighRotateTimes() {
        return highRotateTimes;
    }

    public String getHighRotateSeconds() {
        return highRotateSeconds;
    }

    public String getTravelMaxRotate() {
        return travelMaxRotate;
    }

    public String getSlowRotateTimes() {
        return slowRotateTimes;
    }

    public String getSlowRotateSeconds() {
        return slowRotateSeconds;
    }

    public String getLongSlowRotateSeconds() {
        return longSlowRotateSeconds;
    }

    public String getTravelOilCostSpeed() {
        return travelOilCostSpeed;
    }

    public String getTotalTravelOilCost() {
        return totalTravelOilCost;
    }

    public String getTiredSeconds() {
        return tiredSeconds;
    }

    public String getBatterVoltage() {
        return batterVoltage;
    }

    public String getTravelMaxElePressure() {
        return travelMaxElePressure;
    }

    public String getThPosition() {
        return thPosition;
    }

    public String getFireAngle() {
        return fireAngle;
    }

    public List<OpenTravelReport> getDetailList() {
        return detailList;
    }
}
