/*
 * Returns a list of OpenExpenseReport rows; the field stays null until something assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpenseReport;

import java.util.List;

public class GetExpenseReportResp extends BaseResp {
    private List<OpenExpenseReport> data;

    public List<OpenExpenseReport> getData() {
        return data;
    }
}
