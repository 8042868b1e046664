/*
 * Returns a list of OpenHistory entries through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenHistory;

import java.util.List;

public class ListHistoryResp extends BaseResp {
    private List<OpenHistory> data;

    public List<OpenHistory> getData() {
        return data;
    }
}
