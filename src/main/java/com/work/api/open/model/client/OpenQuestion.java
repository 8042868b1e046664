/*
 * Holds a question entry with id, title and content strings, each exposed only through a getter.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 常见问题
 */
public class OpenQuestion extends ClientModel {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
