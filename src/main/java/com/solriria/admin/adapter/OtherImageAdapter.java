/*
 * Holds a list of picked photos in which an entry with an empty path acts as a placeholder kept at
 * position 0. Each row with a path shows a delete button. Deleting removes that row and puts a
 * placeholder back at the top if none is there. getImageDataList returns the photos without that
 * leading placeholder.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class OtherImageAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    private int mMax;

    public OtherImageAdapter(List<PhotoInfo> data, int max) {
        super(R.layout.adapter_other_image, data);
        mMax = max;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PhotoInfo item) {
        SimpleDraweeView imageView = helper.getView(R.id.image);
        ImageView deleteView = helper.getView(R.id.delete);
        String picUri = item.getPhotoPath();

        // The image is loaded even for an empty path. Only the delete button's visibility depends
        // on the path.
        ImageHelper.getInstance().loadImageWork(imageView, picUri);
        if (TextUtils.isEmpty(picUri)) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(v -> {
                // The holder's layout position is read when the button is tapped, so the right row
                // is removed even after earlier rows have moved.
                remove(helper.getLayoutPosition());
                // After the removal there are three cases. An empty list gets a placeholder. A
                // first entry with a path gets a placeholder inserted before it. A first entry
                // that is already a placeholder is left as is.
                PhotoInfo photoInfo = getItem(0);
                if (photoInfo != null) {
                    if (!TextUtils.isEmpty(photoInfo.getPhotoPath())) {
                        addData(0, new PhotoInfo());
                    }
                } else {
                    addData(0, new PhotoInfo());
                }
            });
        }
    }

    public List<PhotoInfo> getImageDataList() {
        // Works on a copy, so dropping the placeholder does not touch the adapter's data. For
        // example [placeholder, A, B] gives [A, B].
        List<PhotoInfo> images = new ArrayList<>(getData());
        if (images.size() > 0) {
            PhotoInfo info = images.get(0);
            if (info != null && TextUtils.isEmpty(info.getPhotoPath())) {
                images.remove(0);
            }
        }
        return images;
    }
}
