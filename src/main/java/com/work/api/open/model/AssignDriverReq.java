/*
 * Carries three string ids, the record's id, a driverId and a vehicleId, each stored as given with
 * no check.
 */
package com.work.api.open.model;

public class AssignDriverReq extends BaseReq {
    private String id;
    private String driverId;
    private String vehicleId;

    public void setId(String id) {
        this.id = id;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
