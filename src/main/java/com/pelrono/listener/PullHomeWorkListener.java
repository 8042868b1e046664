/*
 * Contract for a screen that hosts pull-to-refresh content. Factory methods build a refresh
 * wrapper around a new or given list, grid, scroll, recycler or web view, and matching getters
 * return the inner view. The boolean switches say whether pulling down, pulling up and tapping the
 * empty view should each trigger a load.
 */
package com.pelrono.listener;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.pull.refresh.PullToRefreshAgentWebView;
import com.pull.refresh.PullToRefreshGridView;
import com.pull.refresh.PullToRefreshListView;
import com.pull.refresh.PullToRefreshRecyclerView;
import com.pull.refresh.PullToRefreshScrollView;
import com.pull.refresh.PullToRefreshWebView;
import com.pull.refresh.view.AgentWebViewLoadMore;

/**
 * 下拉刷新/上拉加载更多的页面约定：创建刷新控件、取出其内部控件，以及三个开关
 */
public interface PullHomeWorkListener {

    PullToRefreshListView createRefreshListView();

    /**
     * The overloads that take a view wrap an existing one; the PullToRefresh wrapper constructors
     * create a fresh view when that argument is null.
     */
    PullToRefreshListView createRefreshListView(ListView listView);

    PullToRefreshGridView createRefreshGridView();

    PullToRefreshGridView createRefreshGridView(GridView gridView);

    PullToRefreshScrollView createRefreshScrollView();

    PullToRefreshScrollView createRefreshScrollView(ScrollView scrollView);

    PullToRefreshRecyclerView createRefreshRecyclerView();

    PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView recyclerView);

    PullToRefreshWebView createRefreshWebView();

    PullToRefreshWebView createRefreshWebView(WebView webView);

    /**
     * There is no overload that takes an existing view here, matching PullToRefreshAgentWebView,
     * whose constructors always build their own.
     */
    PullToRefreshAgentWebView createRefreshAgentWebView();

    ListView getListView();

    GridView getGridView();

    ScrollView getScrollView();

    RecyclerView getRecyclerView();

    WebView getWebView();

    AgentWebViewLoadMore getAgentWebView();

    /**
     * 空视图被点击时
     */
    void onEmptyReloadListener();

    /**
     * 是否可以下拉刷新
     */
    boolean isPullDownLoad();

    /**
     * 是否可以上拉加载更多
     */
    boolean isPullUpLoad();

    /**
     * 点击空视图是否重新加载
     */
    boolean isEmptyReload();
}
