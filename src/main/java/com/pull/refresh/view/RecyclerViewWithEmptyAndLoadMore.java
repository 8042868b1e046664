/*
 * RecyclerView that shows its empty view whenever the adapter has no data items, watching the
 * current adapter through one shared observer. Setting the adapter, the empty view or the header
 * flag each re-checks at once, so they may be set in any order.
 */
package com.pull.refresh.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 没有数据时显示空视图的RecyclerView
 */
public class RecyclerViewWithEmptyAndLoadMore extends RecyclerView {

    private View mEmptyView;
    /** 第一项是列表头，不算数据 */
    private boolean isEmptyHeader;

    /**
     * Only full changes, inserts and removes re-check; moves and item updates leave the count
     * unchanged.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public RecyclerViewWithEmptyAndLoadMore(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // The old adapter is unregistered first, so its later changes no longer toggle this
            // empty view.
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setEmptyHeader(boolean emptyHeader) {
        isEmptyHeader = emptyHeader;
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView != null) {
            Adapter adapter = getAdapter();
            // Example: with the header flag set, an adapter with 1 item counts as empty and one
            // with 2 does not; without the flag only 0 is empty, and no adapter is always empty.
            boolean empty = adapter == null || adapter.getItemCount() <= (isEmptyHeader ? 1 : 0);
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
