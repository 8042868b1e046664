package com.solriria.admin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.util.ScreenUtils;

import java.util.List;

/**
 * Binds one text cell of a maintenance row, sizing each cell to a third of the screen width and
 * showing a delete icon in place of text for the "##" marker.
 */
class MaintenanceRepairerWorkItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int width;

    public MaintenanceRepairerWorkItemAdapter(List<String> data) {
        super(R.layout.adapter_maintenance_repairs_work_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Computed once and reused, with 0 meaning not yet set. For example, on a 1080-pixel-wide
        // screen each cell is 360 pixels wide, so three cells fit and any further cells scroll
        // horizontally.
        if (width == 0) {
            width = ScreenUtils.getScreenWidth(getContext()) / 3;
        }

        TextView name = helper.getView(R.id.name);
        name.setText(item);

        LinearLayout layout = helper.getView(R.id.container);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width;

        ImageView delete = helper.getView(R.id.delete);
        // Both views have their visibility set in each branch so a recycled cell does not keep the
        // icon or the text from its earlier item.
        if("##".equals(item)) {
            delete.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
        }
    }
}
