/*
 * Response model that carries a list of OpenTemplate items in data, extending BaseResp.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenTemplate;

import java.util.List;

public class ListTemplateResp extends BaseResp {
    private List<OpenTemplate> data;

    public List<OpenTemplate> getData() {
        return data;
    }
}
