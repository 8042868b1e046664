/*
 * Unlike its list-named siblings, data here holds one OpenWz object, not a list.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenWz;

public class ListWzResp extends BaseResp {
    private OpenWz data;

    public OpenWz getData() {
        return data;
    }
}
