// Stand-in for Google Maps' BitmapDescriptor: the bitmap a marker is drawn with.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final com.amap.api.maps.model.BitmapDescriptor amap;

    BitmapDescriptor(com.amap.api.maps.model.BitmapDescriptor amap) {
        this.amap = amap;
    }
}
