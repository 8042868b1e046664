/*
 * Returns one OpenOilCard; the class declares no setter or constructor.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenOilCard;

public class GetOilCardFromIdResp extends BaseResp {
    private OpenOilCard data;

    public OpenOilCard getData() {
        return data;
    }
}
