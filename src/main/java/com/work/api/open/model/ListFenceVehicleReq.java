/*
 * Carries one fenceId string through a setter, with no getter.
 */
package com.work.api.open.model;

public class ListFenceVehicleReq extends BaseReq {
    private String fenceId;

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }
}
