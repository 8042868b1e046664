/*
 * Request filtering by vehicle id, travel type and a date span given as plain strings, plus an
 * offset. Nothing here parses the dates or checks that fromDate comes before toDate; unset strings
 * stay null and offset stays 0.
 */
package com.work.api.open.model;

public class ListTravelReq extends BaseReq {
    private String vehicleId;
    private String travelType;
    private String fromDate;
    private String toDate;
    private int offset;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
