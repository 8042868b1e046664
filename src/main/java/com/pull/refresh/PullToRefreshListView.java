/*
 * Pull-to-refresh wrapper for a ListView, which the base class treats as an AbsListView and checks
 * for bottom loading when scrolling stops.
 */
package com.pull.refresh;

import android.content.Context;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * @param view 为null时新建一个
     */
    public PullToRefreshListView(Context context, ListView view) {
        super(context, view != null ? view : new ListView(context));
    }
}
