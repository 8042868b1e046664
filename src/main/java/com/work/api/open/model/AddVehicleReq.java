/*
 * Carries a vehicle record for a request. It holds device imei and time, plate, name, model, type
 * and status, capacity, oil type, purchase date, maintenance interval, initial miles, VIN, engine
 * number, limits, remark and group code. All values are written through setters with no getters,
 * and no setter checks its input.
 */
package com.work.api.open.model;

public class AddVehicleReq extends BaseReq {
    /**
     * imei and time are plain strings with no format check here.
     */
    private String imei;
    private String time;
    private String id;
    private String plateNo;
    private String vehicleName;
    private String vehicleModel;
    /**
     * vehicleType and vehicleStatus are boxed Integer, unlike the int fields of the other
     * requests, so an unset one stays null instead of becoming 0.
     */
    private Integer vehicleType;
    private Integer vehicleStatus;
    private String capacity;
    private String oilType;
    private String dateOfPurchase;
    /**
     * maintenanceInterval and initMiles are strings, so no number parsing happens here.
     */
    private String maintenanceInterval;
    private String initMiles;
    private String vin;
    private String engineNo;
    private String vioType;
    /**
     * speedLimit, fatigueLimit and stopLimit are strings as well; units and number format are up
     * to the caller.
     */
    private String speedLimit;
    private String fatigueLimit;
    private String stopLimit;
    private String remark;
    /**
     * Boxed Long, null when unset.
     */
    private Long groupCode;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public void setDateOfPurchase(String dateOfPurchase) {
        this.dateOfPurchase = dateOfPurchase;
    }

    public void setMaintenanceInterval(String maintenanceInterval) {
        this.maintenanceInterval = maintenanceInterval;
    }

    public void setInitMiles(String initMiles) {
        this.initMiles = initMiles;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setVioType(String vioType) {
        this.vioType = vioType;
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
    }

    public void setFatigueLimit(String fatigueLimit) {
        this.fatigueLimit = fatigueLimit;
    }

    public void setStopLimit(String stopLimit) {
        this.stopLimit = stopLimit;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGroupCode(Long groupCode) {
        this.groupCode = groupCode;
    }
}
