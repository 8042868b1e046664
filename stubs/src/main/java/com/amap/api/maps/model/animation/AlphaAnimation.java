// Stand-in for the AMap SDK's AlphaAnimation: fades a marker from one alpha to another.
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    private final float mTo;

    public AlphaAnimation(float from, float to) {
        mTo = to;
    }

    @Override
    public float endAlpha(float alpha) {
        return mTo;
    }
}
