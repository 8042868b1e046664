/*
 * Pull-to-refresh wrapper for a WebView, checked for bottom loading through view tree scroll
 * changes like any non-list content.
 */
package com.pull.refresh;

import android.content.Context;
import android.webkit.WebView;

/**
 * 下拉刷新、上拉加载更多的WebView
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    /**
     * @param view 为null时新建一个
     */
    public PullToRefreshWebView(Context context, WebView view) {
        super(context, view != null ? view : new WebView(context));
    }
}
