// Stand-in for Google Maps' LatLng: a latitude/longitude pair in degrees. The Google map stand-in
// runs on the AMap stand-in, so it converts to and from that one's LatLng.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public com.amap.api.maps.model.LatLng toAMap() {
        return new com.amap.api.maps.model.LatLng(latitude, longitude);
    }

    public static LatLng of(com.amap.api.maps.model.LatLng p) {
        return new LatLng(p.latitude, p.longitude);
    }
}
