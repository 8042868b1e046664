// Stand-in for NewbieGuide's Controller: shows the guide once per label (remembered in shared
// preferences) as a dimmed overlay over the activity's content, with the highlighted views cut out
// and each highlight's guide layout beside it. A tap on a highlight runs its click action; a tap
// elsewhere goes to the next page, and after the last page the overlay is removed.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

public class Controller {
    private final Builder mBuilder;
    private GuideLayout mLayout;
    private int mPage;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    private Activity activity() {
        return mBuilder.activity != null ? mBuilder.activity : mBuilder.fragment.getActivity();
    }

    public void show() {
        Activity activity = activity();
        if (activity == null || mLayout != null || mBuilder.pages.isEmpty()) return;
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // Each label shows its guide at most once here, since a plain true flag is stored before
        // the overlay appears. NewbieGuide's own controller counts shows per label against the
        // builder's show count and can be set to always show.
        if (prefs.getBoolean(mBuilder.label, false)) return;
        prefs.edit().putBoolean(mBuilder.label, true).apply();
        mLayout = new GuideLayout(activity);
        mPage = 0;
        mLayout.showPage(mBuilder.pages.get(0));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (mLayout != null && mLayout.getParent() instanceof ViewGroup) ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        mLayout = null;
    }

    private class GuideLayout extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private GuidePage mGuidePage;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void showPage(GuidePage page) {
            mGuidePage = page;
            removeAllViews();
            for (HighLight h : page.highLights) {
                RelativeGuide guide = h.options == null ? null : h.options.relativeGuide;
                View view = guide == null ? new View(getContext()) : LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
                addView(view);
            }
            requestLayout();
            invalidate();
        }

        /** The highlighted view's bounds in this overlay's coordinates. */
        private Rect bounds(View view) {
            int[] mine = new int[2], its = new int[2];
            getLocationInWindow(mine);
            view.getLocationInWindow(its);
            int l = its[0] - mine[0], t = its[1] - mine[1];
            return new Rect(l, t, l + view.getWidth(), t + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < getChildCount() && i < mGuidePage.highLights.size(); i++) {
                HighLight h = mGuidePage.highLights.get(i);
                RelativeGuide guide = h.options == null ? null : h.options.relativeGuide;
                if (guide == null) continue;
                View child = getChildAt(i);
                Rect r = bounds(h.view);
                int w = child.getMeasuredWidth(), ht = child.getMeasuredHeight(), x = r.left, y = r.bottom + guide.padding;
                switch (guide.gravity) {
                    case Gravity.TOP:
                        y = r.top - guide.padding - ht;
                        break;
                    case Gravity.LEFT:
                        x = r.left - guide.padding - w;
                        y = r.top;
                        break;
                    case Gravity.RIGHT:
                        x = r.right + guide.padding;
                        y = r.top;
                        break;
                }
                child.layout(x, y, x + w, y + ht);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            for (HighLight h : mGuidePage.highLights) {
                Rect r = bounds(h.view);
                if (h.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.max(r.width(), r.height()) / 2f, mPaint);
                } else {
                    canvas.drawRect(r, mPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
            for (HighLight h : mGuidePage.highLights) {
                if (bounds(h.view).contains((int) event.getX(), (int) event.getY())) {
                    if (h.options != null && h.options.onClickListener != null) h.options.onClickListener.onClick(h.view);
                    return true;
                }
            }
            if (++mPage < mBuilder.pages.size()) showPage(mBuilder.pages.get(mPage));
            else remove();
            return true;
        }
    }
}
