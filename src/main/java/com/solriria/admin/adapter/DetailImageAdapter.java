/*
 * Shows each string as an image loaded through ImageHelper into a drawee view. A tap opens
 * ImageActivity with the adapter's whole data list and the tapped row's position, so the viewer
 * can start at that image.
 */
package com.solriria.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.ImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;

import java.util.List;

public class DetailImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailImageAdapter(List<String> data) {
        this(R.layout.adapter_detail_image, data);
    }

    public DetailImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        SimpleDraweeView imageView = helper.getView(R.id.image);
        ImageHelper.getInstance().loadImageWork(imageView, item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it stays right after items are inserted or removed.
                ImageActivity.launcherImageActivity(getContext(), getData(), helper.getLayoutPosition());
            }
        });
    }
}
