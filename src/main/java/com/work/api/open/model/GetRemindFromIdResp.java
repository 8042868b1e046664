/*
 * Returns one OpenRemind through getData, with no setter declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenRemind;

public class GetRemindFromIdResp extends BaseResp {
    private OpenRemind data;

    public OpenRemind getData() {
        return data;
    }
}
