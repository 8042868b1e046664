/*
 * Carries filters: an int taskType, status strings for the task and the goods, a string date
 * range, a keyword and an int offset. Every setter stores its value as given, no getters are
 * declared, and both ints stay zero unless set.
 */
package com.work.api.open.model;

public class ListGoodsReq extends BaseReq {
    private int taskType;
    private String taskStatus;
    private String goodsStatus;
    private String fromDate;
    private String toDate;
    private String keyword;
    private int offset;

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
