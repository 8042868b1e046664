/*
 * Styles itself in the constructor as white 11sp text on a red rounded background at least 16dp
 * wide. setBadgePosition and setBadgeMargin store their value and then run applyPosition, which
 * turns the stored position and margins into gravity and margins on the FrameLayout params. show
 * and hide switch visibility, with an optional 200 ms fade.
 */
package com.solriria.admin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count badge, placed in its parent frame by position (1 top left, 2 top right, 3 bottom
 * left, 4 bottom right, 5 centre) and margins.
 */
public class BadgeView extends AppCompatTextView {

    /**
     * Values other than 1, 3, 4 and 5 fall to the default case, so they also place the badge at
     * the top right.
     */
    private int mBadgePosition = 2;
    private int mHorizontalMargin;
    private int mVerticalMargin;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        // The horizontal padding is 5dp per side and there is no vertical padding, so the height
        // comes from the text.
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
    }

    public void setBadgePosition(int position) {
        mBadgePosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mHorizontalMargin = horizontal;
        mVerticalMargin = vertical;
        applyPosition();
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
    }

    public void hide(boolean animate) {
        if (animate) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(200);
            startAnimation(fadeOut);
        }
        setVisibility(View.GONE);
    }

    private void applyPosition() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Until the badge has FrameLayout params, usually until it sits in a FrameLayout, nothing
        // changes. The stored values are applied on the next setter call.
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) params;
        switch (mBadgePosition) {
            case 1:
                frame.gravity = Gravity.START | Gravity.TOP;
                break;
            case 3:
                frame.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case 4:
                frame.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case 5:
                frame.gravity = Gravity.CENTER;
                break;
            default:
                frame.gravity = Gravity.END | Gravity.TOP;
                break;
        }
        // The margins keep the badge off the frame's edges on its own sides only.
        int horizontal = frame.gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        // For example, position 4 with margins (10, 6) gives END|BOTTOM, so the margins are left
        // 0, top 0, right 10 and bottom 6. For position 5, CENTER masks to the centre values on
        // both axes, so all four margins are 0.
        int vertical = frame.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        frame.setMargins(horizontal == Gravity.START ? mHorizontalMargin : 0,
                vertical == Gravity.TOP ? mVerticalMargin : 0,
                horizontal == Gravity.END ? mHorizontalMargin : 0,
                vertical == Gravity.BOTTOM ? mVerticalMargin : 0);
        // Setting the edited params again makes the parent lay the badge out with the new gravity
        // and margins.
        setLayoutParams(frame);
    }
}
