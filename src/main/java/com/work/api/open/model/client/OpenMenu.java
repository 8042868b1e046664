/*
 * Represents a menu entry that can nest further entries in subMenus, each with name, icon, url, a
 * count and a remind flag. count is the only field with a setter, so it is the one value that can
 * change after construction.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * 首页菜单
 */
public class OpenMenu extends ClientModel {

    private String name;

    private String icon;

    private String url;

    private int count;

    private boolean remind;

    private List<OpenMenu> subMenus;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getRemind() {
        return remind;
    }

    public List<OpenMenu> getSubMenus() {
        return subMenus;
    }
}
