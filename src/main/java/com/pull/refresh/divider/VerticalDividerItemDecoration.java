/*
 * Decoration for horizontal lists that reserves size pixels to the right of each item, or to the
 * left in a reverse layout, and paints a bar down the item's height there.
 */
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的竖向分割线，画在每项右边(倒序排列时在左边)
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size, boolean reverse) {
        // Example: size 2 gives a right offset of 2, or a left offset of 2 when reversed.
        outRect.set(reverse ? size : 0, 0, reverse ? 0 : size, 0);
    }

    @Override
    protected void getDividerBounds(Rect bounds, View child, int size, boolean reverse) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int dy = (int) child.getTranslationY();
        // The bar starts just past the item's right margin, or ends at its left margin when
        // reversed, and shifts with the item's translation on both axes.
        int left = reverse ? child.getLeft() - params.leftMargin - size : child.getRight() + params.rightMargin;
        left += (int) child.getTranslationX();
        bounds.set(left, child.getTop() + dy, left + size, child.getBottom() + dy);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
