/*
 * Holds a bulk SMS task with name, templateName, content, creation time and receiverCount, all
 * read-only strings; receiverCount must be parsed before it is used as a number.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 群发短信任务
 */
public class OpenTask extends ClientModel {

    private String name;

    private String templateName;

    private String content;

    private String gmtCreated;

    private String receiverCount;

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getReceiverCount() {
        return receiverCount;
    }
}
