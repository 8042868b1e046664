/*
 * Pull-to-refresh wrapper for a RecyclerView; when none is given, it builds one that can show an
 * empty view, laid out as a vertical list.
 */
package com.pull.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pull.refresh.view.RecyclerViewWithEmptyAndLoadMore;

/**
 * 下拉刷新、滑到底部加载更多的RecyclerView
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * @param recyclerView 为null时新建一个纵向列表的RecyclerViewWithEmptyAndLoadMore
     */
    public PullToRefreshRecyclerView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView != null ? recyclerView : newRecyclerView(context));
    }

    private static RecyclerView newRecyclerView(Context context) {
        RecyclerView recyclerView = new RecyclerViewWithEmptyAndLoadMore(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    /**
     * Adds instead of replacing, so the base class's own scroll listener for bottom loading keeps
     * working next to the given one.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        getRefreshableView().addOnScrollListener(listener);
    }
}
