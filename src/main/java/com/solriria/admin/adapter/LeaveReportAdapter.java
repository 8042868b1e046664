/*
 * Binds leave entries in two layouts chosen by reportType. "1" shows a name and phone; any other
 * value shows date, applicant, leave type and date range. A days line is shown in both layouts.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenLeave;
import com.work.util.StringUtils;

import java.util.List;

public class LeaveReportAdapter extends BaseQuickAdapter<OpenLeave, BaseViewHolder> {

    /**
     * Defaults to "2", so until setReportType is called, every row uses the detailed layout.
     */
    private String reportType = "2";

    public LeaveReportAdapter(List<OpenLeave> data) {
        super(R.layout.adapter_leave_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenLeave item) {

        TextView username = helper.getView(R.id.username);
        TextView date_time = helper.getView(R.id.date_time);

        // With "1", the username and date range views are hidden, and the leave-type view shows
        // the phone text instead.
        if("1".equals(reportType)) {
            helper.setText(R.id.date, item.getName());

            username.setVisibility(View.GONE);
            date_time.setVisibility(View.GONE);
            helper.setText(
                    R.id.leave_type, StringUtils.getTextHeight(
                            getContext().getString(R.string.label_phone_report, item.getPhone()),
                            item.getPhone(),
                            ContextCompat.getColor(getContext(), R.color.color_333333)
                    )
            );
        }else{
            helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getDate()));

            // Visibility is restored here because the same recycled row may have been hidden by
            // the "1" layout.
            username.setVisibility(View.VISIBLE);
            username.setText(
                    StringUtils.getTextHeight(
                            getContext().getString(R.string.text_applicant_name, item.getUserName()),
                            item.getUserName(),
                            ContextCompat.getColor(getContext(), R.color.color_333333)
                    )
            );

            helper.setText(R.id.leave_type, StringUtils.getTextHeight(
                    getContext().getString(R.string.text_type_value, item.getLeaveTypeName()),
                    item.getLeaveTypeName(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));

            // Start and end are formatted as month and day and then placed into one range string
            // resource.
            String start = DateUtil.getMM_dd(item.getStartDate());
            String end  = DateUtil.getMM_dd(item.getEndDate());

            String dateTime = getContext().getString(R.string.text_range_lng_lat_date, start, end);

            date_time.setVisibility(View.VISIBLE);
            date_time.setText(dateTime);
        }

        helper.setText(R.id.days, StringUtils.getTextHeight(
                getContext().getString(R.string.text_days_value, item.getDays()),
                item.getDays(),
                ContextCompat.getColor(getContext(), R.color.color_333333)
        ));

    }

    /**
     * Changes the layout only for rows bound afterwards; rows already shown are not refreshed
     * here.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
