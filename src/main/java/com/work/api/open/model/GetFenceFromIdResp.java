/*
 * Exposes one OpenFence through getData, with no setter declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenFence;

public class GetFenceFromIdResp extends BaseResp {
    private OpenFence data;

    public OpenFence getData() {
        return data;
    }
}
