/*
 * Response whose data is one OpenScheduling, read through getData.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

public class ComputeFeeResp extends BaseResp {
    private OpenScheduling data;

    public OpenScheduling getData() {
        return data;
    }
}
