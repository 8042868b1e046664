/*
 * Returns one OpenGoods value; the class declares no setter for it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenGoods;

public class GetGoodFromIdResp extends BaseResp {
    private OpenGoods data;

    public OpenGoods getData() {
        return data;
    }
}
