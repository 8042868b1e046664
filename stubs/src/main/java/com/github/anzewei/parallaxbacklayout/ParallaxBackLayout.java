// Stand-in for ParallaxBackLayout's ParallaxBackLayout: holds whether the edge swipe may close the
// activity (the stand-in draws no swipe).
package com.github.anzewei.parallaxbacklayout;

public class ParallaxBackLayout {
    private boolean mEnableGesture = true;

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }
}
