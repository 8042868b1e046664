/*
 * Wraps one list, grid, scroll, recycler, web or agent web view in a pull-to-refresh container,
 * keeps it as the single current wrapper and registers this activity as its refresh listener. Each
 * create method overwrites that shared field, so each typed getter returns a view only when the
 * last created wrapper is of its type and null otherwise. After each network result, onResult
 * completes both pull directions, stamps the time label and reapplies the stored has-more flag.
 * Empty-view setup reads the getters, so it must run after a create method: it attaches the view
 * once to the wrapped view's parent FrameLayout and can make taps on it start a refresh.
 */
package com.pelrono.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshAgentWebView;
import com.pull.refresh.PullToRefreshBase;
import com.pull.refresh.PullToRefreshGridView;
import com.pull.refresh.PullToRefreshListView;
import com.pull.refresh.PullToRefreshRecyclerView;
import com.pull.refresh.PullToRefreshScrollView;
import com.pull.refresh.PullToRefreshWebView;
import com.pull.refresh.listener.ILoadingLayout;
import com.pull.refresh.view.AgentWebViewLoadMore;
import com.pull.refresh.view.GridViewWithHeaderAndFooter;
import com.pull.refresh.view.RecyclerViewWithEmptyAndLoadMore;
import com.pelrono.listener.PullHomeWorkListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/***
 * 下拉刷新/上拉加载更多activity
 */

public class PullToRefreshActivity extends BaseHomeActivity implements PullToRefreshBase.OnRefreshListener, PullHomeWorkListener {

    /**
     * Assigned only when the empty view is actually attached; once it is non-null, both
     * setEmptyView overloads return at once.
     */
    private View mEmptyView;
    /**
     * Holds only the most recently created wrapper; completion, refresh and has-more updates all
     * act on it alone.
     */
    private PullToRefreshBase mPullToRefreshBase;
    /**
     * Starts true, so loading more stays on until a caller passes false to setMore; onResult
     * reapplies it after every result.
     */
    private boolean isMore = true;

    @Override
    public PullToRefreshListView createRefreshListView() {
        return createRefreshListView(null);
    }

    @Override
    public PullToRefreshListView createRefreshListView(ListView listView) {
        mPullToRefreshBase = new PullToRefreshListView(this, listView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // The drag-up gesture is turned off and scroll-to-bottom loading is used instead, so more
        // data loads when the list reaches its end.
        mPullToRefreshBase.setPullLoadEnabled(false);
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshListView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshGridView createRefreshGridView() {
        return createRefreshGridView(null);
    }

    @Override
    public PullToRefreshGridView createRefreshGridView(GridView gridView) {
        mPullToRefreshBase = new PullToRefreshGridView(this, gridView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // A null gridView from the no-argument overload fails this instanceof check, so it gets
        // the pull-up gesture just like a plain GridView.
        if (gridView instanceof GridViewWithHeaderAndFooter) {//需要滑动到底部自动加载更多
            mPullToRefreshBase.setPullLoadEnabled(false);
            mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        } else {
            mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        }
        return (PullToRefreshGridView) mPullToRefreshBase;
    }

    @Override
    public void onEmptyReloadListener() {
        if (isPullDownLoad()) {
            doPullRefreshing();
        }
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView() {
        return createRefreshScrollView(null);
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView(ScrollView scrollView) {
        mPullToRefreshBase = new PullToRefreshScrollView(this, scrollView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Unlike the list, both scroll-to-bottom loading and the pull-up gesture are enabled here.
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshScrollView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView() {
        return createRefreshRecyclerView(null);
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView recyclerView) {
        mPullToRefreshBase = new PullToRefreshRecyclerView(this, recyclerView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        ((PullToRefreshRecyclerView) mPullToRefreshBase).setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING matches neither case, so a fling keeps whatever state the drag set;
                // image loading stays paused until the list comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        return (PullToRefreshRecyclerView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshWebView createRefreshWebView() {
        return createRefreshWebView(null);
    }

    @Override
    public PullToRefreshWebView createRefreshWebView(WebView webView) {
        mPullToRefreshBase = new PullToRefreshWebView(this, webView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshWebView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshAgentWebView createRefreshAgentWebView() {
        // There is no overload that takes a view; this wrapper builds its own.
        mPullToRefreshBase = new PullToRefreshAgentWebView(this);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshAgentWebView) mPullToRefreshBase;
    }

    @Override
    public ListView getListView() {
        if (mPullToRefreshBase instanceof PullToRefreshListView) {
            return getListView((PullToRefreshListView) mPullToRefreshBase);
        }
        return null;
    }

    public ListView getListView(PullToRefreshListView pullToRefreshListView) {
        // The scroll bar and divider settings are reapplied on every call, whether it comes from
        // the no-argument getter or a direct call.
        ListView actualListView = pullToRefreshListView.getRefreshableView();
        actualListView.setVerticalScrollBarEnabled(false);
        actualListView.setFooterDividersEnabled(false);
        actualListView.setHeaderDividersEnabled(false);
        return actualListView;
    }

    @Override
    public GridView getGridView() {
        if (mPullToRefreshBase instanceof PullToRefreshGridView) {
            // The local variable holds a GridView; the scroll bar is turned off each time this
            // getter is called.
            GridView actualListView = (GridView) mPullToRefreshBase.getRefreshableView();
            actualListView.setVerticalScrollBarEnabled(false);
            return actualListView;
        }

        return null;
    }

    @Override
    public ScrollView getScrollView() {
        if (mPullToRefreshBase instanceof PullToRefreshScrollView) {
            return (ScrollView) mPullToRefreshBase.getRefreshableView();
        }
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        if (mPullToRefreshBase instanceof PullToRefreshRecyclerView) {
            return ((PullToRefreshRecyclerView) mPullToRefreshBase).getRefreshableView();
        }
        return null;
    }

    @Override
    public WebView getWebView() {
        if (mPullToRefreshBase instanceof PullToRefreshWebView) {
            return ((PullToRefreshWebView) mPullToRefreshBase).getRefreshableView();
        }
        return null;
    }

    @Override
    public AgentWebViewLoadMore getAgentWebView() {
        if (mPullToRefreshBase instanceof PullToRefreshAgentWebView) {
            return ((PullToRefreshAgentWebView) mPullToRefreshBase).getRefreshableView();
        }
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // If super.onResult throws, this completion step and the has-more update below are
        // skipped.
        onPullComplete(mPullToRefreshBase);
        // Reapplies the last value given to setMore, or true if it was never called, once both
        // refresh states have completed.
        setMore(isMore);
    }

    public void onPullComplete() {
        onPullComplete(getPullToRefreshBase());
    }

    public void onPullComplete(PullToRefreshBase pullToRefreshBase) {
        if (pullToRefreshBase != null) {
            // The label is the wall-clock time of completion in 24-hour form, for example
            // 14:05:09.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String label = format.format(new Date());
            // Both directions are completed because the caller does not say which one was running;
            // completing the idle one is part of every call.
            pullToRefreshBase.onPullUpRefreshComplete();
            pullToRefreshBase.onPullDownRefreshComplete();
            pullToRefreshBase.setLastUpdatedLabel(label);
        }
    }

    public void setMore(boolean more) {
        isMore = more;
        // The flag is stored even when no wrapper exists yet, so the next onResult applies it.
        setMore(mPullToRefreshBase, more);
    }

    public void setMore(PullToRefreshBase pullToRefreshBase, boolean more) {
        // Scroll, web and agent web wrappers, as well as null, match none of these checks, so for
        // them the flag is stored but nothing on screen changes.
        if (pullToRefreshBase instanceof PullToRefreshListView) {
            ((PullToRefreshListView) pullToRefreshBase).setHasMoreData(more);
        }
        if (pullToRefreshBase instanceof PullToRefreshGridView) {
            ((PullToRefreshGridView) pullToRefreshBase).setHasMoreData(more);
        }
        if (pullToRefreshBase instanceof PullToRefreshRecyclerView) {
            ((PullToRefreshRecyclerView) pullToRefreshBase).setHasMoreData(more);
        }
    }

    public void setEmptyView(int layoutId) {
        // Guards against inflating a layout that would never be attached.
        if (mEmptyView != null) return;
        setEmptyView(getLayoutInflater().inflate(layoutId, null));
    }

    public void setEmptyView(final View view) {
        if (mEmptyView != null) return;
        // Only the getter that matches the current wrapper returns a view, so only one branch in
        // onSetEmptyView does any work.
        FrameLayout frameLayout = onSetEmptyView(getListView(), getGridView(), getRecyclerView(), getPullToRefreshBase(), isPullUpLoad(), view);
        // When no matching view or parent exists, nothing is attached and mEmptyView stays null,
        // so a later call can try again.
        if (frameLayout != null) {
            frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mEmptyView = view;
        }

        if (isEmptyReload()) {
            // This also returns when the attach above did not happen, so no click listener is set
            // on a view that is not shown.
            if (getEmptyView() == null) return;
            getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyReloadListener();
                }
            });
        }
    }

    public FrameLayout onSetEmptyView(ListView listView, GridView gridView, RecyclerView recyclerView, PullToRefreshBase pullToRefreshBase, boolean isPullUpload, View view) {
        FrameLayout frameLayout = null;
        if (listView != null) {
            listView.setEmptyView(view);
            // The parent must be a FrameLayout or null; any other layout type makes this cast
            // throw ClassCastException.
            frameLayout = (FrameLayout) (listView.getParent());
        }
        if (gridView != null) {
            gridView.setEmptyView(view);
            // If more than one view were passed, the parent of the last one checked would win;
            // callers here pass at most one non-null view.
            frameLayout = (FrameLayout) (gridView.getParent());
        }
        if (recyclerView != null) {
            // A plain RecyclerView has no empty-view hook, so only its parent is returned for the
            // attach.
            if (recyclerView instanceof RecyclerViewWithEmptyAndLoadMore) {
                ((RecyclerViewWithEmptyAndLoadMore) recyclerView).setEmptyView(view);
            }
            frameLayout = (FrameLayout) (recyclerView.getParent());
        }
        return frameLayout;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void doPullRefreshing() {
        // Starts the refresh after a default delay of 100 milliseconds.
        doPullRefreshing(100);
    }

    public void doPullRefreshing(long delayMillis) {
        // Does nothing until a create method has made a wrapper.
        if (mPullToRefreshBase != null) {
            mPullToRefreshBase.doPullRefreshing(true, delayMillis);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public PullToRefreshBase getPullToRefreshBase() {
        return mPullToRefreshBase;
    }

    @Override
    public void onPullDownToRefreshing(float scale, ILoadingLayout.State status) {

    }

    @Override
    public boolean isPullDownLoad() {
        // Each create method reads this once, so overriding it changes only wrappers created
        // afterwards; it also decides whether a tap on the empty view refreshes.
        return true;
    }

    @Override
    public boolean isPullUpLoad() {
        // Read at creation time to set scroll loading and pull loading; an existing wrapper keeps
        // the value it got when it was created.
        return true;
    }

    @Override
    public boolean isEmptyReload() {
        // When it returns true, setEmptyView makes a tap on the attached empty view call
        // onEmptyReloadListener.
        return true;
    }
}
