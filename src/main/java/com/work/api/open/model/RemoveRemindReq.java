/*
 * Request carrying one ids string; nothing here splits or checks it.
 */
package com.work.api.open.model;

public class RemoveRemindReq extends BaseReq {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
