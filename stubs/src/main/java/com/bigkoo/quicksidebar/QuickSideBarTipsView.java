// Stand-in for QuickSideBar's QuickSideBarTipsView: a round bubble showing the touched letter at the
// height where it was touched.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private float mY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text, int position, float y) {
        mText = text;
        mY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) return;
        float r = Math.min(getWidth(), 60 * getResources().getDisplayMetrics().density) / 2;
        float cy = Math.max(r, Math.min(getHeight() - r, mY));
        mPaint.setColor(Color.rgb(45, 160, 240));
        canvas.drawCircle(getWidth() - r, cy, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(r);
        canvas.drawText(mText, getWidth() - r, cy + r / 3, mPaint);
    }
}
