/*
 * Request model carrying ids as one string with two int statuses, schedulingStatus and taskStatus,
 * each set independently of the other.
 */
package com.work.api.open.model;

public class UpdateStatusReq extends BaseReq {
    private String ids;
    /**
     * Both status ints start at 0, so an unset status cannot be told apart from an explicit 0.
     */
    private int schedulingStatus;
    private int taskStatus;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
