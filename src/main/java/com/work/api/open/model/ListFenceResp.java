/*
 * Returns a list of OpenFence entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenFence;

import java.util.List;

public class ListFenceResp extends BaseResp {
    private List<OpenFence> data;

    public List<OpenFence> getData() {
        return data;
    }
}
