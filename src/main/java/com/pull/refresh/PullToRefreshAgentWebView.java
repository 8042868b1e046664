/*
 * Pull-to-refresh wrapper around a freshly created AgentWebViewLoadMore; the Fragment constructor
 * takes its context from the fragment, which must already be attached.
 */
package com.pull.refresh;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pull.refresh.view.AgentWebViewLoadMore;

/**
 * 下拉刷新、上拉加载更多的AgentWebViewLoadMore
 */
public class PullToRefreshAgentWebView extends PullToRefreshBase<AgentWebViewLoadMore> {

    public PullToRefreshAgentWebView(Context context) {
        super(context, new AgentWebViewLoadMore(context));
    }

    public PullToRefreshAgentWebView(Fragment fragment) {
        this(fragment.requireContext());
    }
}
