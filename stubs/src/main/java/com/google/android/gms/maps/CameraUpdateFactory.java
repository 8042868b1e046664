// Stand-in for Google Maps' CameraUpdateFactory: builds the camera changes the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.changeLatLng(latLng.toAMap()));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng.toAMap(), zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(bounds.toAMap(), padding));
    }

    /** Target and zoom are applied; the stand-in map has no tilt. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return newLatLngZoom(position.target, position.zoom);
    }
}
