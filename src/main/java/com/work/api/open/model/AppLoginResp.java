/*
 * Response to sign-in whose data is a User, read through getData.
 */
package com.work.api.open.model;

import com.pelrono.db.model.User;

public class AppLoginResp extends BaseResp {
    private User data;

    public User getData() {
        return data;
    }
}
