/*
 * Exposes one OpenScheduling via getData; nothing in the class assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenScheduling;

public class GetSchedulingFromIdResp extends BaseResp {
    private OpenScheduling data;

    public OpenScheduling getData() {
        return data;
    }
}
