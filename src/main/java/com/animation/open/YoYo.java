/*
 * Configures and starts one Techniques animation on a view. with picks the effect, delay and
 * duration set the timing (duration defaults to 1000 ms), and onEnd stores a callback. playOn
 * builds the animator, starts it and wraps it in a handle whose stop cancels it. A cancelled
 * animation never reaches the end callback.
 */
package com.animation.open;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 在控件上播放Techniques动画：YoYo.with(技巧).delay(..).duration(..).onEnd(..).playOn(控件)
 */
public class YoYo {

    private final Techniques mTechnique;
    private long mDelay;
    private long mDuration = 1000;
    private AnimatorCallback mEnd;

    private YoYo(Techniques technique) {
        mTechnique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo delay(long delay) {
        mDelay = delay;
        return this;
    }

    public YoYo duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * 动画正常播放完时回调，被stop的动画不回调
     */
    public YoYo onEnd(AnimatorCallback callback) {
        mEnd = callback;
        return this;
    }

    public YoYoString playOn(View target) {
        final Animator animator = mTechnique.animator(target);
        animator.setStartDelay(mDelay);
        animator.setDuration(mDuration);
        // Animator calls onAnimationEnd after onAnimationCancel as well, so the listener records
        // the cancel to keep stop from reaching the onEnd callback.
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mEnd is read when the animation ends, not when playOn runs, so a callback set
                // after playOn still fires.
                if (!mCanceled && mEnd != null) {
                    mEnd.call(animation);
                }
            }
        });
        animator.start();
        return new YoYoString(animator);
    }

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static class YoYoString {
        private final Animator mAnimator;

        private YoYoString(Animator animator) {
            mAnimator = animator;
        }

        public void stop() {
            mAnimator.cancel();
        }
    }
}
