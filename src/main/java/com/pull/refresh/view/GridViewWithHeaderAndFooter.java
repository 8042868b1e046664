/*
 * GridView subclass that adds no behavior; it keeps both the code and XML-inflation constructors,
 * so layouts can use it in place of a GridView.
 */
package com.pull.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 滑到底部自动加载更多的GridView(见PullToRefreshActivity.createRefreshGridView)
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
