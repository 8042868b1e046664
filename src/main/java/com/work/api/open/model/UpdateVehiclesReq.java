/*
 * Request pairing one fence id with an ids string; nothing here links or checks the two.
 */
package com.work.api.open.model;

public class UpdateVehiclesReq extends BaseReq {
    private String fenceId;
    private String ids;

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
