package com.work.api.open.model;

import java.util.Map;

/**
 * Task counts of the asked days: "total" and "status1" .. "status64".
 */
public class CountSchedulingResp extends BaseResp {
    private Map<String, Integer> data;

    public Map<String, Integer> getData() {
        return data;
    }
}
