/*
 * Binds vehicles to rows with plate, name and time, and turns the string status code into a label
 * and a text color.
 */
package com.solriria.admin.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class FenceVehicleAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    public FenceVehicleAdapter(List<OpenVehicle> data) {
        super(R.layout.adapter_fence_vehicle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
        helper.setText(R.id.vehicle_name, item.getVehicleName());
        helper.setText(R.id.time,item.getTime());

        // Only the exact strings "1" and "2" have their own label and color. Any other value,
        // including null, falls back to the no-status text in gray, because equals on a constant
        // never matches null.
        String status = item.getStatus();
        int     text, color;

        if(String.valueOf(1).equals(status)){
            text = R.string.text_fence_vehicle_status_1;
            color = R.color.color_2da0f0;
        }else if(String.valueOf(2).equals(status)){
            text = R.string.text_fence_vehicle_status_2;
            color = R.color.color_ff5555;
        }else{
            text = R.string.text_scheduling_type_none;
            color = R.color.color_999999;
        }

        TextView textView = helper.getView(R.id.status);
        textView.setText(text);
        // The color is looked up as a resource ID on each bind, so a recycled row always gets the
        // color for its current status.
        textView.setTextColor(ContextCompat.getColor(getContext(),color));
    }
}
