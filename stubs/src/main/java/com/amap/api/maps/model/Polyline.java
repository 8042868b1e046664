// Stand-in for the AMap SDK's Polyline: a line the stand-in map keeps in memory and draws.
package com.amap.api.maps.model;

public class Polyline {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
