/*
 * Returns a list of OpenReferral entries through getData; the field defaults to null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenReferral;

import java.util.List;

public class ListReferralResp extends BaseResp {
    private List<OpenReferral> data;

    public List<OpenReferral> getData() {
        return data;
    }
}
