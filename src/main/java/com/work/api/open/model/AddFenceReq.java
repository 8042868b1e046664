/*
 * Describes a fence by name, address, center point and radius, with an alarm setting, all written
 * through setters.
 */
package com.work.api.open.model;

public class AddFenceReq extends BaseReq {
    private String id;
    private String fenceName;
    private String address;
    /**
     * lat and lng are primitive doubles, so an unset center reads as 0.0, 0.0 rather than null;
     * radius and alarm are ints and default to 0.
     */
    private double lat;
    private double lng;
    private int radius;
    private int alarm;

    public void setId(String id) {
        this.id = id;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }
}
