/*
 * Exposes one OpenMockData value through getData, with no setter declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMockData;

public class GetMockAllLngLatsResp extends BaseResp {
    private OpenMockData data;

    public OpenMockData getData() {
        return data;
    }
}
