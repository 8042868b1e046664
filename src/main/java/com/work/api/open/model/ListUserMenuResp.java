/*
 * Response model carrying a list of OpenMenu items in data, read through getData.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenMenu;

import java.util.List;

public class ListUserMenuResp extends BaseResp {
    private List<OpenMenu> data;

    public List<OpenMenu> getData() {
        return data;
    }
}
