/*
 * Exposes one OpenExpense via getData; the class declares no way to set it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;

public class GetExpenseFromIdResp extends BaseResp {
    private OpenExpense data;

    public OpenExpense getData() {
        return data;
    }
}
