/*
 * Returns a list of OpenGroupViolation entries; the field is null until something assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenGroupViolation;

import java.util.List;

public class GroupByVehicleResp extends BaseResp {
    private List<OpenGroupViolation> data;

    public List<OpenGroupViolation> getData() {
        return data;
    }
}
