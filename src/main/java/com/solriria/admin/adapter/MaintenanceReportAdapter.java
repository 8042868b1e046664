/*
 * Binds maintenance records into list rows in one of two layouts, chosen by reportType. When
 * reportType is "1", a row shows a name and a day count on a plain white header, and its lower
 * section is hidden. Any other value shows one record's date, plate number, maintenance type and
 * start–end range, with the lower section visible. That includes null, which is the value until
 * setReportType is called. setReportType only stores the value, so rows that are already bound
 * keep their layout until they are bound again.
 */
package com.solriria.admin.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenMaintenance;
import com.work.util.StringUtils;

import java.util.List;

/**
 *      维保申报
 */

public class MaintenanceReportAdapter extends BaseQuickAdapter<OpenMaintenance, BaseViewHolder> {
    /**
     * Mode switch read on every bind. It is compared with the string "1", so a null value counts
     * as detail mode.
     */
    private String reportType;

    public MaintenanceReportAdapter(@Nullable List<OpenMaintenance> data) {
        super(R.layout.adapter_maintenance_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMaintenance item) {
        TextView username = helper.getView(R.id.username);
        TextView dateTime = helper.getView(R.id.date_time);
        TextView leaveType = helper.getView(R.id.leave_type);
        RelativeLayout top_layout = helper.getView(R.id.top_layout);
        View bottom_layout = helper.getView(R.id.bottom_layout);
        // Both branches set the header background and the lower section's visibility, because a
        // recycled row may arrive styled by the other mode.
        if ("1".equals(reportType)) {//统计
            helper.setText(R.id.date, item.getName());
            top_layout.setBackgroundColor(Color.WHITE);
            bottom_layout.setVisibility(View.GONE);
            username.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_days_value, item.getDays()), item.getDays(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)));
        } else {//详情
            helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getDate()));
            username.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_expense_plate_no, item.getPlateNo()), item.getPlateNo(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)));
            // Type starts as the label_maintenance_4 text, and only codes 1 and 2 replace it. Any
            // other code, for example 3, keeps that default label.
            String type = getContext().getString(R.string.label_maintenance_4);
            switch (item.getMaintenanceType()) {
                case 1:
                    type = getContext().getString(R.string.label_maintenance_1);
                    break;
                case 2:
                    type = getContext().getString(R.string.label_maintenance_2);
                    break;
            }
            leaveType.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_type_value, type), type,
                    ContextCompat.getColor(getContext(), R.color.color_333333)));
            // Start and end dates are formatted separately, then joined into the range line by a
            // single format string.
            String st = DateUtil.getMM_dd(item.getStartDate());
            String et = DateUtil.getMM_dd(item.getEndDate());
            dateTime.setText(getContext().getString(R.string.text_range_lng_lat_date, st, et));
            top_layout.setBackgroundResource(R.drawable.bottom_f4_bg_white);
            bottom_layout.setVisibility(View.VISIBLE);
        }

    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
