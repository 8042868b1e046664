/*
 * Request pairing an ids string with an isSettled int, the same field name that OpenExpense
 * exposes; isSettled defaults to 0.
 */
package com.work.api.open.model;

public class UpdateExpenseSettlementReq extends BaseReq {
    private String ids;
    private int isSettled;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsSettled(int isSettled) {
        this.isSettled = isSettled;
    }
}
