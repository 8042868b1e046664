/*
 * Decoration for vertical lists that reserves size pixels below each item, or above it in a
 * reverse layout, and paints a bar across the item's width there.
 */
package com.pull.refresh.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的横向分割线，画在每项下面
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size, boolean reverse) {
        // Example: size 3 gives a bottom offset of 3, or a top offset of 3 when reversed.
        outRect.set(0, reverse ? size : 0, 0, reverse ? 0 : size);
    }

    @Override
    protected void getDividerBounds(Rect bounds, View child, int size, boolean reverse) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int dx = (int) child.getTranslationX();
        // The bar starts just outside the item's bottom margin, or ends at its top margin when
        // reversed, and moves with the item's translation so it follows item animations.
        int top = reverse ? child.getTop() - params.topMargin - size : child.getBottom() + params.bottomMargin;
        top += (int) child.getTranslationY();
        bounds.set(child.getLeft() + dx, top, child.getRight() + dx, top + size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
