/*
 * Returns a list of OpenBroadcast entries through getData, like ListBroadcastResp and
 * ListBannerBroadCastResp.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenBroadcast;

import java.util.List;

public class ListDealBroadCastResp extends BaseResp {
    private List<OpenBroadcast> data;

    public List<OpenBroadcast> getData() {
        return data;
    }
}
