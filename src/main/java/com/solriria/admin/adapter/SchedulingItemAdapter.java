/*
 * Binds one scheduling entry as a start line, an end line and its order type. Each date is passed
 * through DateUtil.formatDay against the reference date given to setDate.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class SchedulingItemAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    private String mDate;

    public SchedulingItemAdapter(List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenScheduling item) {
        String startDate = item.getStartDate();
        String startTime = item.getStartTime();
        String endDate = item.getEndDate();
        String endTime = item.getEndTime();
        String orderType = item.getOrderType();

        String d;
        // A non-empty day from formatDay becomes a prefix ending in a slash: a day d with start
        // time "08:00" shows as "d/08:00". An empty result drops the date part entirely.
        if(TextUtils.isEmpty((d = DateUtil.formatDay(mDate, startDate)))) {
            startDate = "";
        } else {
            startDate = d + "/";
        }

        if(TextUtils.isEmpty((d = DateUtil.formatDay(mDate, endDate)))) {
            endDate = "";
        } else {
            endDate = d + "/";
        }

        // When both the end date and the end time are empty, the end line shows the text_place
        // string instead of being blank.
        if (TextUtils.isEmpty(endDate) && TextUtils.isEmpty(endTime)) {
            endDate = getContext().getResources().getString(R.string.text_place);
            endTime = "";
        }

        helper.setText(R.id.s_date, startDate + startTime);
        helper.setText(R.id.e_date, endDate + endTime);
        helper.setText(R.id.order_type, orderType);
    }

    /**
     * Read on every bind, so set it before the data is shown or refresh the list afterwards.
     */
    public void setDate(String date) {
        this.mDate = date;
    }
}
