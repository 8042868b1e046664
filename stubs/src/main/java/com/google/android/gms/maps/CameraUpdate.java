// Stand-in for Google Maps' CameraUpdate: carries the same change for the AMap stand-in it runs on.
package com.google.android.gms.maps;

public class CameraUpdate {
    final com.amap.api.maps.CameraUpdate amap;

    CameraUpdate(com.amap.api.maps.CameraUpdate amap) {
        this.amap = amap;
    }
}
