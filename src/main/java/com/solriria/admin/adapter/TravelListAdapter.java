/*
 * Binds one trip record per row: the date, plate and driver labels, and the start and end dates,
 * times and places. It then shows either a stationary layout with stop and idle durations or a
 * moving layout with average speed, distance, travel time and maximum speed. The travel type picks
 * the branch. Both branches set the visibility of layout1 and of the max speed view, so a recycled
 * row never keeps the state left by an earlier record.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.StringUtils;

import java.util.List;
import java.util.Locale;

public class TravelListAdapter extends BaseQuickAdapter<OpenTravelReport, BaseViewHolder> {

    public TravelListAdapter(List<OpenTravelReport> data) {
        super(R.layout.adapter_travel_list,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OpenTravelReport item) {
        helper.setText(R.id.date,item.getDate());
        // getTextHeight receives the full formatted label, the value embedded in it and a dark
        // color. Every label in these adapters is built with the same pattern.
        helper.setText(R.id.plate_no,StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_expense_plate_no,item.getPlateNo()),item.getPlateNo(),ContextCompat.getColor(getContext(),R.color.color_333333)));
        helper.setText(R.id.driver,StringUtils.getTextHeight(getContext().getResources().getString(R.string.text_vehicle_driver,item.getDriverName()),item.getDriverName(),ContextCompat.getColor(getContext(),R.color.color_333333)));
        // Each start and end timestamp is split into a month-day part and an hour-minute part,
        // which go to separate views.
        helper.setText(R.id.s_date,DateUtil.getMM_dd(item.getStart()));
        helper.setText(R.id.s_time,DateUtil.getHHmm(item.getStart()));
        helper.setText(R.id.start_point,item.getStartName());
        helper.setText(R.id.e_date,DateUtil.getMM_dd(item.getEnd()));
        helper.setText(R.id.e_time,DateUtil.getHHmm(item.getEnd()));
        helper.setText(R.id.end_point,item.getEndName());

        View layout1 = helper.getView(R.id.layout1);

        TextView maxSpeed = helper.getView(R.id.max_speed);
        TextView travelTime = helper.getView(R.id.travel_time);

        // The type is compared to the string "4" with the constant first, so a null type does not
        // throw and falls to the moving branch.
        if ("4".equals(item.getTravelType())) {//静止
            layout1.setVisibility(View.GONE);
            // Stop time is multiplied by 1000 to pass milliseconds, and the long literal keeps the
            // product in long arithmetic. For example, 3600 becomes 3600000.
            String stopTime = DateUtil.formatHoursMinutesDuring(item.getStopTime() * 1000L);
            travelTime.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_stop_time,stopTime),stopTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
            // The max speed view is reused for idle time here. It is hidden by default and shown
            // only when idle time is above zero, so a zero or negative value leaves it hidden.
            maxSpeed.setVisibility(View.GONE);
            if (item.getIdleTime() > 0) {
                maxSpeed.setVisibility(View.VISIBLE);
                String idleTime = DateUtil.formatHoursMinutesDuring(item.getIdleTime() * 1000L);
                maxSpeed.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_idle_time,idleTime),idleTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
            }
        }else {
            layout1.setVisibility(View.VISIBLE);

            // Average speed is first put into the km/h string, and that result is embedded in the
            // average speed label.
            String avgSpeed = getContext().getString(R.string.text_travel_report_km_h,item.getAvgSpeed());
            helper.setText(R.id.avg_speed,StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_avg_speed,avgSpeed),avgSpeed,ContextCompat.getColor(getContext(),R.color.color_333333)));
            // Mileage is divided by 1000 and printed with two decimals in the default locale. For
            // example, 12340 becomes "12.34", or "12,34" where the locale uses a decimal comma.
            String travelText = String.format(Locale.getDefault(),"%.2f",item.getMileage()/1000d);
            String travel = getContext().getString(R.string.text_travel_report_km, travelText);
            helper.setText(R.id.travel, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel,travel),travel,ContextCompat.getColor(getContext(),R.color.color_333333)));
            // Travel time is converted from seconds to milliseconds the same way as stop time
            // before formatting.
            String time = DateUtil.formatHoursMinutesDuring(item.getTravelTime() * 1000L);
            travelTime.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel_time,time),time,ContextCompat.getColor(getContext(),R.color.color_333333)));

            // Visibility is set back to visible because a recycled row may have been hidden while
            // showing a stationary record.
            maxSpeed.setVisibility(View.VISIBLE);
            String maxSpeedText = getContext().getString(R.string.text_travel_report_km_h,item.getMaxSpeed());
            maxSpeed.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_max_speed,maxSpeedText),maxSpeedText,ContextCompat.getColor(getContext(),R.color.color_333333)));
        }
    }
}
