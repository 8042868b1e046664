/*
 * Carries one typeId string through a setter, with no getter.
 */
package com.work.api.open.model;

public class ListHistoryReq extends BaseReq {
    private String typeId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
