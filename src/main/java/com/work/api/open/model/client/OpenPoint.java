/*
 * Holds a latitude and longitude pair as read-only doubles, each 0.0 when unset.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 经纬度点
 */
public class OpenPoint extends ClientModel {

    private double lat;

    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
