// Stand-in for Google Maps' Circle: a circle on the stand-in map.
package com.google.android.gms.maps.model;

public class Circle {
    private final com.amap.api.maps.model.Circle mCircle;

    public Circle(com.amap.api.maps.model.Circle circle) {
        mCircle = circle;
    }
}
