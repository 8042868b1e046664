/*
 * Returns a list of OpenQuestion entries through getData, with no setter.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenQuestion;

import java.util.List;

public class ListQuestionResp extends BaseResp {
    private List<OpenQuestion> data;

    public List<OpenQuestion> getData() {
        return data;
    }
}
