package com.http.network.model;

/**
 * Base of every request bean. Its own fields are transient, so they never reach the JSON sent.
 */
public class RequestWork {
    private transient int timeReadOut = 15000;

    public int getTimeReadOut() {
        return timeReadOut;
    }

    public void setTimeReadOut(int timeReadOut) {
        this.timeReadOut = timeReadOut;
    }
}
