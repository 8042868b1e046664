// Stand-in for MaterialEditText (on androidx): an AppCompatEditText that draws its floating label
// (or else its hint) above the text once there is text, and keeps the minimum character count
// callers ask about.
// Attributes: R.styleable.MaterialEditText in stubs/res/values/attrs.xml.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solriria.admin.R;

public class MaterialEditText extends AppCompatEditText {
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mFloatingLabelText;
    private int mMinCharacters;
    private int mLabelColor;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        mFloatingLabelText = a.getText(R.styleable.MaterialEditText_met_floatingLabelText);
        mMinCharacters = a.getInt(R.styleable.MaterialEditText_met_minCharacters, 0);
        mLabelColor = a.getColor(R.styleable.MaterialEditText_met_primaryColor, getCurrentHintTextColor());
        a.recycle();
        mLabelPaint.setTextSize(getTextSize() * 0.75f);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mLabelPaint.getTextSize(), getPaddingRight(), getPaddingBottom());
    }

    public void setFloatingLabelText(CharSequence text) {
        mFloatingLabelText = text;
        invalidate();
    }

    public int getMinCharacters() {
        return mMinCharacters;
    }

    /**
     * The value is only stored, with no counter or error drawn, while the library shows a
     * character counter under the text.
     */
    public void setMinCharacters(int minCharacters) {
        mMinCharacters = minCharacters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = mFloatingLabelText != null ? mFloatingLabelText : getHint();
        // The label appears without animation whenever there is text, whatever the floating label
        // mode, where the library draws it only in a floating label mode and animates it in.
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(getText())) {
            mLabelPaint.setColor(mLabelColor);
            canvas.drawText(label.toString(), getScrollX() + getPaddingLeft(), getScrollY() + mLabelPaint.getTextSize(), mLabelPaint);
        }
    }
}
