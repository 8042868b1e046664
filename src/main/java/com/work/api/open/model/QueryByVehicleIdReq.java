/*
 * Request model naming a vehicle by its id string together with an int length.
 */
package com.work.api.open.model;

public class QueryByVehicleIdReq extends BaseReq {
    private String vehicleId;
    /**
     * Defaults to -1 whenever setLength is never called, so that value is what callers see for an
     * unset length.
     */
    private int length = -1;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
