/*
 * Base RecyclerView decoration that reserves space after each item and paints a solid divider
 * there. getSize decides per adapter position whether an item gets a divider and how thick it is.
 * Subclasses turn that size into offsets and a rectangle for their orientation, and both flip to
 * the other side of the item when a LinearLayoutManager lays out in reverse. The generic Builder
 * returns the concrete builder type, so chained calls keep subclass methods such as build.
 */
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线：默认最后一项后面没有
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 按位置给出分割线的粗细(像素)
     */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();
    private final int mSize;
    private final SizeProvider mSizeProvider;
    /**
     * False by default, so the last adapter position gets no offset and no paint.
     */
    private final boolean isShowLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mSizeProvider = builder.mSizeProvider;
        isShowLastDivider = builder.isShowLastDivider;
    }

    /**
     * 按列表方向设置一项的分割线占位；reverse为倒序排列(分割线在另一侧)
     */
    protected abstract void setItemOffsets(Rect outRect, int size, boolean reverse);

    /**
     * 一项的分割线所在的区域
     */
    protected abstract void getDividerBounds(Rect bounds, View child, int size, boolean reverse);

    private int getSize(int position, RecyclerView parent) {
        // An item with no adapter position, or a list with no adapter, gets no divider.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) return 0;
        // With 5 items, positions 0 to 3 get a divider and position 4 gets none unless
        // showLastDivider was called; when a provider is set it replaces mSize for every other
        // position and may return 0 to skip one.
        if (!isShowLastDivider && position >= parent.getAdapter().getItemCount() - 1) return 0;
        return mSizeProvider != null ? mSizeProvider.dividerSize(position, parent) : mSize;
    }

    private static boolean isReverse(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a LinearLayoutManager or a subclass of it can report reverse; any other manager
        // counts as forward.
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = getSize(parent.getChildAdapterPosition(view), parent);
        if (size > 0) {
            setItemOffsets(outRect, size, isReverse(parent));
        } else {
            // Items without a divider take no extra space.
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Fully transparent paint would draw nothing, so the loop is skipped.
        if (mPaint.getAlpha() == 0) return;
        boolean reverse = isReverse(parent);
        // Only attached children are drawn, so each divider follows a visible item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int size = getSize(parent.getChildAdapterPosition(child), parent);
            if (size > 0) {
                getDividerBounds(mBounds, child, size, reverse);
                c.drawRect(mBounds, mPaint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private int mColor = 0xFFE5E5E5;
        private int mSize;
        private SizeProvider mSizeProvider;
        private boolean isShowLastDivider;

        public Builder(Context context) {
            mContext = context;
            // Default thickness is the density rounded, at least 1 px: density 2.625 gives 3 px,
            // and 0.75 gives 1 px.
            mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(int colorResId) {
            // Resolves the color once, against the builder's context, at the time of the call.
            return color(ContextCompat.getColor(mContext, colorResId));
        }

        public T sizeResId(int sizeResId) {
            // Replaces the density default; a sizeProvider, if also set, still takes precedence at
            // draw time.
            mSize = mContext.getResources().getDimensionPixelSize(sizeResId);
            return (T) this;
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            isShowLastDivider = true;
            return (T) this;
        }
    }
}
