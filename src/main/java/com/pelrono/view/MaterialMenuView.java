/*
 * ImageView that owns a density-scaled MaterialMenuDrawable and switches its shape through
 * setState; the CENTER scale type draws the icon at its intrinsic size instead of stretching it.
 */
package com.pelrono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示MaterialMenuDrawable图标的按钮
 */
public class MaterialMenuView extends ImageView {

    private final MaterialMenuDrawable mDrawable;

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawable = new MaterialMenuDrawable(getResources().getDisplayMetrics().density);
        setImageDrawable(mDrawable);
        setScaleType(ScaleType.CENTER);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        mDrawable.setIconState(state);
    }
}
