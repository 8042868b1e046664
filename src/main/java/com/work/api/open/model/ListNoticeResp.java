/*
 * Returns a list of OpenNotice entries through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenNotice;

import java.util.List;

public class ListNoticeResp extends BaseResp {
    private List<OpenNotice> data;

    public List<OpenNotice> getData() {
        return data;
    }
}
