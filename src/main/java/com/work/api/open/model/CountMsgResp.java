/*
 * Response whose data is one OpenCount object, read through getData.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCount;

public class CountMsgResp extends BaseResp {
    private OpenCount data;

    public OpenCount getData() {
        return data;
    }
}
