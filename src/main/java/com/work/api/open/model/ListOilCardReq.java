/*
 * Carries one keyword string through a setter, with no getter.
 */
package com.work.api.open.model;

public class ListOilCardReq extends BaseReq {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
