// Stand-in for NewbieGuide's HighLight: a highlighted view and the shape cut out around it.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public final View view;
    public final Shape shape;
    public final HighlightOptions options;

    HighLight(View view, Shape shape, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }

    public enum Shape {
        CIRCLE, RECTANGLE
    }
}
