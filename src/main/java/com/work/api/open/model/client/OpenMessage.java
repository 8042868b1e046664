/*
 * Holds a message with id, msgType, title, content and creation time, plus a hasRead int and a
 * position. hasRead and position are the only writable fields, so the read state can be changed
 * locally.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 消息
 */
public class OpenMessage extends ClientModel {

    private String id;

    private String msgType;

    private String title;

    private String content;

    private String gmtCreated;

    /**
     * hasRead is an int rather than a boolean, and this class fixes none of its values.
     */
    private int hasRead;

    private int position;

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
