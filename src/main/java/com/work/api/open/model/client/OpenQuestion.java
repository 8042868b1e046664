package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 常见问题
 */
public class OpenQuestion extends ClientModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
