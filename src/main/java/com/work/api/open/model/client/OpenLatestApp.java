/*
 * Pairs an integer code with a url string; both are read-only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 最新版本
 */
public class OpenLatestApp extends ClientModel {

    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
