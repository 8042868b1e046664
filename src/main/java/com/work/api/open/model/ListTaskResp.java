/*
 * Response carrying a list of OpenTask; the list is null until something assigns it.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenTask;

import java.util.List;

public class ListTaskResp extends BaseResp {
    private List<OpenTask> data;

    public List<OpenTask> getData() {
        return data;
    }
}
