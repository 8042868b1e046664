/*
 * Provides an abstract base for items grouped under a letter: each subclass supplies getSortName,
 * and sortLetter is set from outside through setSortLetter.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * 按首字母分组显示的列表项
 */
public abstract class OpenStickyData extends ClientModel {

    /**
     * 分组字母，列表排序时由名称计算并保存
     */
    private String sortLetter;

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * 计算分组字母所用的名称
     */
    public abstract String getSortName();
}
