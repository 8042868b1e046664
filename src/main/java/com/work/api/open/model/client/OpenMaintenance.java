/*
 * Records vehicle maintenance or repair, identified by id, plateNo and vehicleId, with a
 * maintenanceType code, a period split into date and time strings, and repair details. The fields
 * for the period, reason and repairer are read-only. The fields from amount through repairWorks
 * also have setters, so a caller can fill or edit that repair part after the object is created.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 维修保养
 */
public class OpenMaintenance extends ClientModel {

    private String id;

    private String name;

    private String plateNo;

    private String vehicleId;

    /**
     * maintenanceType is an int code whose values this class does not define.
     */
    private int maintenanceType;

    private String date;

    /**
     * Start and end are each split into a date string and a separate time string, so a full moment
     * needs both halves, for example startDate plus startTime.
     */
    private String startDate;

    private String startTime;

    private String endDate;

    private String endTime;

    private String days;

    private String reason;

    private String repairer;

    /**
     * Money and quantity values such as amount, workFee, price and quantity are strings, so parse
     * them before any arithmetic.
     */
    private String amount;

    private String repairName;

    private String repairModel;

    private String repairDate;

    private String workFee;

    private String price;

    private String quantity;

    private String workName;

    private String workDate;

    /**
     * repairWorks holds plain strings rather than model objects and is null until it is assigned.
     */
    private List<String> repairWorks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public int getMaintenanceType() {
        return maintenanceType;
    }

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDays() {
        return days;
    }

    public String getReason() {
        return reason;
    }

    public String getRepairer() {
        return repairer;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public String getRepairModel() {
        return repairModel;
    }

    public void setRepairModel(String repairModel) {
        this.repairModel = repairModel;
    }

    public String getRepairDate() {
        return repairDate;
    }

    public void setRepairDate(String repairDate) {
        this.repairDate = repairDate;
    }

    public String getWorkFee() {
        return workFee;
    }

    public void setWorkFee(String workFee) {
        this.workFee = workFee;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public List<String> getRepairWorks() {
        return repairWorks;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up through
     * getRepairWorks.
     */
    public void setRepairWorks(List<String> repairWorks) {
        this.repairWorks = repairWorks;
    }
}
