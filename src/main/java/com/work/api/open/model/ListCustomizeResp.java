/*
 * Returns a list of OpenCustomize entries through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCustomize;

import java.util.List;

public class ListCustomizeResp extends BaseResp {
    private List<OpenCustomize> data;

    public List<OpenCustomize> getData() {
        return data;
    }
}
