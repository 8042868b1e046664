/*
 * Exposes one OpenDriver through a getter; nothing in the class assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenDriver;

public class GetDriverFromIdResp extends BaseResp {
    private OpenDriver data;

    public OpenDriver getData() {
        return data;
    }
}
