/*
 * Holds its data as a plain string rather than a model object.
 */
package com.work.api.open.model;

public class GetReferralResp extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
