/*
 * Returns a list of OpenCountry entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCountry;

import java.util.List;

public class ListCountryResp extends BaseResp {
    private List<OpenCountry> data;

    public List<OpenCountry> getData() {
        return data;
    }
}
