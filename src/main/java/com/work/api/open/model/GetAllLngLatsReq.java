/*
 * Holds status and type filter strings; status can be read back through getStatus, type has only a
 * setter.
 */
package com.work.api.open.model;

public class GetAllLngLatsReq extends BaseReq {
    private String status;
    private String type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
