/*
 * Holds a single OpenTravelReport, the element type GetTravelReportResp returns as a list.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenTravelReport;

public class GetOBDDetailResp extends BaseResp {
    private OpenTravelReport data;

    public OpenTravelReport getData() {
        return data;
    }
}
