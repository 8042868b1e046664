/*
 * Carries a single id string, write-only through its setter.
 */
package com.work.api.open.model;

public class GetSharePathReq extends BaseReq {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
