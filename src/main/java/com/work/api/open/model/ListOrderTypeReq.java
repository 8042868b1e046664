/*
 * Carries an int useType, where ListCustomizeReq uses a string.
 */
package com.work.api.open.model;

public class ListOrderTypeReq extends BaseReq {
    private int useType;

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
