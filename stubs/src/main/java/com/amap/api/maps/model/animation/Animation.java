// Stand-in for the AMap SDK's marker Animation: a change a marker takes on, with start/end callbacks.
package com.amap.api.maps.model.animation;

public abstract class Animation {

    /** The marker alpha this animation leaves, given the alpha it starts from. */
    public abstract float endAlpha(float alpha);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
