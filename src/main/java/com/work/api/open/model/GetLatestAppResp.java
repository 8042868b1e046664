/*
 * Exposes one OpenLatestApp through getData; no setter or constructor assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenLatestApp;

public class GetLatestAppResp extends BaseResp {
    private OpenLatestApp data;

    public OpenLatestApp getData() {
        return data;
    }
}
