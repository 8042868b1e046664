/*
 * Request with an int flag isDefaultTemp and an offset, both 0 unless set; the class does not
 * restrict their values.
 */
package com.work.api.open.model;

public class ListTemplateReq extends BaseReq {
    private int isDefaultTemp;
    private int offset;

    public void setIsDefaultTemp(int isDefaultTemp) {
        this.isDefaultTemp = isDefaultTemp;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
