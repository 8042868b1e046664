/*
 * Binds one summary row per report entry: name, average speed, distance, travel time, maximum
 * speed, idle time and scheduled mileage. Average fee and fuel are added only when the report type
 * is "3". The report type is state shared by the whole adapter and set through setReportType. It
 * applies to every row, and only rows bound after a change pick it up.
 */
package com.solriria.admin.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.StringUtils;

import java.util.List;
import java.util.Locale;

public class TravelReportAdapter extends BaseQuickAdapter<OpenTravelReport, BaseViewHolder> {

    /**
     * This stays null until setReportType runs, and while it is null the fee and fuel block is
     * hidden on every row.
     */
    private String reportType;

    public TravelReportAdapter(List<OpenTravelReport> data) {
        super(R.layout.adapter_travel_report,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTravelReport item) {
        // The entry's name, not a date, is written into the date view.
        helper.setText(R.id.date,item.getName());
        String avgSpeed = getContext().getString(R.string.text_travel_report_km_h,item.getAvgSpeed());
        helper.setText(R.id.avg_speed,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_avg_speed,avgSpeed),avgSpeed,ContextCompat.getColor(getContext(),R.color.color_333333)));
        // Distance and scheduled mileage are each divided by 1000 and formatted to two decimals in
        // the default locale. For example, 5000 gives "5.00", which then goes into the km string.
        String travelText = String.format(Locale.getDefault(),"%.2f",item.getMileage()/1000d);
        String travel = getContext().getString(R.string.text_travel_report_km, travelText);
        helper.setText(R.id.travel, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel,travel),travel,ContextCompat.getColor(getContext(),R.color.color_333333)));
        // Travel and idle durations are multiplied by 1000 in long arithmetic to give milliseconds
        // before formatting.
        String travelTime = DateUtil.formatHoursMinutesDuring(item.getTravelTime() * 1000L);
        helper.setText(R.id.travel_time,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel_time,travelTime),travelTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
        String maxSpeed = getContext().getString(R.string.text_travel_report_km_h,item.getMaxSpeed());
        helper.setText(R.id.max_speed,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_max_speed,maxSpeed),maxSpeed,ContextCompat.getColor(getContext(),R.color.color_333333)));
        String idleTime = DateUtil.formatHoursMinutesDuring(item.getIdleTime() * 1000L);
        helper.setText(R.id.idle_time,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_idle_time,idleTime),idleTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
        String schMileageText = String.format(Locale.getDefault(),"%.2f",item.getSchMileage()/1000d);
        String schMileage = getContext().getString(R.string.text_travel_report_km, schMileageText);
        helper.setText(R.id.sch_mileage,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel_sch,schMileage),schMileage,ContextCompat.getColor(getContext(),R.color.color_333333)));

        View reportType3Layout = helper.getView(R.id.report_type_3_layout);

        // The block's visibility is set in both branches because rows are recycled. The fee and
        // fuel texts are filled only when the block is shown, and each value is also passed
        // separately to be set in the dark color.
        if ("3".equals(reportType)) {
            reportType3Layout.setVisibility(View.VISIBLE);
            helper.setText(R.id.avg_fee,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_fee,item.getAvgFee()),item.getAvgFee(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.avg_fuel,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_fuel,item.getAvgFuel()),item.getAvgFuel(),ContextCompat.getColor(getContext(),R.color.color_333333)));
        }else {
            reportType3Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Rows already bound keep the layout from their last bind, so refresh the list after calling
     * this.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
