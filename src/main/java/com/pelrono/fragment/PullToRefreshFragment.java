/*
 * A fragment base that builds one pull-to-refresh container (list, grid, scroll, recycler, web or
 * agent web view) through its hosting PullToRefreshActivity, registers itself as that container's
 * refresh listener and applies the subclass's pull-down and pull-up switches. The created
 * container is kept in a single field that the typed getters, the refresh trigger, the empty-view
 * setup and the result handler all use, so a create method has to run before any of them. Network
 * results are passed to the activity, which then completes the pull and receives the current
 * "more" flag. Once an empty view is attached, tapping it can start a refresh.
 */
package com.pelrono.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.work.util.SLog;
import com.pelrono.android.PullToRefreshActivity;
import com.pelrono.listener.PullHomeWorkListener;

public class PullToRefreshFragment extends BaseHomeFragment implements PullHomeWorkListener,PullToRefreshBase.OnRefreshListener {
    /**
     * Assigned in onAttach, onCreate and setActivity, and re-read in onResult; each cast throws
     * ClassCastException if the host is not a PullToRefreshActivity.
     */
    private PullToRefreshActivity mPullActivity;
    /**
     * Holds only the most recently created container, so each create call replaces the one the
     * getters, refresh and completion calls act on.
     */
    private PullToRefreshBase mPullToRefreshBase;
    /**
     * Starts true and is pushed to the activity again after every result, so a value passed to
     * setMore stays in force across later responses until changed.
     */
    private boolean isMore = true;
    /**
     * Non-null only after an empty view was actually attached; it makes setEmptyView a one-time
     * operation.
     */
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPullActivity = (PullToRefreshActivity) getActivity();
    }

    /**
     * Subclasses return false to stop a tap on the empty view from triggering a refresh.
     */
    public boolean isEmptyReload() {
        return true;
    }

    /**
     * Drives pull-down refresh on the created containers and also gates the empty-view reload.
     */
    public boolean isPullDownLoad() {
        return true;
    }

    /**
     * For list, grid and web containers this enables pull-up loading; scroll, recycler and
     * header/footer grids use it as scroll-to-load instead.
     */
    public boolean isPullUpLoad() {
        return true;
    }

    @Override
    public PullToRefreshListView createRefreshListView() {
        return createRefreshListView(null);
    }

    @Override
    public PullToRefreshListView createRefreshListView(ListView listView) {
        mPullToRefreshBase = mPullActivity.createRefreshListView(listView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Scroll loading is turned off so that more items for a list load only through an explicit
        // pull-up.
        mPullToRefreshBase.setScrollLoadEnabled(false);
        return (PullToRefreshListView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshGridView createRefreshGridView() {
        return createRefreshGridView(null);
    }

    @Override
    public PullToRefreshGridView createRefreshGridView(GridView gridView) {
        mPullToRefreshBase = mPullActivity.createRefreshGridView(gridView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setVerticalScrollBarEnabled(true);
        // A grid with header and footer loads more by scrolling, so pull-up is disabled and scroll
        // loading takes the subclass's pull-up setting.
        if (gridView instanceof GridViewWithHeaderAndFooter) {
            mPullToRefreshBase.setPullLoadEnabled(false);
            mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        } else {
            mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        }
        return (PullToRefreshGridView) mPullToRefreshBase;
    }

    public PullToRefreshScrollView createRefreshScrollView() {
        return createRefreshScrollView(null);
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView(ScrollView scrollView) {
        mPullToRefreshBase = mPullActivity.createRefreshScrollView(scrollView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setVerticalScrollBarEnabled(true);
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshScrollView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView() {
        return createRefreshRecyclerView(null);
    }

    public PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView recyclerView) {
        mPullToRefreshBase = mPullActivity.createRefreshRecyclerView(recyclerView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshRecyclerView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshWebView createRefreshWebView() {
        return createRefreshWebView(null);
    }

    @Override
    public PullToRefreshWebView createRefreshWebView(WebView webView) {
        mPullToRefreshBase = mPullActivity.createRefreshWebView(webView);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        // Web containers get both scroll loading and pull-up loading from the same switch.
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshWebView) mPullToRefreshBase;
    }

    @Override
    public PullToRefreshAgentWebView createRefreshAgentWebView() {
        // Unlike the other containers, this one is constructed here from the fragment rather than
        // obtained from the activity.
        mPullToRefreshBase = new PullToRefreshAgentWebView(this);
        mPullToRefreshBase.setOnRefreshListener(this);
        mPullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        mPullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        mPullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshAgentWebView) mPullToRefreshBase;
    }

    /**
     * Each getter returns null when the current container is of another type; setEmptyView relies
     * on that so only the matching view is non-null.
     */
    public ListView getListView() {
        if (mPullToRefreshBase instanceof PullToRefreshListView) {
            return mPullActivity.getListView((PullToRefreshListView) mPullToRefreshBase);
        }
        return null;
    }

    public GridView getGridView() {
        if (mPullToRefreshBase instanceof PullToRefreshGridView) {
            // The scrollbar is hidden on every call, not only once.
            GridView gridView = (GridView) mPullToRefreshBase.getRefreshableView();
            gridView.setVerticalScrollBarEnabled(false);
            return gridView;
        }
        return null;
    }

    public ScrollView getScrollView() {
        if (mPullToRefreshBase instanceof PullToRefreshScrollView) {
            ScrollView scrollView = (ScrollView) mPullToRefreshBase.getRefreshableView();
            scrollView.setVerticalScrollBarEnabled(false);
            return scrollView;
        }
        return null;
    }

    public RecyclerView getRecyclerView() {
        if (mPullToRefreshBase instanceof PullToRefreshRecyclerView) {
            RecyclerView recyclerView = ((PullToRefreshRecyclerView) mPullToRefreshBase).getRefreshableView();
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return recyclerView;
        }
        return null;
    }

    public WebView getWebView() {
        if (mPullToRefreshBase instanceof PullToRefreshWebView) {
            WebView scrollView = (WebView) mPullToRefreshBase.getRefreshableView();
            scrollView.setVerticalScrollBarEnabled(false);
            return scrollView;
        }
        return null;
    }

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
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullDownToRefreshing(float scale, ILoadingLayout.State state) {
    }

    /**
     * Reached when the empty view is tapped; it refreshes only if pull-down is enabled, using the
     * 500 ms default delay.
     */
    public void onEmptyReloadListener() {
        if(isPullDownLoad()){
            doPullRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);
        // The activity is fetched again because the fragment may be detached by the time the
        // response arrives, in which case getActivity returns null.
        mPullActivity = ((PullToRefreshActivity) getActivity());
        if (mPullActivity != null) {
            mPullActivity.onResult(request, response);
            mPullActivity.onPullComplete(mPullToRefreshBase);
        } else {
            SLog.e("pullToRefreshActivity null...");
        }
        // Runs even without an activity; then setMore just stores the flag.
        setMore(isMore);
    }

    public void setMore(boolean more) {
        this.isMore = more;
        if (mPullActivity != null) {
            mPullActivity.setMore(mPullToRefreshBase, more);
        }
    }

    public void setEmptyView(int layoutId) {
        // Inflated with no parent; mPullActivity must already be set.
        setEmptyView(mPullActivity.getLayoutInflater().inflate(layoutId, null));
    }

    public void setEmptyView(final View view) {
        // If no frame was returned on an earlier call, mEmptyView is still null, so a later call
        // can try again.
        if (mEmptyView != null) {
            return;
        }
        // The activity chooses the host frame based on whichever of the list, grid or recycler
        // view is non-null; a null result leaves the view unattached.
        final android.widget.FrameLayout frameLayout = mPullActivity.onSetEmptyView(getListView(), getGridView(), getRecyclerView(), getPullToRefreshBase(), isPullUpLoad(), view);
        if (frameLayout != null) {
            frameLayout.addView(view, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mEmptyView = view;
        }
        // The click listener goes on the stored empty view, so it is set only once attachment
        // succeeded.
        if(isEmptyReload() && getEmptyView() !=null) {
            getEmptyView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyReloadListener();
                }
            });
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void doPullRefreshing() {
        doPullRefreshing(500);
    }

    public void doPullRefreshing(long delay) {
        // Requires a create method to have run first; otherwise mPullToRefreshBase is null and
        // this throws.
        mPullToRefreshBase.doPullRefreshing(true, delay);
    }

    public PullToRefreshBase getPullToRefreshBase() {
        return mPullToRefreshBase;
    }

    public void onPullComplete() {
        mPullActivity.onPullComplete(getPullToRefreshBase());
    }

    /**
     * A value set here is overwritten by onAttach and onCreate when the fragment is attached and
     * created.
     */
    public void setActivity(PullToRefreshActivity mPullActivity) {
        this.mPullActivity = mPullActivity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPullActivity = (PullToRefreshActivity) context;
    }


}
