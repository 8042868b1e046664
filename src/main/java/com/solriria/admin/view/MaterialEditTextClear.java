/*
 * An editable text field that draws an icon at its right edge and clears its text when that icon
 * is tapped. With empty text it draws a tinted copy of the more mipmap. With text it draws the
 * primary-tinted clear icon, and only then does onTouchEvent catch taps. init resolves the colours
 * first, because generateIconBitmaps bakes them into four tinted copies of each icon. Two touch
 * flags carry state from ACTION_DOWN to ACTION_UP, so the text is cleared only when a press starts
 * and ends on the button.
 */
package com.solriria.admin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.solriria.admin.R;
import com.rengwuxian.materialedittext.Colors;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.util.SizeUtils;

public class MaterialEditTextClear extends MaterialEditText {
    /**
     * When false, onDraw draws no icon and onTouchEvent hands every event to the parent class; it
     * starts out true.
     */
    private boolean alwaysCleanBtn = true;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int primaryColor;
    private int baseColor;
    private int errorColor;
    private int iconSize;
    /**
     * Four tinted variants of one icon, in the order generateIconBitmaps(Bitmap) builds them: 0
     * base, 1 primary, 2 faded base, 3 error.
     */
    private Bitmap[] clearButtonBitmaps;
    private Bitmap[] nextBitmaps;
    private int iconOuterWidth;
    private int iconOuterHeight;
    /**
     * clearButtonTouched marks a gesture that began on the button, so all its later events are
     * consumed. clearButtonClicking is dropped once the finger leaves the button, which cancels
     * the clear on release.
     */
    private boolean clearButtonTouched;
    private boolean clearButtonClicking;

    public MaterialEditTextClear(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialEditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // iconSize must be set before the bitmaps are built below, since generateIconBitmaps and
        // scaleIcon read it.
        iconSize = SizeUtils.dp2px(context, 32);
        iconOuterWidth = SizeUtils.dp2px(context, 48);
        iconOuterHeight = SizeUtils.dp2px(context, 32);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        baseColor = ta.getColor(2, 0xFF000000);

        // The primary colour falls through three sources in turn: the platform colorPrimary on
        // Lollipop and later, then an app colorPrimary attribute looked up by name, then
        // baseColor.
        TypedValue typedValue = new TypedValue();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Thrown only to jump into the fallback branch below Lollipop.
                throw new RuntimeException("SDK_INT less than LOLLIPOP");
            }

            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            primaryColor = typedValue.data;
        } catch (Exception ex) {
            try {
                int colorPrimaryValue = getResources().getIdentifier(
                        "colorPrimary", "attr", getContext().getPackageName());
                if (colorPrimaryValue != 0) {
                    context.getTheme().resolveAttribute(colorPrimaryValue, typedValue, true);
                    primaryColor = typedValue.data;
                } else {
                    throw new RuntimeException("colorPrimary not found");
                }
            } catch (Exception e) {
                primaryColor = baseColor;
            }
        }
        // A value set in the view's own attributes overrides the theme lookup.
        primaryColor = ta.getColor(24, primaryColor);

        errorColor = ta.getColor(6, Color.parseColor("#e7492E"));
        clearButtonBitmaps = generateIconBitmaps(R.drawable.met_ic_clear);
        nextBitmaps = generateIconBitmaps(R.mipmap.more);
    }

    /**
     * Decodes twice: first only the bounds, to pick a sample size, then the pixels. For example,
     * with iconSize 96px and a 200px image, inSampleSize is 200 / 96 = 2, so the decode comes out
     * near 100px and scaleIcon finishes the job. An id of -1 gives null.
     */
    private Bitmap[] generateIconBitmaps(int id) {
        if (id == -1) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, options);
        int maxSize = Math.max(options.outWidth, options.outHeight);
        if (maxSize > iconSize) {
            options.inSampleSize = maxSize / iconSize;
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;

        return generateIconBitmaps(BitmapFactory.decodeResource(getResources(), id, options));
    }

    /**
     * Makes four mutable ARGB copies of the scaled icon and floods each with one colour in SRC_IN
     * mode, which keeps the icon's alpha shape and replaces its colour. A null bitmap from a
     * failed decode gives null.
     */
    private Bitmap[] generateIconBitmaps(Bitmap origin) {
        if (origin == null) return null;
        Bitmap[] bitmaps = new Bitmap[4];

        origin = scaleIcon(origin);

        bitmaps[0] = origin.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmaps[0]);
        // Keeps baseColor's RGB and sets the alpha to 0xFF or 0x8A by Colors.isLight; 0x80123456
        // becomes 0x8A123456 when isLight is false.
        canvas.drawColor((baseColor & 0x00FFFFFF) | (Colors.isLight(baseColor) ? 0xFF000000 : 0x8A000000), PorterDuff.Mode.SRC_IN);

        bitmaps[1] = origin.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmaps[1]);
        canvas.drawColor(primaryColor, PorterDuff.Mode.SRC_IN);

        bitmaps[2] = origin.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmaps[2]);
        canvas.drawColor((baseColor & 0x00FFFFFF) | (Colors.isLight(baseColor) ? 0x4C000000 : 0x42000000), PorterDuff.Mode.SRC_IN);

        bitmaps[3] = origin.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmaps[3]);
        canvas.drawColor(errorColor, PorterDuff.Mode.SRC_IN);

        return bitmaps;
    }

    /**
     * Shrinks the icon so its fitted side equals iconSize and keeps the aspect ratio; icons
     * already within size are returned unchanged, never enlarged. With iconSize 96, 120x60 becomes
     * 96x48 and 60x120 becomes 48x96.
     */
    private Bitmap scaleIcon(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        int destSize = Math.max(width, height);
        if (destSize == iconSize) {
            return origin;
        }
        if (destSize > iconSize) {
            if (width > iconSize) {
                height = (int) (iconSize * ((float) height / width));
                width = iconSize;
            } else {
                width = (int) (iconSize * ((float) width / height));
                height = iconSize;
            }
            origin = Bitmap.createScaledBitmap(origin, width, height, false);
        }
        return origin;
    }

    public void setAlwaysCleanBtn(boolean alwaysCleanBtn) {
        this.alwaysCleanBtn = alwaysCleanBtn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alwaysCleanBtn && isEnabled()) {
            // With empty text the icon sits flush with the right edge, 1.5 icon heights down; a
            // 96px icon lands at y = 144.
            Bitmap bitmap = nextBitmaps[0];
            int offsetY = (int) (bitmap.getHeight() * 1.5f);
            int offsetX = getWidth() - bitmap.getWidth();

            // With text the clear icon is drawn at height / 1.25 (96px gives y = 76), the top that
            // insideClearButton tests.
            if (!TextUtils.isEmpty(getText())) {
                bitmap = clearButtonBitmaps[1];
                offsetY = (int) (bitmap.getHeight() / 1.25f);
                offsetX = (int) (getWidth() - bitmap.getWidth() * 1.0f);
            }
            canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Empty text leaves nothing to clear, so the button is inert and the field behaves
        // normally.
        if (TextUtils.isEmpty(getText())) {
            return super.onTouchEvent(event);
        }
        if (alwaysCleanBtn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true without calling the parent class keeps this press from the
                    // parent's text handling.
                    if (insideClearButton(event)) {
                        clearButtonTouched = true;
                        clearButtonClicking = true;
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Nothing to do here; the check after the switch drops clearButtonClicking
                    // once the finger moves off the button.
                    break;

                case MotionEvent.ACTION_CANCEL:
                    clearButtonTouched = false;
                    clearButtonClicking = false;
                    break;

                case MotionEvent.ACTION_UP:
                    // Clears only if the press never left the button, and resets the tag together
                    // with the text.
                    if (clearButtonClicking) {
                        if (!TextUtils.isEmpty(getText())) {
                            setTag(null);
                            setText(null);
                        }
                        clearButtonClicking = false;
                    }
                    if (clearButtonTouched) {
                        clearButtonTouched = false;
                        return true;
                    }
                    break;

                default:
                    return super.onTouchEvent(event);
            }

            if (clearButtonClicking) {
                if (!insideClearButton(event)) {
                    clearButtonClicking = false;
                }
            }

            if (clearButtonTouched) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Tests a rectangle of iconOuterWidth by iconOuterHeight, with its left edge 1.5 icon widths
     * in from the right edge and its top at the drawn clear icon. With a 600px view, a 96px icon
     * and 3x density, x runs 456 to 600 and y runs 76 to 172.
     */
    private boolean insideClearButton(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        Bitmap bitmap = clearButtonBitmaps[1];
        final int offsetY = (int) (bitmap.getHeight() / 1.25f);
        final int offsetX = (int) (getWidth() - bitmap.getWidth() * 1.5f);

        return
                x >= offsetX && x < offsetX + iconOuterWidth &&
                        y >= offsetY && y < offsetY + iconOuterHeight;
    }
}
