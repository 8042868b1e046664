/*
 * Same three fields as ApprovalApproveReq: an int type, the typeId of the item and a remark; only
 * the class differs.
 */
package com.work.api.open.model;

public class ApprovalVetoReq extends BaseReq {
    private int type;
    private String typeId;
    private String remark;

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
