/*
 * Supplies the banner's page views and fills them: createImageView builds a drawee view, and
 * displayImage hands each item with that view to the shared ImageHelper.
 */
package com.solriria.admin;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;
import com.youth.banner.loader.ImageLoader;

/**
 * Full-screen image pages: each item is a URL or a local path, shown whole on a black page.
 */
public class BannerImageLoader extends ImageLoader {

    private final Context mContext;

    public BannerImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Both casts rely on the banner passing back the view from createImageView and on every
        // item being a String; any other item type throws ClassCastException.
        ImageHelper.getInstance().loadImageWork((SimpleDraweeView) imageView, (String) path);
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.setBackgroundColor(0xFF000000);
        return view;
    }
}
