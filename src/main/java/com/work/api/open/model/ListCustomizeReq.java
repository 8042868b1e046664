/*
 * Carries one useType string that, unlike most fields here, can be read back.
 */
package com.work.api.open.model;

public class ListCustomizeReq extends BaseReq {
    private String useType;

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
