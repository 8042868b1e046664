/*
 * Holds one report row: a name and five counts (total, noDriver, noNotice, executed, unExecuted),
 * all stored as strings.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 调度报表
 */
public class OpenSchedulingReport extends ClientModel {

    private String name;

    /**
     * This class does not check that executed plus unExecuted matches total; each count is kept as
     * given.
     */
    private String total;

    private String noDriver;

    private String noNotice;

    private String executed;

    private String unExecuted;

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getNoDriver() {
        return noDriver;
    }

    public String getNoNotice() {
        return noNotice;
    }

    public String getExecuted() {
        return executed;
    }

    public String getUnExecuted() {
        return unExecuted;
    }
}
