// Stand-in for banner 1.4.x's Banner: a ViewPager2 carousel of the images, each page made and filled
// by the image loader; style 1 shows dots and 2 shows "n/total"; it can turn pages by itself every
// delay; positions are 0-based.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager2 mPager;
    private final TextView mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private int mStyle = 1;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // After the last page this scrolls back across every page to the first, where the
            // library loops on to the first page seamlessly.
            if (mImages.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public Banner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        mPager.setAdapter(new PageAdapter());
        showIndicator();
        if (mAutoPlay) startAutoPlay();
        return this;
    }

    public void setCurrentItem(int position) {
        mPager.setCurrentItem(position, false);
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    /**
     * Autoplay keeps running while the user touches or drags the pager, unlike the library, which
     * pauses it during a touch.
     */
    public void startAutoPlay() {
        removeCallbacks(mNext);
        postDelayed(mNext, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mNext);
    }

    private void showIndicator() {
        int count = mImages.size(), current = mPager.getCurrentItem();
        StringBuilder text = new StringBuilder();
        if (mStyle == 2) {
            text.append(current + 1).append('/').append(count);
        } else if (mStyle != 0 && count > 1) {
            for (int i = 0; i < count; i++) text.append(i == current ? '●' : '○');
        }
        mIndicator.setText(text);
        mIndicator.setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mImageLoader != null ? mImageLoader.createImageView(parent.getContext()) : null;
            if (view == null) view = new android.widget.ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (mImageLoader != null) mImageLoader.displayImage(holder.itemView.getContext(), mImages.get(position), holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
