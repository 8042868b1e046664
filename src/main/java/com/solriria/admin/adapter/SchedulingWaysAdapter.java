/*
 * Lists the points of a route as text, each optionally with a date and a time taken from parallel
 * lists at the same position.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;

import java.util.List;

class SchedulingWaysAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> arrDates;
    private List<String> arrTimes;

    public SchedulingWaysAdapter(List<String> data) {
        super(R.layout.adapter_scheduling_ways, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView date = helper.getView(R.id.date);

        // When set, arrDates must have an entry for every layout position; each value goes through
        // DateUtil.getMM_dd.
        if (arrDates != null) {
            date.setVisibility(View.VISIBLE);
            date.setText(DateUtil.getMM_dd(arrDates.get(helper.getLayoutPosition())));
        } else {
            // INVISIBLE with placeholder text keeps the view taking its space in the layout,
            // unlike GONE.
            date.setVisibility(View.INVISIBLE);
            date.setText("00-00");
        }

        TextView time = helper.getView(R.id.time);
        // Times are shown as given and indexed the same way, so arrTimes also needs an entry for
        // every position.
        if (arrTimes != null) {
            time.setVisibility(View.VISIBLE);
            time.setText(arrTimes.get(helper.getLayoutPosition()));
        } else {
            time.setVisibility(View.INVISIBLE);
            time.setText("00:00");
        }

        helper.setText(R.id.point, item);
    }

    public void setArrDates(List<String> arrDates) {
        this.arrDates = arrDates;
    }

    public void setArrTimes(List<String> arrTimes) {
        this.arrTimes = arrTimes;
    }
}
