/*
 * Request describing a vehicle group through ids, a name, a parent id and vehicle ids, all
 * strings. Both ids and vehicleIds hold id text, so callers must put group ids and vehicle ids in
 * the right field; nothing here checks them.
 */
package com.work.api.open.model;

public class VehicleMapGroupReq extends BaseReq {
    private String ids;
    private String name;
    private String parentId;
    private String vehicleIds;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setVehicleIds(String vehicleIds) {
        this.vehicleIds = vehicleIds;
    }
}
