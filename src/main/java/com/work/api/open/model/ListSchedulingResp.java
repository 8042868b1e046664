/*
 * Response wrapper that adds to BaseResp only a list of OpenScheduling records, which getData
 * returns as the stored reference.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class ListSchedulingResp extends BaseResp {
    private List<OpenScheduling> data;

    public List<OpenScheduling> getData() {
        return data;
    }
}
