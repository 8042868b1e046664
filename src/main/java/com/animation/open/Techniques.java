/*
 * Builds the animators for two slide effects; each constant passes its own start and end values to
 * slide, which runs a vertical move and an alpha fade together in one AnimatorSet.
 */
package com.animation.open;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 可播放的动画：从上方滑入、向上方滑出
 */
public enum Techniques {

    SlideInDown {
        @Override
        Animator animator(View target) {
            // Using minus the bottom edge as the start places the view just above its parent's
            // top, and from there it slides down into place.
            return slide(target, -target.getBottom(), 0, 0, 1);
        }
    },

    SlideOutUp {
        @Override
        Animator animator(View target) {
            return slide(target, 0, -target.getBottom(), 1, 0);
        }
    };

    abstract Animator animator(View target);

    private static Animator slide(View target, float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromY, toY),
                ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha));
        return set;
    }
}
