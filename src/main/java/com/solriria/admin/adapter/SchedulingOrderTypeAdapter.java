/*
 * Shows one order type, choosing what to display by which of its name fields are filled.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

public class SchedulingOrderTypeAdapter extends BaseQuickAdapter<OpenOrderType, BaseViewHolder> {
    public SchedulingOrderTypeAdapter(List<OpenOrderType> data) {
        super(R.layout.adapter_scheduling_order_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenOrderType item) {
        // The short-name view's visibility is set in every branch, because the row may be recycled
        // from one that showed it.
        TextView shortName = helper.getView(R.id.short_name);

        // A non-empty name wins and hides the short-name view. Otherwise a short name, if present,
        // is shown beside the type name; with neither, only the type name is shown.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.type_name, item.getName());
            shortName.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(item.getShortName())) {
            shortName.setVisibility(View.VISIBLE);
            shortName.setText(item.getShortName());
            helper.setText(R.id.type_name, item.getTypeName());
        } else {
            helper.setText(R.id.type_name, item.getTypeName());
            shortName.setVisibility(View.GONE);
        }
    }
}
