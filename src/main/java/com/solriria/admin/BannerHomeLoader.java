/*
 * Banner image loader that creates a SimpleDraweeView for each page and loads the page item's
 * image URL into it through ImageHelper. Each item passed as path must be an OpenBroadcast, and
 * each view must be one made by createImageView, or the casts throw.
 */
package com.solriria.admin;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;
import com.work.api.open.model.client.OpenBroadcast;
import com.youth.banner.loader.ImageLoader;

/**
 * Home banner pages: each item is an OpenBroadcast whose picture fills the page.
 */
public class BannerHomeLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageHelper.getInstance().loadImageWork((SimpleDraweeView) imageView, ((OpenBroadcast) path).getImgUrl());
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
