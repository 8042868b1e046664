/*
 * Binds scheduling entries as rows showing an optional order type and a start and an end, each
 * built from a date and a time. All three views are coloured by the entry's conflict code.
 * SchedulingDriverAdapter uses it as the inner list of each driver row.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class SchedulingDateAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    public SchedulingDateAdapter(List<OpenScheduling> data) {
        super(R.layout.header_scheduling_driver_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        LinearLayout container = helper.getView(R.id.container);
        // The background colour is set on every bind.
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_color));

        TextView orderType = helper.getView(R.id.order_type);
        TextView sDate = helper.getView(R.id.s_date);
        TextView eDate = helper.getView(R.id.e_date);
        String type = item.getOrderType();
        // An empty order type hides the view with GONE. Otherwise the view is shown again, which
        // matters for reused rows.
        if (TextUtils.isEmpty(type)) {
            orderType.setVisibility(View.GONE);
        } else {
            orderType.setVisibility(View.VISIBLE);
            orderType.setText(type);
        }
        // The start is the date, a space, then the time, and the end is built the same way. A null
        // part is written as the text "null" by StringBuffer.append.
        sDate.setText(new StringBuffer()
                .append(item.getStartDate())
                .append(" ")
                .append(item.getStartTime()));
        eDate.setText(new StringBuffer()
                .append(item.getEndDate())
                .append(" ")
                .append(item.getEndTime()));

        // Codes 1 to 4 pick red, yellow, blue or grey for all three views. Other codes set no
        // colour here, so the views keep the colour they already had.
        switch (item.getIsConflict()) {
            case 1:
                orderType.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
                sDate.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
                eDate.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
                break;
            case 2:
                orderType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_EEC710));
                sDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_EEC710));
                eDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_EEC710));
                break;
            case 3:
                orderType.setTextColor(ContextCompat.getColor(getContext(), R.color.holo_blue_dark));
                sDate.setTextColor(ContextCompat.getColor(getContext(), R.color.holo_blue_dark));
                eDate.setTextColor(ContextCompat.getColor(getContext(), R.color.holo_blue_dark));
                break;
            case 4:
                orderType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                sDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                eDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
        }
    }
}
