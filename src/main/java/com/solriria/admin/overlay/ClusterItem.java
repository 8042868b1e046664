package com.solriria.admin.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.work.api.open.model.client.OpenVehicle;

/**
 * A vehicle on the map with the car icon it is drawn with. Both map SDKs cluster it: AMap through
 * getLatLng, Google through getPosition.
 */
public class ClusterItem implements com.google.maps.android.clustering.ClusterItem {

    private final OpenVehicle mVehicle;
    private final Bitmap mCar;

    public ClusterItem(OpenVehicle vehicle, Bitmap car) {
        mVehicle = vehicle;
        mCar = car;
    }

    public LatLng getLatLng() {
        return new LatLng(mVehicle.getLat(), mVehicle.getLng());
    }

    @Override
    public com.google.android.gms.maps.model.LatLng getPosition() {
        return new com.google.android.gms.maps.model.LatLng(mVehicle.getLat(), mVehicle.getLng());
    }

    public OpenVehicle getVehicle() {
        return mVehicle;
    }

    public Bitmap getCar() {
        return mCar;
    }
}
