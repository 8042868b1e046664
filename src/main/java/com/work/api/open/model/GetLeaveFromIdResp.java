/*
 * Returns one OpenLeave value through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenLeave;

public class GetLeaveFromIdResp extends BaseResp {
    private OpenLeave data;

    public OpenLeave getData() {
        return data;
    }
}
