/*
 * Carries four int values: type, approvalStatus, and offset and length for paging. Each one
 * defaults to zero when its setter is not called.
 */
package com.work.api.open.model;

public class ListApprovalReq extends BaseReq {
    private int type;
    private int approvalStatus;
    private int offset;
    private int length;

    public void setType(int type) {
        this.type = type;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
