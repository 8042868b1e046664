/*
 * Request model holding ids as one string plus an int taskType; nothing here splits or validates
 * the ids string.
 */
package com.work.api.open.model;

public class RemoveGoodsTaskReq extends BaseReq {
    private String ids;
    private int taskType;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
