/*
 * Response carrying a list of OpenVehicle, the same element type that ListVehicleInFenceResp uses.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class ListVehicleResp extends BaseResp {
    private List<OpenVehicle> data;

    public List<OpenVehicle> getData() {
        return data;
    }
}
