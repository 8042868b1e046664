/*
 * Request pairing an imei string with an int status; status is 0 when never set, and this class
 * gives its values no meaning.
 */
package com.work.api.open.model;

public class SetOilStatusReq extends BaseReq {
    private String imei;
    private int status;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
