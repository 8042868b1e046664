/*
 * Returns an OpenShare, the same type GetShareTokenResp holds.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenShare;

public class GetSharePathResp extends BaseResp {
    private OpenShare data;

    public OpenShare getData() {
        return data;
    }
}
