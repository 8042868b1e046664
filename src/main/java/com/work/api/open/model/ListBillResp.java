/*
 * Returns a list of OpenSmsWz entries through getData; no setter is declared.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenSmsWz;

import java.util.List;

public class ListBillResp extends BaseResp {
    private List<OpenSmsWz> data;

    public List<OpenSmsWz> getData() {
        return data;
    }
}
