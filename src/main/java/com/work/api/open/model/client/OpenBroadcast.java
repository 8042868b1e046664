/*
 * Holds a broadcast entry with HTML content, a start date, a link URL and a picture URL. Only
 * jetTime can be changed after creation; every other field has a getter alone.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 首页广播
 */
public class OpenBroadcast extends ClientModel {

    private String htmlContent;

    private String jetTime;

    private String startDate;

    private String url;

    /**
     * The banner picture.
     */
    private String imgUrl;

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getJetTime() {
        return jetTime;
    }

    public void setJetTime(String jetTime) {
        this.jetTime = jetTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
