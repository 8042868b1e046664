/*
 * Request filtering by vehicle id, a handled value and a date span. All four fields are strings,
 * handled included, so any flag it carries is text rather than a boolean; nothing here is checked
 * or parsed.
 */
package com.work.api.open.model;

public class ListViolationReq extends BaseReq {
    private String vehicleId;
    private String handled;
    private String fromDate;
    private String toDate;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
