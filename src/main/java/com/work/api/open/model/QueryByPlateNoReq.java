/*
 * Request carrying plate number, engine number, vin and vioType, all as strings set one by one. A
 * field never set stays null, and the class enforces no rule about which ones must be filled.
 */
package com.work.api.open.model;

public class QueryByPlateNoReq extends BaseReq {
    private String plateNo;
    private String engineNo;
    private String vin;
    private String vioType;

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVioType(String vioType) {
        this.vioType = vioType;
    }
}
