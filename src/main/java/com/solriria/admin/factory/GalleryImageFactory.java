/*
 * Wires image picking onto views and list adapters using GalleryFinal, Fresco draweee views and
 * ImageHelper. For a single image, the SimpleDraweeView's tag holds the chosen path and is the
 * shared state: a tap either previews that path or opens the picker, and the delete button clears
 * it, with an optional listener told of each change. For several images it builds an
 * OtherImageAdapter whose list can start with an empty PhotoInfo acting as an add slot. Tapping
 * that slot opens the multi-picker, and tapping a real photo opens the viewer at the matching
 * index. Both entry points only attach listeners, so they must run after the views or adapter
 * exist.
 */
package com.solriria.admin.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.activity.ImageActivity;
import com.solriria.admin.adapter.OtherImageAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageFactory {

    /**
     * Request code passed to both GalleryFinal open calls here; the callbacks never read it, so
     * single and multi picking share it.
     */
    private static final int REQUEST_SELECT_IMAGE = 200;

    /**
     * Same as the three-argument form with no listener, so selection and deletion only update the
     * two views.
     */
    public static void onSelectSingleImage(final SimpleDraweeView targetView, final ImageView mDelete) {
        onSelectSingleImage(targetView, mDelete, null);
    }

    /**
     * Returns without attaching anything if either view is null. Afterwards the target view's tag
     * decides what a tap does, so the caller must not use that tag for anything else.
     */
    public static void onSelectSingleImage(final SimpleDraweeView targetView,
                                           final ImageView mDelete,
                                           final OnHandlerGalleryImageChangeListener callback) {
        if (targetView == null || mDelete == null) {
            return;
        }
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty tag means a photo is already shown, so the tap previews it instead
                // of picking again.
                String uri = (String) targetView.getTag();
                if (!TextUtils.isEmpty(uri)) {
                    ImageActivity.launcherImageActivity(targetView.getContext(), uri);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_SELECT_IMAGE, new GalleryFinal.OnHandlerResultCallback() {
                        @Override
                        public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                            // Only the first picked photo is used. Its path is stored as the tag
                            // so that a later tap previews it and the delete button can evict it
                            // from the cache.
                            PhotoInfo photoInfo = resultList.get(0);
                            ImageHelper.getInstance().loadImageWork(targetView, photoInfo.getPhotoPath());
                            targetView.setTag(photoInfo.getPhotoPath());
                            mDelete.setVisibility(View.VISIBLE);
                            if (callback != null) {
                                callback.onSelectPhoto(photoInfo);
                            }
                        }

                        @Override
                        public void onHandlerFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
            }
        });
        // Clearing the tag and reloading with a null path returns the view to its empty state, so
        // the next tap opens the picker again. The old path is also evicted from ImageHelper's
        // cache.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = (String) targetView.getTag();
                targetView.setTag(null);
                ImageHelper.getInstance().clearCache(uri);
                ImageHelper.getInstance().loadImageWork(targetView, null, false);
                mDelete.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onDeletePhoto();
                }
            }
        });

    }

    /**
     * The adapter's data starts as one empty PhotoInfo, which is the add slot. That slot stays at
     * the front while fewer than max photos are chosen, and all picking happens through item
     * clicks.
     */
    public static OtherImageAdapter onSelectMultiImage(final int max) {
        List<PhotoInfo> data = new ArrayList<>();
        data.add(new PhotoInfo());

        final OtherImageAdapter mOtherAdapter = new OtherImageAdapter(data, max);
        mOtherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoInfo photoInfo = (PhotoInfo) mOtherAdapter.getItem(position);
                if (photoInfo == null) {
                    return;
                }
                // An empty path marks the add slot. The picker opens with camera and preview
                // enabled, capped at max, and the current adapter data is passed as the
                // preselection so earlier picks stay checked.
                if (TextUtils.isEmpty(photoInfo.getPhotoPath())) {
                    FunctionConfig functionConfig = new FunctionConfig.Builder()
                            .setEnableCamera(true)
                            .setEnablePreview(true)
                            .setMutiSelectMaxSize(max)
                            .setSelected(mOtherAdapter.getData())
                            .build();


                    GalleryFinal.openGalleryMuti(REQUEST_SELECT_IMAGE, functionConfig, new GalleryFinal.OnHandlerResultCallback() {
                        @Override
                        public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                            // The picker returns the whole selection, which replaces the list. The
                            // add slot is put back at index 0 only below the cap: with max 9,
                            // picking 3 photos gives 4 items, while picking 9 adds no slot.
                            if (resultList.size() < max) {
                                resultList.add(0, new PhotoInfo());
                            }
                            mOtherAdapter.setNewData(new ArrayList<PhotoInfo>(resultList));
                        }

                        @Override
                        public void onHandlerFailure(int requestCode, String errorMsg) {

                        }
                    });
                } else {
                    final List<String> photos = new ArrayList<>();
                    // The viewer receives only real paths, so the tapped position is shifted by
                    // one when item 0 is the add slot. With the slot plus three photos, tapping
                    // position 2 opens index 1, which is the second photo.
                    int headerCount = 0;
                    PhotoInfo header = mOtherAdapter.getItem(0);
                    if (header != null) {
                        headerCount = TextUtils.isEmpty(header.getPhotoPath()) ? 1 : 0;
                    }
                    for (PhotoInfo item : mOtherAdapter.getData()) {
                        String photoPath = item.getPhotoPath();
                        if (!TextUtils.isEmpty(photoPath)) {
                            photos.add(photoPath);
                        }
                    }
                    ImageActivity.launcherImageActivity(mOtherAdapter.getContext(), photos, position - headerCount);
                }
            }
        });

        return mOtherAdapter;
    }

    /**
     * Optional callback for the single-image helper, fired after the view and the delete button
     * have been updated.
     */
    public interface OnHandlerGalleryImageChangeListener {

        void onSelectPhoto(PhotoInfo photoInfo);

        void onDeletePhoto();
    }
}
