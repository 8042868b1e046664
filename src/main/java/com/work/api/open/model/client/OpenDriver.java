/*
 * Holds one driver record along with the vehicle, scheduling and task state attached to it, and
 * plugs into OpenStickyData by supplying a sort name. There are two name fields, userName and
 * driverName, and two id fields, id and driverId; getSortName prefers userName, while equals and
 * hashCode use only id. Most fields are read-only; the setters cover id, userName, plateNo,
 * isRestriction and the three vehicle fields, so a caller can bind a driver to a vehicle locally.
 */
package com.work.api.open.model.client;

import java.util.List;

/**
 * 驾驶员
 */
public class OpenDriver extends OpenStickyData {

    /**
     * This is the key for equals and hashCode; driverId is a separate field and plays no part in
     * equality.
     */
    private String id;

    private String userName;

    private String phone;

    private String countryCode;

    private String countryNumber;

    private String shortNumber;

    private int userType;

    private int userStatus;

    private String plateNo;

    private String idNo;

    private String licenseNo;

    private String dateOfJoin;

    private String emergencyContact;

    private String emergencyPhone;

    private String homeAddress;

    private String remark;

    private long groupCode;

    /**
     * isOnLeave and isRestriction are strings, so compare them as text, not as booleans.
     */
    private String isOnLeave;

    private String isRestriction;

    private String driverId;

    private String driverName;

    private String driverPhone;

    private String py;

    private String vehicleId;

    private String vehicleName;

    private String vehicleModel;

    private int schedulingStatus;

    private int taskStatus;

    /**
     * Holds null when none were sent; there is no setter, so the list is only read here.
     */
    private List<OpenScheduling> schedulings;

    public String getId() {
        return id;
    }

    /**
     * Changing id changes hashCode, so do not call this while the driver is stored in a hash-based
     * set or map.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getDateOfJoin() {
        return dateOfJoin;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getRemark() {
        return remark;
    }

    public long getGroupCode() {
        return groupCode;
    }

    public String getIsOnLeave() {
        return isOnLeave;
    }

    public String getIsRestriction() {
        return isRestriction;
    }

    public void setIsRestriction(String isRestriction) {
        this.isRestriction = isRestriction;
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

    public String getPy() {
        return py;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public List<OpenScheduling> getSchedulings() {
        return schedulings;
    }

    @Override
    public String getSortName() {
        // Example: a null userName with driverName "X" gives "X", and both null gives null.
        return userName != null ? userName : driverName;
    }

    /**
     * 同一 id 即同一驾驶员（已选列表跨页面保存后仍能匹配）；无 id 时按对象比较。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Two drivers loaded separately with id "9" are equal, so a HashSet keeps only one of
        // them.
        return id != null && o instanceof OpenDriver && id.equals(((OpenDriver) o).id);
    }

    @Override
    public int hashCode() {
        // The identity hash for drivers without an id keeps hashCode consistent with the
        // reference-only equality above.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
