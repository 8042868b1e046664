/*
 * Returns a list of OpenMaintenance entries through getData; the field defaults to null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMaintenance;

import java.util.List;

public class ListMaintenanceResp extends BaseResp {
    private List<OpenMaintenance> data;

    public List<OpenMaintenance> getData() {
        return data;
    }
}
