/*
 * Exposes one OpenMaintenance via getData; the field defaults to null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMaintenance;

public class GetMaintenanceFromIdResp extends BaseResp {
    private OpenMaintenance data;

    public OpenMaintenance getData() {
        return data;
    }
}
