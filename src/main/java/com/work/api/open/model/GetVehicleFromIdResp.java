/*
 * Exposes one OpenVehicle through getData; the class declares no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenVehicle;

public class GetVehicleFromIdResp extends BaseResp {
    private OpenVehicle data;

    public OpenVehicle getData() {
        return data;
    }
}
