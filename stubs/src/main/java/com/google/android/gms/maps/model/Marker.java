// Stand-in for Google Maps' Marker: a marker on the stand-in map, with the app's tag.
package com.google.android.gms.maps.model;

public class Marker {
    private final com.amap.api.maps.model.Marker mMarker;
    private Object mTag;

    public Marker(com.amap.api.maps.model.Marker marker) {
        mMarker = marker;
        marker.setObject(this);
    }

    public LatLng getPosition() {
        return LatLng.of(mMarker.getPosition());
    }

    public void setPosition(LatLng position) {
        mMarker.setPosition(position.toAMap());
    }

    public void setIcon(BitmapDescriptor icon) {
        mMarker.setIcon(icon.amap);
    }

    public void setVisible(boolean visible) {
        mMarker.setVisible(visible);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /** Clockwise degrees the icon is turned. */
    public float getRotation() {
        return mMarker.getRotation();
    }

    public void setRotation(float rotation) {
        mMarker.setRotation(rotation);
    }

    public void setAnchor(float u, float v) {
        mMarker.setAnchor(u, v);
    }

    /** The stand-in map is flat, so every marker is. */
    public void setFlat(boolean flat) {
    }

    public void showInfoWindow() {
        mMarker.showInfoWindow();
    }

    public void remove() {
        mMarker.remove();
    }
}
