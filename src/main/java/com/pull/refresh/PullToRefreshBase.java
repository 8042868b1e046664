/*
 * Vertical LinearLayout that stacks a header, a FrameLayout holding the wrapped scrollable view,
 * and a footer, and turns drags past the content's edges into refresh and load-more requests.
 * Touches go through detectPull in both onInterceptTouchEvent and onTouchEvent. Once a pull
 * starts, the whole layout scrolls by the pull distance, and on release it either starts a request
 * or springs back. Reaching the bottom of the content can also start a load, through
 * checkScrollLoad. Callers must end each request with onPullDownRefreshComplete or
 * onPullUpRefreshComplete, because while either state is REFRESHING no new pull or load begins.
 */
package com.pull.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pull.refresh.listener.ILoadingLayout.State;
import com.solriria.admin.R;

/**
 * 下拉刷新/上拉加载的包装控件：刷新头(隐藏在顶部) + 装着可刷新控件的FrameLayout + 加载尾
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Every callback is skipped while no listener is set.
     */
    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        /** 上拉或滑到底部加载更多 */
        void onPullUpToRefresh(PullToRefreshBase refreshView);

        /** 下拉的距离(像素)和状态，回到原位时为0 */
        void onPullDownToRefreshing(float scrollY, State state);
    }

    /** 拉动的阻尼：手指移动2像素，控件移动1像素 */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final View mHeader;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final View mFooter;
    /**
     * Pull distance that separates PULL_TO_REFRESH from RELEASE_TO_REFRESH, and the offset held
     * while refreshing; it comes from the header layout's declared height, so a wrap_content or
     * match_parent height would give a negative threshold.
     */
    private final int mHeaderHeight;
    /**
     * System touch slop in pixels; smaller moves never start a pull, so taps and jitter stay with
     * the child.
     */
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-up loading and scroll loading are both off until enabled, while pull-down refresh
     * starts on.
     */
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    /**
     * Only REFRESHING counts as busy in either direction; the pull-down state also drives the
     * header hint text.
     */
    private State mPullDownState = State.RESET;
    private State mPullUpState = State.RESET;
    /** 1 下拉中，-1 上拉中，0 未拉动 */
    private int mPulling;
    /**
     * Y that the current gesture is measured from; it is reset on each down and moved to the
     * current point once a pull is detected, so the offset starts near zero instead of jumping by
     * the slop.
     */
    private float mStartY;
    /**
     * Set only when the content is neither a RecyclerView nor an AbsListView; it is added to the
     * tree observer on attach and removed on detach.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    public PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent only to get layout params, which the header height below
        // relies on.
        mHeader = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderHint = mHeader.findViewById(R.id.pull_to_refresh_hint);
        mHeaderTime = mHeader.findViewById(R.id.pull_to_refresh_time);
        mHeaderHeight = mHeader.getLayoutParams().height;
        addView(mHeader);

        mRefreshableView = refreshableView;
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 gives the content all the space the header and footer leave.
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooter = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        // The footer stays hidden until a load starts and is hidden again when
        // onPullUpRefreshComplete ends it.
        mFooter.setVisibility(GONE);
        addView(mFooter);
        // Chooses the scroll hook once, so the refreshable view's type decides how
        // bottom-of-content loading is detected.
        watchScroll();
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    /**
     * 没有更多数据时，滑到底部和上拉都不再加载
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        // The label is inserted into the pull_to_refresh_last_update format string.
        mHeaderTime.setText(getContext().getString(R.string.pull_to_refresh_last_update, label));
    }

    /**
     * 不用手势，直接进入下拉刷新并回调onPullDownToRefresh
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Runs on the UI thread after delayMillis; startRefreshing still refuses while a refresh
        // or load is running.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // Only an active refresh is ended, so a stray or repeated completion call does nothing;
        // ending it scrolls back to 0 and reports offset 0 to the listener.
        if (mPullDownState == State.REFRESHING) {
            setPullDownState(State.RESET, 0);
        }
    }

    public void onPullUpRefreshComplete() {
        // Also ignored unless a load is running; the layout scroll was already reset on release,
        // so only the footer needs hiding.
        if (mPullUpState == State.REFRESHING) {
            mPullUpState = State.RESET;
            mFooter.setVisibility(GONE);
        }
    }

    private boolean isBusy() {
        return mPullDownState == State.REFRESHING || mPullUpState == State.REFRESHING;
    }

    private void startRefreshing() {
        if (isBusy()) return;
        // The header is held open at its full height and the state is set before the listener
        // runs, so a listener that completes at once is still honored.
        setPullDownState(State.REFRESHING, mHeaderHeight);
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        // Callers check that nothing is running first; the state is set before the listener is
        // told, so a synchronous onPullUpRefreshComplete takes effect.
        mPullUpState = State.REFRESHING;
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private void setPullDownState(State state, int offset) {
        mPullDownState = state;
        // A negative scroll shifts the children down by offset pixels; every state change,
        // including RESET, is reported to the listener with that offset.
        scrollTo(0, -offset);
        switch (state) {
            case PULL_TO_REFRESH:
                mHeaderHint.setText(R.string.pull_to_refresh_pull_down);
                break;
            case RELEASE_TO_REFRESH:
                mHeaderHint.setText(R.string.pull_to_refresh_release);
                break;
            case REFRESHING:
                mHeaderHint.setText(R.string.pull_to_refresh_refreshing);
                break;
            default:
                mHeaderHint.setText(R.string.pull_to_refresh_pull_down);
                break;
        }
        if (mListener != null) {
            mListener.onPullDownToRefreshing(offset, state);
        }
    }

    /**
     * 可刷新控件滑到底部(且不在顶部)时自动加载更多
     */
    private void checkScrollLoad() {
        // Requires the content to be scrollable upward, so a list too short to scroll never
        // triggers a load, and no pull may be in progress.
        if (mScrollLoadEnabled && mHasMoreData && !isBusy() && mPulling == 0
                && mRefreshableView.canScrollVertically(-1) && !mRefreshableView.canScrollVertically(1)) {
            startLoading();
        }
    }

    private void watchScroll() {
        if (mRefreshableView instanceof RecyclerView) {
            ((RecyclerView) mRefreshableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolling (dy greater than 0) checks, so scrolling back toward
                    // the top never starts a load.
                    if (dy > 0) checkScrollLoad();
                }
            });
        } else if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) checkScrollLoad();
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            // Other views, such as ScrollView and WebView, are checked on every scroll change in
            // the view tree, not only their own.
            mScrollChangedListener = this::checkScrollLoad;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrollChangedListener != null) {
            getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mScrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the child, which gets a cancel while
        // this layout's onTouchEvent takes over.
        return detectPull(ev);
    }

    /**
     * 可刷新控件在顶部时向下拉(或在底部时向上拉)超过触摸阈值，开始拉动
     */
    private boolean detectPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
            // Each new gesture starts unpulled, even if the previous one never saw up or cancel.
            mPulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == 0 && !isBusy()) {
            float dy = ev.getY() - mStartY;
            if (Math.abs(dy) > mTouchSlop) {
                // Pull-down needs the content at its top, and pull-up needs it at its bottom with
                // more data; a move past the slop in any other case leaves mPulling at 0 but still
                // moves the start point.
                if (dy > 0 && mPullRefreshEnabled && !mRefreshableView.canScrollVertically(-1)) {
                    mPulling = 1;
                } else if (dy < 0 && mPullLoadEnabled && mHasMoreData && !mRefreshableView.canScrollVertically(1)) {
                    mPulling = -1;
                }
                mStartY = ev.getY();
            }
        }
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // detectPull is repeated here because events reach onTouchEvent directly when no child
        // consumed the down.
        if (!detectPull(ev)) {
            // 按下时没有子控件接收事件，也要接着收到后续的移动
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && (mPullRefreshEnabled || mPullLoadEnabled);
        }
        // Distance along the pull direction, clamped at 0 and halved by FRICTION: with mPulling at
        // -1, a finger moved 120 px up gives (-120 × -1) / 2 = 60 px, and moving back past the
        // start gives 0.
        int offset = (int) (Math.max(0, (ev.getY() - mStartY) * mPulling) / FRICTION);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mPulling > 0) {
                    // Example with a 60 px header: an offset of 50 shows the pull hint, and 60 or
                    // more shows the release hint.
                    setPullDownState(offset >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, offset);
                } else {
                    mPullUpState = offset >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    // A positive scroll lifts the whole layout; pull-up state is tracked without
                    // header text or listener calls.
                    scrollTo(0, offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Copied and then cleared, so the branch below still knows the direction while the
                // layout is already unpulled when callbacks run.
                int pulling = mPulling;
                mPulling = 0;
                if (pulling > 0) {
                    if (mPullDownState == State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        setPullDownState(State.RESET, 0);
                    }
                } else {
                    // The scroll is reset before loading, so during a load the content sits in
                    // place and the footer shows instead.
                    scrollTo(0, 0);
                    if (mPullUpState == State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        mPullUpState = State.RESET;
                    }
                }
                break;
        }
        // Consuming every event of an active pull keeps the gesture here until it ends.
        return true;
    }
}
