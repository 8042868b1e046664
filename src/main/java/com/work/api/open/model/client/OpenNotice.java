/*
 * Represents a notice option with id, noticeName and a default flag; id and name are writable,
 * while the flag is read-only.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 短信通知模板
 */
public class OpenNotice extends ClientModel {

    private String id;

    private String noticeName;

    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    /**
     * Returns isDefault under the name isIsDefault, which keeps the field name after the is
     * prefix.
     */
    public boolean isIsDefault() {
        return isDefault;
    }
}
