// Stand-in for ParallaxBackLayout's ParallaxHelper: one swipe-back switch per activity, never null.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class ParallaxHelper {
    private static final Map<Activity, ParallaxBackLayout> LAYOUTS = new WeakHashMap<>();

    public static synchronized ParallaxBackLayout getParallaxBackLayout(Activity activity) {
        ParallaxBackLayout layout = LAYOUTS.get(activity);
        if (layout == null) LAYOUTS.put(activity, layout = new ParallaxBackLayout());
        return layout;
    }
}
