/*
 * Returns a list of OpenTravelReport entries, the type GetOBDDetailResp holds singly.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenTravelReport;

import java.util.List;

public class GetTravelReportResp extends BaseResp {
    private List<OpenTravelReport> data;

    public List<OpenTravelReport> getData() {
        return data;
    }
}
