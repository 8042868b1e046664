/*
 * Carries status and type strings plus an int step; step defaults to zero when its setter is never
 * called.
 */
package com.work.api.open.model;

public class GetMockAllLngLatsReq extends BaseReq {
    private String status;
    private String type;
    private int step;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
