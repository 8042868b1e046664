// Stand-in for Google Maps' Projection: answered from the camera of the AMap stand-in it runs on.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {
    private final com.amap.api.maps.Projection mProjection;

    Projection(com.amap.api.maps.Projection projection) {
        mProjection = projection;
    }

    public Point toScreenLocation(LatLng p) {
        return mProjection.toScreenLocation(p.toAMap());
    }

    public VisibleRegion getVisibleRegion() {
        com.amap.api.maps.model.LatLngBounds b = mProjection.getVisibleRegion().latLngBounds;
        return new VisibleRegion(new LatLngBounds(LatLng.of(b.southwest), LatLng.of(b.northeast)));
    }
}
