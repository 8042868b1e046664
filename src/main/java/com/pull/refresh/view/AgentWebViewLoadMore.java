/*
 * A plain WebView subclass with only the context constructor, so it cannot be inflated from XML.
 */
package com.pull.refresh.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * PullToRefreshAgentWebView里的网页控件
 */
public class AgentWebViewLoadMore extends WebView {

    public AgentWebViewLoadMore(Context context) {
        super(context);
    }
}
