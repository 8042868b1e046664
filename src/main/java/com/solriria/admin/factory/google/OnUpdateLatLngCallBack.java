package com.solriria.admin.factory.google;

import com.google.android.gms.maps.model.LatLng;

/**
 * Progress of a marker moving across the Google map.
 */
public interface OnUpdateLatLngCallBack {

    void onUpdatedLatLng(LatLng latLng);

    void onMovingLatLngEnd();
}
