/*
 * Holds an SMS template with id, name, content, an int checkStatus and a list of strings in
 * fields, all read-only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 短信模板
 */
public class OpenTemplate extends ClientModel {

    private String id;

    private String name;

    private String content;

    private int checkStatus;

    /**
     * fields is null, not empty, when never assigned.
     */
    private List<String> fields;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public List<String> getFields() {
        return fields;
    }
}
