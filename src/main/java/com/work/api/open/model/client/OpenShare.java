/*
 * Holds a share target with a path and a shareToken string, both read-only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 小程序分享
 */
public class OpenShare extends ClientModel {

    private String path;

    private String shareToken;

    public String getPath() {
        return path;
    }

    public String getShareToken() {
        return shareToken;
    }
}
