/*
 * Drawable that strokes one of three line icons, chosen by IconState, inside a square centered in
 * its bounds. Each icon is a list of segments in unit coordinates that draw scales into that
 * square. The icon therefore follows whatever bounds it is given, while the intrinsic size stays
 * 24 dp.
 */
package com.pelrono.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 用线条画出的返回箭头、关闭叉号和对勾图标
 */
public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        ARROW, X, CHECK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private IconState mState = IconState.ARROW;

    public MaterialMenuDrawable(float density) {
        // Size and stroke width both scale with density, so at density 2 the icon is 48 px wide
        // with 4 px lines.
        mSize = (int) (24 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(0xFF333333);
    }

    public void setIconState(IconState state) {
        // invalidateSelf asks the attached view to redraw, so the new shape appears without any
        // further call.
        mState = state;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // 图标画在边界中央的正方形里，四周留出1/6的空白
        float side = Math.min(b.width(), b.height()) * 2 / 3f;
        float l = b.exactCenterX() - side / 2, t = b.exactCenterY() - side / 2;
        float[] p;
        switch (mState) {
            case X:
                // Every four values form one segment (start x, start y, end x, end y) as fractions
                // of the side. The X is two diagonals, the check is two strokes meeting at .35,
                // .9, and the default arrow is three segments sharing the point 0, .5.
                p = new float[]{0, 0, 1, 1, 1, 0, 0, 1};
                break;
            case CHECK:
                p = new float[]{0, .55f, .35f, .9f, .35f, .9f, 1, .15f};
                break;
            default:
                p = new float[]{0, .5f, 1, .5f, 0, .5f, .5f, 0, 0, .5f, .5f, 1};
        }
        Path path = new Path();
        for (int i = 0; i < p.length; i += 4) {
            path.moveTo(l + p[i] * side, t + p[i + 1] * side);
            path.lineTo(l + p[i + 2] * side, t + p[i + 3] * side);
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
