/*
 * Holds one vehicle record as a flat set of fields with getters, plus its list of OpenScheduling
 * entries. It extends OpenStickyData and supplies getSortName from the plate number, so anything
 * that sorts those objects by that name orders vehicles by plate. Only id, plateNo, vin, engineNo,
 * vioType, parentId and parentName have setters; every other value can only be read here. Nothing
 * in the class converts or checks a value.
 */
package com.work.api.open.model.client;

import java.util.List;

/**
 * 车辆
 */
public class OpenVehicle extends OpenStickyData {

    /**
     * id and vehicleId are separate fields with separate getters, and only id can be set through
     * this class.
     */
    private String id;

    private String vehicleId;

    private String imei;

    private String plateNo;

    private String vehicleName;

    private String vehicleModel;

    /**
     * vehicleType and vehicleStatus are ints, so an unset value reads as 0 rather than null,
     * unlike the String fields.
     */
    private int vehicleType;

    private int vehicleStatus;

    /**
     * capacity and the other number-like values kept as String, such as totalTravel, initMiles and
     * the limit fields, come back unparsed; a caller doing arithmetic must parse them and handle
     * null or non-numeric text.
     */
    private String capacity;

    private String py;

    private String vin;

    private String engineNo;

    /**
     * vioType, vin and engineNo each have a setter, so they can be filled or changed after the
     * object exists.
     */
    private String vioType;

    private String driverId;

    private String driverName;

    private String driverPhone;

    private String countryNumber;

    private String dateOfPurchase;

    private String oilType;

    private String maintenanceInterval;

    private String totalTravel;

    private String initMiles;

    private String speedLimit;

    private String fatigueLimit;

    private String stopLimit;

    private String degreeMin;

    private String degreeMax;

    private String validity;

    private String drivingLicense;

    private String operatingLicense;

    private String vehicleIcon;

    private String pic1;

    private String pic2;

    private String pic3;

    private String remark;

    /**
     * groupCode is a long and reads as 0 when never assigned.
     */
    private long groupCode;

    /**
     * isOnMaintenance is a String while isRestriction and isDoing are ints, so these flags are
     * tested in different ways.
     */
    private String isOnMaintenance;

    private int isRestriction;

    /**
     * parentId and parentName both have setters and can be changed together after the object
     * exists.
     */
    private String parentId;

    private String parentName;

    /**
     * lat and lng are primitive doubles, so a vehicle with no position reports 0.0 and 0.0 rather
     * than null; these fields alone cannot tell an unset position from that coordinate.
     */
    private double lat;

    private double lng;

    private int direction;

    /**
     * speed is held as text while direction and gpsStatus are ints that default to 0.
     */
    private String speed;

    private int gpsStatus;

    private String status;

    private String statusTime;

    private String acc;

    private String accTime;

    private int isDoing;

    private String schedulingId;

    private String schContent;

    private String address;

    private String voltage;

    private String oilVolume;

    private String degree1;

    private String time;

    /**
     * Stays null until something assigns it, because the class has no initializer and no setter
     * for it.
     */
    private List<OpenScheduling> schedulings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getImei() {
        return imei;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public int getVehicleStatus() {
        return vehicleStatus;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getPy() {
        return py;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getVioType() {
        return vioType;
    }

    public void setVioType(String vioType) {
        this.vioType = vioType;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public String getDateOfPurchase() {
        return dateOfPurchase;
    }

    public String getOilType() {
        return oilType;
    }

    public String getMaintenanceInterval() {
        return maintenanceInterval;
    }

    public String getTotalTravel() {
        return totalTravel;
    }

    public String getInitMiles() {
        return initMiles;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    public String getFatigueLimit() {
        return fatigueLimit;
    }

    public String getStopLimit() {
        return stopLimit;
    }

    public String getDegreeMin() {
        return degreeMin;
    }

    public String getDegreeMax() {
        return degreeMax;
    }

    public String getValidity() {
        return validity;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getOperatingLicense() {
        return operatingLicense;
    }

    public String getVehicleIcon() {
        return vehicleIcon;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getRemark() {
        return remark;
    }

    public long getGroupCode() {
        return groupCode;
    }

    public String getIsOnMaintenance() {
        return isOnMaintenance;
    }

    public int getIsRestriction() {
        return isRestriction;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getDirection() {
        return direction;
    }

    public String getSpeed() {
        return speed;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public String getAcc() {
        return acc;
    }

    public String getAccTime() {
        return accTime;
    }

    public int getIsDoing() {
        return isDoing;
    }

    public String getSchedulingId() {
        return schedulingId;
    }

    public String getSchContent() {
        return schContent;
    }

    public String getAddress() {
        return address;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getOilVolume() {
        return oilVolume;
    }

    public String getDegree1() {
        return degree1;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the list show on this object;
     * it may be null.
     */
    public List<OpenScheduling> getSchedulings() {
        return schedulings;
    }

    @Override
    public String getSortName() {
        // Sort key for OpenStickyData; it is null when plateNo was never set, so a caller sorting
        // by it must handle null.
        return plateNo;
    }
}
