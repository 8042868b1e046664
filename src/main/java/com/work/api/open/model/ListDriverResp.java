/*
 * Returns a list of OpenDriver entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenDriver;

import java.util.List;

public class ListDriverResp extends BaseResp {
    private List<OpenDriver> data;

    public List<OpenDriver> getData() {
        return data;
    }
}
