/*
 * Response whose data is a list of OpenGroupNode; getData returns the held list itself.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenGroupNode;

import java.util.List;

public class GetAllLngLatsGroupResp extends BaseResp {
    private List<OpenGroupNode> data;

    public List<OpenGroupNode> getData() {
        return data;
    }
}
