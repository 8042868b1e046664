/*
 * Pull-to-refresh wrapper for a ScrollView; with no scroll listener of its own, it is checked for
 * bottom loading through the view tree observer.
 */
package com.pull.refresh;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 下拉刷新、上拉加载更多的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * @param view 为null时新建一个
     */
    public PullToRefreshScrollView(Context context, ScrollView view) {
        super(context, view != null ? view : new ScrollView(context));
    }
}
