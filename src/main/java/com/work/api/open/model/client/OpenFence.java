/*
 * Read-only fence record: centre coordinates as doubles, an int radius, count and alarm, and entry
 * and exit time windows as strings. With no setters, values come only from whatever fills the
 * object, and absent numbers read 0.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 电子围栏
 */
public class OpenFence extends ClientModel {

    private String id;

    private String fenceName;

    private String groupName;

    private String address;

    private int radius;

    private int count;

    private int alarm;

    /**
     * lat and lng default to 0.0, which is a real coordinate, so a missing centre cannot be told
     * apart by value from one at 0,0.
     */
    private double lat;

    private double lng;

    /**
     * Each window has a begin and an end string; nothing here parses them or checks their order.
     */
    private String enterBeginTime;

    private String enterEndTime;

    private String outBeginTime;

    private String outEndTime;

    public String getId() {
        return id;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAddress() {
        return address;
    }

    public int getRadius() {
        return radius;
    }

    public int getCount() {
        return count;
    }

    public int getAlarm() {
        return alarm;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getEnterBeginTime() {
        return enterBeginTime;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public String getOutBeginTime() {
        return outBeginTime;
    }

    public String getOutEndTime() {
        return outEndTime;
    }
}
