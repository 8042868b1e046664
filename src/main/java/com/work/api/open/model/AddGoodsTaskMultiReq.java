/*
 * Carries a task with a contact id, an int task type, start and end dates and times, a remark and
 * an extend string. Unlike the other requests it nests a whole GoodsReq object rather than flat
 * fields. All values are written through setters only.
 */
package com.work.api.open.model;

public class AddGoodsTaskMultiReq extends BaseReq {
    private String id;
    private String contactsId;
    /**
     * Primitive int, so an unset taskType holds 0.
     */
    private int taskType;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String remark;
    private String extend;
    /**
     * The setter stores the caller's GoodsReq reference, so later changes to that object show up
     * in this request.
     */
    private GoodsReq goods;

    public void setId(String id) {
        this.id = id;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGoods(GoodsReq goods) {
        this.goods = goods;
    }
}
