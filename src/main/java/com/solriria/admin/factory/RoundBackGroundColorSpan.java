/*
 * Replaces a run of text with its own drawing: getSize reserves the measured text width plus
 * padding on both sides, and draw fills a rounded box of exactly that width before drawing the
 * text inside it. Both compute the padding through padding(paint), so the space reserved and the
 * box painted always match.
 */
package com.solriria.admin.factory;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text in textColor on a rounded box of bgColor, with a little room on each
 * side.
 */
public class RoundBackGroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;

    public RoundBackGroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float padding = padding(paint);
        float width = paint.measureText(text, start, end) + padding * 2;
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The corners are a quarter of the line height, so a 40 px line gets 10 px corners.
        float radius = (bottom - top) / 4f;
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint belongs to the caller, so its colour is put back and later text is not drawn
        // in textColor.
        paint.setColor(color);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }
}
