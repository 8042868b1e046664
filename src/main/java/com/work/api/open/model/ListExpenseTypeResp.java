/*
 * Returns a list of OpenExpense, the same element type as ListExpenseResp.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenExpense;

import java.util.List;

public class ListExpenseTypeResp extends BaseResp {
    private List<OpenExpense> data;

    public List<OpenExpense> getData() {
        return data;
    }
}
