/*
 * Represents a stop with stopName, manufactorName, latitude and longitude kept as strings, and a
 * clearLatLng flag; it uses stopName as its sort name.
 */
package com.work.api.open.model.client;

/**
 * 站点
 */
public class OpenStop extends OpenStickyData {

    private String stopName;

    private String manufactorName;

    private String lat;

    private String lng;

    /**
     * clearLatLng is a plain flag; setting it does not change lat or lng in this class.
     */
    private boolean clearLatLng;

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public String getManufactorName() {
        return manufactorName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isClearLatLng() {
        return clearLatLng;
    }

    public void setClearLatLng(boolean clearLatLng) {
        this.clearLatLng = clearLatLng;
    }

    @Override
    public String getSortName() {
        // A null stopName gives a null sort name, so whatever computes the sort letter must cope
        // with null.
        return stopName;
    }
}
