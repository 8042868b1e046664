/*
 * Client model describing a planned route: an id, estimated fee, mileage and time as floats, a
 * price string, and lists of points and strings. Each setter stores the caller's list by
 * reference, so later changes to that list show through the matching getter, and every list is
 * null until set.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 规划路线
 */

public class OpenRoute extends ClientModel {

    private String id;

    /**
     * The three estimate floats read 0.0 until set, so an unset estimate looks the same as a zero
     * one.
     */
    private float estFee;

    private float estMile;

    private float estTime;

    /**
     * Price is a String kept apart from estFee; nothing here converts or checks one against the
     * other.
     */
    private String price;

    private List<OpenPoint> pathPoints;

    private List<OpenPoint> waysPoints;

    /**
     * waysNames, arrTimes and arrDates are independent lists; no code here keeps their sizes
     * matched to waysPoints or to each other.
     */
    private List<String> waysNames;

    private List<String> arrTimes;

    private List<String> arrDates;

    public List<String> getWaysNames() {
        return waysNames;
    }

    public void setWaysNames(List<String> waysNames) {
        this.waysNames = waysNames;
    }

    public List<OpenPoint> getWaysPoints() {
        return waysPoints;
    }

    public void setWaysPoints(List<OpenPoint> waysPoints) {
        this.waysPoints = waysPoints;
    }

    public List<String> getArrTimes() {
        return arrTimes;
    }

    public void setArrTimes(List<String> arrTimes) {
        this.arrTimes = arrTimes;
    }

    public List<String> getArrDates() {
        return arrDates;
    }

    public void setArrDates(List<String> arrDates) {
        this.arrDates = arrDates;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getEstFee() {
        return estFee;
    }

    public void setEstFee(float estFee) {
        this.estFee = estFee;
    }

    public float getEstMile() {
        return estMile;
    }

    public void setEstMile(float estMile) {
        this.estMile = estMile;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getEstTime() {
        return estTime;
    }

    public void setEstTime(float estTime) {
        this.estTime = estTime;
    }

    public List<OpenPoint> getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(List<OpenPoint> pathPoints) {
        this.pathPoints = pathPoints;
    }
}
