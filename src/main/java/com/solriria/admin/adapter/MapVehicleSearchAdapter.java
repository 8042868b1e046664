/*
 * Fills a search-result row with a vehicle's plate and name, and shows the driver's name and phone
 * only when each is non-empty. Each optional field sets its visibility in both branches, so a
 * recycled row never keeps an earlier vehicle's driver details.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

/**
 *          地图车辆搜索
 */

public class MapVehicleSearchAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    public MapVehicleSearchAdapter(@Nullable List<OpenVehicle> data) {
        super(R.layout.adapter_vehicle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
        helper.setText(R.id.name, item.getVehicleName());
        TextView driver_name = helper.getView(R.id.driver_name);
        driver_name.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank name hides the view
        // instead of leaving an empty line.
        if (TextUtils.isEmpty(item.getDriverName())) {
            driver_name.setVisibility(View.GONE);
        } else {
            driver_name.setVisibility(View.VISIBLE);
            driver_name.setText(item.getDriverName());
        }
        TextView driver_phone = helper.getView(R.id.driver_phone);
        if (TextUtils.isEmpty(item.getDriverPhone())) {
            driver_phone.setVisibility(View.GONE);
        } else {
            driver_phone.setVisibility(View.VISIBLE);
            driver_phone.setText(item.getDriverPhone());
        }
    }
}
