// Stand-in for Google Maps' MarkerOptions: position and icon of a marker to add.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public com.amap.api.maps.model.MarkerOptions toAMap() {
        return new com.amap.api.maps.model.MarkerOptions().position(mPosition.toAMap()).icon(mIcon == null ? null : mIcon.amap);
    }
}
