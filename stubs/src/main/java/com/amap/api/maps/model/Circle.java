// Stand-in for the AMap SDK's Circle: a circle the stand-in map keeps in memory and draws.
package com.amap.api.maps.model;

public class Circle {
    public final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
