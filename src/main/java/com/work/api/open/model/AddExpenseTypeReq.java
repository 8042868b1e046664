/*
 * Names an expense type with an int inOut flag and a remark; inOut left unset holds 0.
 */
package com.work.api.open.model;

public class AddExpenseTypeReq extends BaseReq {
    private String typeName;
    private int inOut;
    private String remark;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
