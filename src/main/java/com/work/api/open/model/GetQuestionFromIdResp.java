/*
 * Exposes one OpenQuestion through getData; the field starts as null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenQuestion;

public class GetQuestionFromIdResp extends BaseResp {
    private OpenQuestion data;

    public OpenQuestion getData() {
        return data;
    }
}
