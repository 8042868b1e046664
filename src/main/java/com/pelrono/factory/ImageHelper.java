/*
 * Stateless singleton that turns string addresses into Uris and hands them to Fresco views. It can
 * set circle or corner rounding on the view's hierarchy before loading, and it can evict an
 * address from Fresco's caches.
 */
package com.pelrono.factory;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 通过Fresco把网络图片、本地文件和资源图片加载到SimpleDraweeView
 */
public class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public void loadImageWork(SimpleDraweeView view, String uri) {
        view.setImageURI(toUri(uri));
    }

    /**
     * @param circle 是否裁剪成圆形
     */
    public void loadImageWork(SimpleDraweeView view, String uri, boolean circle) {
        // Passing null clears any rounding, so a reused view loaded with circle false loses an
        // earlier circle.
        view.getHierarchy().setRoundingParams(circle ? RoundingParams.asCircle() : null);
        loadImageWork(view, uri);
    }

    /**
     * @param radius 圆角半径(px)，小于0时不设置圆角
     */
    public void loadImageWork(SimpleDraweeView view, int resId, int radius) {
        // A negative radius leaves whatever rounding the view already has; 0 gives square corners.
        if (radius >= 0) {
            view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }

    /**
     * 清除该地址在内存与磁盘中的缓存
     */
    public void clearCache(String uri) {
        Uri u = toUri(uri);
        if (u != null) {
            Fresco.getImagePipeline().evictFromCache(u);
        }
    }

    /**
     * 没有scheme的地址按本地文件路径处理
     */
    private static Uri toUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // Example: "/sdcard/a.jpg" becomes a file Uri, while a string with a scheme is parsed as
        // it is; an empty or null string gives null.
        return uri.startsWith("/") ? Uri.fromFile(new File(uri)) : Uri.parse(uri);
    }
}
