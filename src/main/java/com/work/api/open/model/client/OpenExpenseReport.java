/*
 * Holds one expense report row: a name; profit, receivable, payable, received, paid, uncollected
 * and unpaid figures, all as strings; and two string lists.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 费用报表
 */
public class OpenExpenseReport extends ClientModel {

    private String name;

    private String profit;

    private String receivable;

    private String payable;

    private String received;

    private String paid;

    private String uncollected;

    private String unpaid;

    /**
     * Nothing ties expenseTypes to expenseAmounts; any pairing by index is for the caller to
     * check, including lists of unequal length or null ones.
     */
    private List<String> expenseTypes;

    private List<String> expenseAmounts;

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public String getReceivable() {
        return receivable;
    }

    public String getPayable() {
        return payable;
    }

    public String getReceived() {
        return received;
    }

    public String getPaid() {
        return paid;
    }

    public String getUncollected() {
        return uncollected;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public List<String> getExpenseTypes() {
        return expenseTypes;
    }

    public List<String> getExpenseAmounts() {
        return expenseAmounts;
    }
}
