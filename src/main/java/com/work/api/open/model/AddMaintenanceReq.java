/*
 * Carries a maintenance record for a vehicle, named by id and plate, with type, start and end
 * dates, reason, repairer and amount. It also holds two lists of OpenMaintenance entries, repairs
 * and works. All values are written through setters with no getters.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMaintenance;

import java.util.List;

public class AddMaintenanceReq extends BaseReq {
    private String id;
    private String vehicleId;
    private String plateNo;
    /**
     * Primitive int, so an unset maintenanceType holds 0.
     */
    private int maintenanceType;
    private String startDate;
    private String endDate;
    private String reason;
    private String repairer;
    /**
     * amount is a string, stored as given with no number check.
     */
    private String amount;
    /**
     * Both lists share the type OpenMaintenance and stay null when unset. Each setter stores the
     * caller's list itself, so later changes to that list show in this request.
     */
    private List<OpenMaintenance> repairs;
    private List<OpenMaintenance> works;

    public void setId(String id) {
        this.id = id;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setMaintenanceType(int maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRepairer(String repairer) {
        this.repairer = repairer;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRepairs(List<OpenMaintenance> repairs) {
        this.repairs = repairs;
    }

    public void setWorks(List<OpenMaintenance> works) {
        this.works = works;
    }
}
