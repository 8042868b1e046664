/*
 * Holds one menu row: icon, title and secondary-icon resource ids, an optional Intent or Fragment
 * as its click target, a display value, a remind flag, a count, and a string title with an
 * attached object. Each constructor fills a different subset of these. Through MultiItemEntity the
 * adapter reads itemType and spanSize to choose a layout and width for the row.
 */
package com.solriria.admin.model;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MenuParam implements MultiItemEntity
{
    private int icon;
    private int title;
    private int sicon;
    private Intent intent;
    private Fragment fragment;
    private boolean remind;
    private String value;
    private String sTitle;
    private Object obj;
    private int count;
    private int itemType;
    private int spanSize;

    /**
     * The only constructor that sets itemType 1 and span 4; the icon/title/intent constructor sets
     * type 0 and span 1, and every other constructor leaves both at 0.
     */
    public MenuParam(int title)
    {
        this.title = title;
        itemType = 1;
        spanSize = 4;
    }

    public MenuParam(int title, String value)
    {
        this.title = title;
        this.value = value;
    }

    public MenuParam(int title, Intent intent)
    {
        this.title = title;
        this.intent = intent;
    }

    public MenuParam(int title, Fragment fragment)
    {
        this.title = title;
        this.fragment = fragment;
    }

    public MenuParam(int icon, int title, String value)
    {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    /**
     * sicon is the second argument, ahead of title, even though it is stored after it.
     */
    public MenuParam(int icon, int sicon, int title, String value)
    {
        this.icon = icon;
        this.title = title;
        this.sicon = sicon;
        this.value = value;
    }

    public MenuParam(int icon, int title, Intent intent)
    {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        itemType = 0;
        spanSize = 1;
    }

    public MenuParam(int icon, int title, Fragment fragment)
    {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
    }

    public MenuParam(String sTitle, Object obj)
    {
        this.sTitle = sTitle;
        this.obj = obj;
    }

    public MenuParam(int icon, int title)
    {
        this.icon = icon;
        this.title = title;
    }

    public Object getObj()
    {
        return obj;
    }

    public String getSTitle()
    {
        return sTitle;
    }

    public int getSicon()
    {
        return sicon;
    }

    public int getIcon()
    {
        return icon;
    }

    public int getTitle()
    {
        return title;
    }

    public Intent getIntent()
    {
        return intent;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    public boolean getRemind()
    {
        return remind;
    }

    /**
     * Returns this so the call can be chained onto a constructor.
     */
    public MenuParam setRemind(boolean remind)
    {
        this.remind = remind;
        return this;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Value is filled in after construction; UserFragment writes the SMS and violation balances
     * through it.
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    @Override
    public int getItemType()
    {
        return itemType;
    }

    @Override
    public int getSpanSize()
    {
        return spanSize;
    }
}
