/*
 * Response carrying a list of OpenStop; getData hands back the stored list reference itself.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenStop;

import java.util.List;

public class ListStopResp extends BaseResp {
    private List<OpenStop> data;

    public List<OpenStop> getData() {
        return data;
    }
}
