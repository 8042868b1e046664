/*
 * Carries one imei string through a setter, with no getter.
 */
package com.work.api.open.model;

public class GetShareTokenReq extends BaseReq {
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
