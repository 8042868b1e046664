/*
 * Shows each vehicle's plate number as one row of the violation history list, using a fixed
 * layout.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class ViolationHistoryAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    public ViolationHistoryAdapter(List<OpenVehicle> data) {
        super(R.layout.adapter_violation_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        helper.setText(R.id.plate_no, item.getPlateNo());
    }
}
