/*
 * Models a group that exposes a numeric code and a name, with equality and hashing based on the
 * code alone.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 群组
 */
public class OpenGroup extends ClientModel {

    private long code;

    private String groupName;

    public long getCode() {
        return code;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * 群组以 code 区分，从 Intent 取回的副本也与列表项相等。
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof OpenGroup && code == ((OpenGroup) o).code;
    }

    @Override
    public int hashCode() {
        // Hashes only code, to match equals; Long.hashCode folds the high 32 bits into the low
        // ones, so code 5 hashes to 5.
        return Long.hashCode(code);
    }
}
