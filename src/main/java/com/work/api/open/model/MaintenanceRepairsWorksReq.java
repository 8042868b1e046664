/*
 * Request model carrying a single maintenanceId string, stored as given by its setter and returned
 * by its getter.
 */
package com.work.api.open.model;

public class MaintenanceRepairsWorksReq extends BaseReq {
    private String maintenanceId;

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
