/*
 * Pull-to-refresh wrapper for a GridView; as an AbsListView it is checked for bottom loading when
 * scrolling stops.
 */
package com.pull.refresh;

import android.content.Context;
import android.widget.GridView;

/**
 * 下拉刷新、上拉或滑到底部加载更多的GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    /**
     * @param view 为null时新建一个
     */
    public PullToRefreshGridView(Context context, GridView view) {
        super(context, view != null ? view : new GridView(context));
    }
}
