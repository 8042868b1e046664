/*
 * Unlike most id-only holders here, exposes both a getter and a setter for id.
 */
package com.work.api.open.model;

public class GetMaintenanceFromIdReq extends BaseReq {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
