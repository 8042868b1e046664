/*
 * Returns one OpenMessage through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMessage;

public class GetMessageFromIdResp extends BaseResp {
    private OpenMessage data;

    public OpenMessage getData() {
        return data;
    }
}
