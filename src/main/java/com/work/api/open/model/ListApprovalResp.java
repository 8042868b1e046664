/*
 * Returns a list of OpenApproval entries through getData, with no setter declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenApproval;

import java.util.List;

public class ListApprovalResp extends BaseResp {
    private List<OpenApproval> data;

    public List<OpenApproval> getData() {
        return data;
    }
}
