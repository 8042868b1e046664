package com.work.api.open.model;

public class SpliceGoodsReq extends BaseReq {
    /**
     * Goods ids, comma-joined; driver and vehicle ids are comma-joined in the same row order.
     */
    private String ids;
    private String driverId;
    private String vehicleId;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
