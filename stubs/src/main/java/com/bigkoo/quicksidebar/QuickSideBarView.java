// Stand-in for QuickSideBar's QuickSideBarView: a vertical bar of letters (A-Z and # until
// setLetters); touching or sliding over it reports the letter under the finger.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickSideBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mLetters = new ArrayList<>(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")));
    private OnQuickSideBarTouchListener mListener;
    private int mChoose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only View here. The library's sidebar attributes for text colour, text size
     * and item height are not read, so the text is always 12sp, grey, or blue for the chosen
     * letter. QuickSideBar takes these values from the layout.
     */
    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        mLetters = new ArrayList<>(letters);
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        mListener = listener;
    }

    /** Each letter gets a row of 1.5 text heights, centred in the bar. */
    private float itemHeight() {
        return mPaint.getTextSize() * 1.5f;
    }

    private float top() {
        return (getHeight() - itemHeight() * mLetters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(45, 160, 240) : Color.GRAY);
            canvas.drawText(mLetters.get(i), getWidth() / 2f, top() + itemHeight() * (i + 1) - itemHeight() / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mListener != null) mListener.onLetterTouching(false);
            invalidate();
            return true;
        }
        int index = (int) Math.floor((event.getY() - top()) / itemHeight());
        if (index >= 0 && index < mLetters.size() && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChanged(mLetters.get(index), index, top() + itemHeight() * index);
            }
            invalidate();
        }
        if (action == MotionEvent.ACTION_DOWN && mListener != null) mListener.onLetterTouching(true);
        return true;
    }
}
