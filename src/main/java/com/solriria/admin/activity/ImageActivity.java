/*
 * Full-screen, swipeable viewer for one or more images, started through launcherImageActivity,
 * which puts the image list and starting index in the intent. Tapping an image closes the screen.
 * The download button fetches the current image through downFile when its string starts with
 * "http". On success it shows the saved path and sends a media-scanner broadcast for the file.
 * Other non-empty strings only get the saved toast showing the string itself.
 */
package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solriria.admin.BannerImageLoader;
import com.solriria.admin.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.jaeger.library.StatusBarUtil;
import com.work.api.open.Solriria;
import com.work.api.open.model.DownFileReq;
import com.work.api.open.model.DownFileResp;
import com.work.util.FileUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 放大图片
 */

public class ImageActivity extends BaseActivity implements View.OnClickListener {

    private Banner mBanner;
    private List<String> mImage;

    /**
     * Intent key for the starting page; the image list uses the class's simple name as its key.
     */
    private static String BANNER_INDEX = "banner_index";

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        this.mImage = getIntent().getStringArrayListExtra(ImageActivity.class.getSimpleName());
        this.mBanner = findViewById(R.id.banner);
        this.mBanner.setImageLoader(new BannerImageLoader(this));
        this.mBanner.setImages(mImage);
        this.mBanner.setBannerStyle(2);
        this.mBanner.isAutoPlay(false);
        final int index = getIntent().getIntExtra(BANNER_INDEX, 0);
        this.mBanner.start();
        // Opens at the index from the intent, defaulting to 0.
        this.mBanner.setCurrentItem(index);
        this.mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Tapping any image closes the viewer.
                finish();
            }
        });
        findViewById(R.id.down_img).setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // A translucent status bar is set because the base title bar is hidden and the image fills
        // the screen.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        final MaterialMenuView backImg = findViewById(R.id.title_back);
        backImg.setState(MaterialMenuDrawable.IconState.X);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
    }

    public static void launcherImageActivity(Context context, String image) {
        // A single image is wrapped in a one-item list and opened at index 0.
        List<String> _image = new ArrayList<>();
        _image.add(image);
        launcherImageActivity(context, _image, 0);
    }

    public static void launcherImageActivity(Context context, List<String> image, int index) {
        final Intent intent = new Intent(context, ImageActivity.class);
        final Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList(ImageActivity.class.getSimpleName(), (ArrayList<String>) image);
        bundle.putInt(BANNER_INDEX, index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        final int currentItem = this.mBanner.getCurrentItem();
        // The banner's current item is used as an index into the same list given to setImages.
        final String img = mImage.get(currentItem);
        if (!TextUtils.isEmpty(img)) {
            if (img.startsWith("http")) {
                DownFileReq req = new DownFileReq();
                req.setDownloadUrl(img);
                req.setDirFile(FileUtils.getCameraFilePath());
                // The file is saved to the camera directory under a name cut from the URL by
                // StringUtils.subStr, with "_thumb" removed from it.
                req.setFileName(StringUtils.subStr(img, "", "/", 1).replace("_thumb", ""));
                showProgressLoading();
                Solriria.getSession().downFile(req, this);
            } else {
                // A non-http string gets no download; the toast reports the string itself as the
                // saved location.
                ToastUtil.warning(ImageActivity.this, getString(R.string.toast_save_image_success, img));
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (req instanceof DownFileReq && resp instanceof DownFileResp) {
                final String savePath = ((DownFileResp) resp).getSaveFilePath();
                // A successful response with no save path is treated as a failed download.
                if (savePath == null) {
                    ToastUtil.warning(ImageActivity.this, R.string.toast_image_download_error);
                    return;
                }
                ToastUtil.success(ImageActivity.this,
                        this.getResources().getString(R.string.toast_save_image_success, savePath));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The media-scanner broadcast asks the system to index the saved file so
                        // it shows up in gallery apps; it is sent from a background thread.
                        ImageActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(savePath))));
                    }
                }).start();
            }
        } else {
            // Any failed response shows the same download-error toast.
            ToastUtil.warning(ImageActivity.this, R.string.toast_image_download_error);
        }
    }
}
