/*
 * Builds each row of the map's vehicle list from that vehicle's live state. A status line is
 * assembled from GPS state, acc state and voltage, and it is colored by GPS state. Plate, speed
 * and address lines, a task icon and a tappable task line complete the row. The speed line is
 * shown only for GPS status 2. Tapping the task line opens SchedulingTaskDetailActivity, with the
 * scheduling id passed under that activity's simple class name as the extra key.
 */
package com.solriria.admin.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.SchedulingTaskDetailActivity;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.StringUtils;

import java.util.List;

/**
 *          地图车辆List
 */

public class MapVehicleAllLngLatsAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    public MapVehicleAllLngLatsAdapter(@Nullable List<OpenVehicle> data) {
        super(R.layout.adapter_map_vehicle_all_lnglats, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenVehicle item) {
        helper.setText(R.id.driver_name, item.getDriverName());
        int gpsStatus = item.getGpsStatus();
        // The elapsed-time text is computed once up front, because both status 3 and the default
        // status append it in parentheses.
        String status_time = DateUtil.getJetLag(DateUtil.getLongTime(item.getStatusTime()));
        TextView speed_view = helper.getView(R.id.speed);
        // Speed is hidden at the start of every bind and only the status-2 branch reveals it, so a
        // recycled row never shows a speed line from an earlier vehicle.
        speed_view.setVisibility(View.GONE);
        // These defaults serve status 4 and any unrecognized code: the status_4 text with the
        // elapsed time, in color_ff9f42.
        String status = getContext().getString(R.string.text_vehicle_status_4) + "(" + status_time + ")";
        int statusColor = R.color.color_ff9f42;
        switch (gpsStatus) {
            case 1:
                status = getContext().getString(R.string.text_vehicle_status_1);
                statusColor = R.color.color_333333;
                break;
            case 2:
                status = getContext().getString(R.string.text_vehicle_status_2);
                statusColor = R.color.color_40d4b6;
                speed_view.setVisibility(View.VISIBLE);
                break;
            // default sits before case 4 and falls through to its break, so an unknown code keeps
            // the defaults set above.
            default:
            case 4:
                break;
            case 3:
                status = getContext().getString(R.string.text_vehicle_status_3) + "(" + status_time + ")";
                statusColor = R.color.color_ff5555;
                break;
        }
        // Acc is a string code. "0" adds the acc_0 text, and "1" adds the acc_1 text filled with
        // the time since accTime. Any other value, null included, adds nothing.
        String acc = "";
        if("0".equals(item.getAcc())){
            acc = getContext().getString(R.string.text_vehicle_acc_0);
        }else if("1".equals(item.getAcc())){
            String accTime = DateUtil.getJetLag(DateUtil.getLongTime(item.getAccTime()));
            acc = getContext().getString(R.string.text_vehicle_acc_1, accTime);
        }
        // Extra parts are joined with " | ". For example, status 1 with acc "0" and voltage "12.6"
        // gives the status_1 text | the acc_0 text | the voltage text.
        if(!TextUtils.isEmpty(acc)){
            status = status + " | " + acc;
        }
        String voltage = item.getVoltage();
        if(!TextUtils.isEmpty(voltage)){
            status = status + " | " + getContext().getString(R.string.text_voltage_item, voltage);
        }
        helper.setText(R.id.status, status);
        helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), statusColor));

        //是否有任务 ：0 未开始，1 进行中
        helper.setImageResource(R.id.icon_doing, item.getIsDoing() == 1 ? R.mipmap.icon_doing_1 : R.mipmap.icon_doing_0);
        helper.setText(R.id.plate_no, StringUtils.getTextHeight(
                getContext().getString(R.string.text_expense_plate_no, item.getPlateNo()),
                item.getPlateNo(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.speed, StringUtils.getTextHeight(
                getContext().getString(R.string.text_vehicle_speed, item.getSpeed()),
                item.getSpeed(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.location, StringUtils.getTextHeight(
                getContext().getString(R.string.text_vehicle_location, item.getAddress()),
                item.getAddress(),
                ContextCompat.getColor(getContext(), R.color.color_333333)));
        TextView doing = helper.getView(R.id.doing);
        //是否有任务 ：0 未开始，1 进行中
        if(item.getIsDoing() == 0 && !TextUtils.isEmpty(item.getSchedulingId())){
            doing.setVisibility(View.VISIBLE);
            doing.setTextColor(ContextCompat.getColor(getContext(), R.color.color_28a745));
            doing.setText(getContext().getResources().getString(R.string.text_vehicle_doing_0, item.getSchContent()));
        }else if(item.getIsDoing() == 1) {
            doing.setVisibility(View.VISIBLE);
            doing.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff5555));
            doing.setText(getContext().getResources().getString(R.string.text_vehicle_doing_1, item.getSchContent()));
        }else{
            doing.setVisibility(View.GONE);
        }
        // The listener is attached even when the line is hidden. A GONE view receives no taps, so
        // only a visible task line opens the detail screen.
        doing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SchedulingTaskDetailActivity.class)
                .putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), item.getSchedulingId()));
            }
        });
    }
}
