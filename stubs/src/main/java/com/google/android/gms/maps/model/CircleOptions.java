// Stand-in for Google Maps' CircleOptions: a circle of a radius in metres around a centre.
package com.google.android.gms.maps.model;

public class CircleOptions {
    public final com.amap.api.maps.model.CircleOptions amap = new com.amap.api.maps.model.CircleOptions();

    public CircleOptions center(LatLng center) {
        amap.center(center.toAMap());
        return this;
    }

    public CircleOptions radius(double radius) {
        amap.radius(radius);
        return this;
    }

    public CircleOptions strokeColor(int color) {
        amap.strokeColor(color);
        return this;
    }

    public CircleOptions fillColor(int color) {
        amap.fillColor(color);
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        amap.strokeWidth(width);
        return this;
    }
}
