/*
 * Response model whose data is a list of OpenTravelReport; it exposes a getter but no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenTravelReport;

import java.util.List;

public class ListTravelResp extends BaseResp {
    private List<OpenTravelReport> data;

    public List<OpenTravelReport> getData() {
        return data;
    }
}
