/*
 * Returns a list of OpenSchedulingReport entries; the list is null until something assigns the
 * field.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenSchedulingReport;

import java.util.List;

public class GetSchedulingReportResp extends BaseResp {
    private List<OpenSchedulingReport> data;

    public List<OpenSchedulingReport> getData() {
        return data;
    }
}
