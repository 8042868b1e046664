/*
 * Holds one violation record as seven strings, each read through its getter; the class has no
 * setters.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 违章
 */
public class OpenViolation extends ClientModel {

    private String time;

    private String area;

    private String act;

    /**
     * fen and money are Strings, so convert them before summing or comparing.
     */
    private String fen;

    private String money;

    private String handled;

    private String organ;

    public String getTime() {
        return time;
    }

    public String getArea() {
        return area;
    }

    public String getAct() {
        return act;
    }

    public String getFen() {
        return fen;
    }

    public String getMoney() {
        return money;
    }

    public String getHandled() {
        return handled;
    }

    public String getOrgan() {
        return organ;
    }
}
