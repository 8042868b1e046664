/*
 * Binds one OBD trip report row: plate number, average and maximum speed, mileage, travel time,
 * oil costs, fault code, start and end times, and counts of harsh driving events. Most lines are
 * built in two steps. A value is first formatted with its unit string, then placed into a labeled
 * line and handed to StringUtils.getTextHeight together with the bare value and the color_333333
 * color. Every value is used as the report supplies it, with no numeric conversion here.
 */
package com.solriria.admin.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.StringUtils;

import java.util.List;

/**
 *          OBD 详情报表
 */

public class OBDDetailReportAdapter extends BaseQuickAdapter<OpenTravelReport, BaseViewHolder> {

    public OBDDetailReportAdapter(@Nullable List<OpenTravelReport> data) {
        super(R.layout.adapter_obd_detail_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTravelReport item) {
        helper.setText(R.id.date, item.getPlateNo());
        // Speed is wrapped in the km_h unit string before labeling, so the value passed to
        // getTextHeight already includes the unit. An average speed of 45 is passed as the km_h
        // text for 45, not as 45 alone.
        String avg_speed = getContext().getString(R.string.text_travel_report_km_h, item.getTravelAvgSpeed());
        helper.setText(R.id.avg_speed, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_avg_speed, avg_speed), avg_speed,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        // Mileage arrives as a string and only gains the km unit text; it is not parsed or
        // rounded.
        String travel = item.getTotalTravelMiles();
        travel = getContext().getString(R.string.text_travel_report_km, travel);
        helper.setText(R.id.travel, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel, travel), travel,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        // Total time is a preformatted string from the report. OBDReportAdapter, by contrast,
        // converts a numeric travel time through DateUtil.
        String travel_time = item.getTotalTime();
        helper.setText(R.id.travel_time, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel_time, travel_time),
                travel_time,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        String max_speed = getContext().getString(R.string.text_travel_report_km_h, item.getTravelMaxSpeed());
        helper.setText(R.id.max_speed, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_max_speed, max_speed), max_speed,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.avg_cost, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_cost, item.getAvgTravelOilCost()),
                item.getAvgTravelOilCost(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.total_cost, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_total_cost, item.getTotTravelOilCost()),
                item.getTotTravelOilCost(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.slow_cost, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_slow_cost, item.getTotalTravelSlowOilCost()),
                item.getTotalTravelSlowOilCost(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        // The fault code is shown exactly as the report gives it, inside the same labeled pattern
        // as the cost lines.
        helper.setText(R.id.fault_code, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_fault_code, item.getFaultCode()),
                item.getFaultCode(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));

        // Start and end times are plain format arguments and do not get the getTextHeight styling
        // used above.
        helper.setText(R.id.s_time, getContext().getString(R.string.text_travel_obd_s_time, item.getStartTime()));
        helper.setText(R.id.e_time, getContext().getString(R.string.text_travel_obd_e_time, item.getEndTime()));

        // Five counts fill one format string in a fixed order: add-speed, minus-speed, halt,
        // rotate and change-road. This order must match the placeholders in
        // text_travel_obd_rush_content.
        helper.setText(R.id.rush, getContext().getString(R.string.text_travel_obd_rush_content,
                item.getTravelRushAddSpeedTimes(),
                item.getTravelRushMinusSpeedTimes(),
                item.getTravelRushHaltTimes(),
                item.getTravelRushRotateTimes(),
                item.getTravelRushChangeRoadTimes()));
    }
}
