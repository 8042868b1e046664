package com.work.api.open.model;

public class AddVehicleReq extends BaseReq {
    private String imei;
    private String time;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
