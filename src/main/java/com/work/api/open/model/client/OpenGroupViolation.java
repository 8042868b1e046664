/*
 * Summarises violations for one vehicle: vehicleId and plateNo, aggregate figures held as strings,
 * and the OpenViolation entries behind them. Only violations has a setter, so that list is the one
 * part a caller can replace after the object exists.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 车辆违章汇总
 */
public class OpenGroupViolation extends ClientModel {

    private String vehicleId;

    private String plateNo;

    /**
     * Counts and sums are strings, so callers must parse them before doing any arithmetic.
     */
    private String total;

    private String sumFen;

    private String sumMoney;

    private String handled;

    private String notHandled;

    private List<OpenViolation> violations;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getTotal() {
        return total;
    }

    public String getSumFen() {
        return sumFen;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getHandled() {
        return handled;
    }

    public String getNotHandled() {
        return notHandled;
    }

    public List<OpenViolation> getViolations() {
        return violations;
    }

    public void setViolations(List<OpenViolation> violations) {
        this.violations = violations;
    }
}
