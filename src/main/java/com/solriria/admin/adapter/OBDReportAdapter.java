/*
 * Binds a summary OBD report row, keyed by name, showing average and maximum speed, mileage,
 * travel time, and average and total oil cost. It follows the same labeled-line pattern as the
 * detail report, but converts numeric mileage and travel time itself.
 */
package com.solriria.admin.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.StringUtils;

import java.util.List;

/**
 *          OBD报表
 */

public class OBDReportAdapter extends BaseQuickAdapter<OpenTravelReport, BaseViewHolder> {

    public OBDReportAdapter(@Nullable List<OpenTravelReport> data) {
        super(R.layout.adapter_obd_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenTravelReport item) {
        helper.setText(R.id.date, item.getName());
        // Average speed comes from getAvgSpeed here, whereas the detail row uses the
        // travel-specific speed getters.
        String avg_speed = getContext().getString(R.string.text_travel_report_km_h, item.getAvgSpeed());
        helper.setText(R.id.avg_speed, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_avg_speed, avg_speed), avg_speed,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        double mileage = item.getMileage();
        // Mileage is a double turned into text by String.valueOf. So 12 shows as "12.0", and a
        // value of 1e7 or more appears in exponent form.
        String travel = getContext().getString(R.string.text_travel_report_km, String.valueOf(mileage));
        helper.setText(R.id.travel, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel, travel), travel,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        // 1000L makes the product a long. A travel time of 3,000,000 therefore gives 3,000,000,000
        // instead of overflowing int arithmetic.
        String travel_time = DateUtil.formatHoursMinutesDuring(item.getTravelTime() * 1000L);
        helper.setText(R.id.travel_time, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_travel_time, travel_time), travel_time,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        String max_speed = getContext().getString(R.string.text_travel_report_km_h, item.getMaxSpeed());
        helper.setText(R.id.max_speed, StringUtils.getTextHeight(getContext().getString(R.string.text_travel_report_max_speed, max_speed), max_speed,
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        // The oil cost values are passed as the report gives them and are labeled with the same
        // getTextHeight pattern as the speed lines.
        helper.setText(R.id.avg_cost, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_cost, item.getAvgTravelOilCost()),
                item.getAvgTravelOilCost(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.total_cost, StringUtils.getTextHeight(
                getContext().getString(R.string.text_travel_obd_total_cost, item.getTotTravelOilCost()),
                item.getTotTravelOilCost(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
    }
}
