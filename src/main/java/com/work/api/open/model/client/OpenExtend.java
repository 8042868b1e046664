/*
 * Wraps a list of OpenCustomize fields; OpenGoods holds one through getOpenExtend.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 扩展字段
 */
public class OpenExtend extends ClientModel {

    private List<OpenCustomize> customize;

    public List<OpenCustomize> getCustomize() {
        return customize;
    }
}
