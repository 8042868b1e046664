/*
 * Response model whose data is a list of OpenMaintenance entries, extending BaseResp with a getter
 * only.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMaintenance;

import java.util.List;

public class MaintenanceRepairsWorksResp extends BaseResp {
    private List<OpenMaintenance> data;

    public List<OpenMaintenance> getData() {
        return data;
    }
}
