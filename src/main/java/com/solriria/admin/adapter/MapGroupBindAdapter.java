/*
 * Lists vehicles, each with a checkbox that edits a shared list of selected vehicle ids.
 * setSelectVehicles must be called before any row is bound, because convert reads that list. The
 * adapter holds the caller's list itself rather than a copy, so each toggle is seen both by the
 * caller and through getSelectVehicles.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

/**
 *          地图 车组绑定
 */

public class MapGroupBindAdapter extends BaseQuickAdapter<OpenVehicle, BaseViewHolder> {

    private List<String> mSelectVehicles;

    public MapGroupBindAdapter(@Nullable List<OpenVehicle> data) {
        super(R.layout.adapter_map_group_bind, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenVehicle item) {
        CheckBox checked = helper.getView(R.id.checked);
        // The check state is restored from the id list on each bind, because a recycled row would
        // otherwise keep the previous vehicle's check.
        checked.setChecked(mSelectVehicles.contains(item.getVehicleId()));
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling by id keeps the list in step with the checkbox: a second tap removes
                // the id that the first tap added.
                if (mSelectVehicles.contains(item.getVehicleId())) {
                    mSelectVehicles.remove(item.getVehicleId());
                } else {
                    mSelectVehicles.add(item.getVehicleId());
                }
            }
        });
        helper.setText(R.id.name, item.getPlateNo());
        TextView group_name = helper.getView(R.id.group_name);
        // INVISIBLE is used rather than GONE, so a row without a group name keeps the same spacing
        // as the others.
        if (TextUtils.isEmpty(item.getParentName())) {
            group_name.setVisibility(View.INVISIBLE);
        } else {
            group_name.setVisibility(View.VISIBLE);
            group_name.setText(getContext().getString(R.string.label_map_group_bind, item.getParentName()));
        }
    }

    public void setSelectVehicles(List<String> selectVehicles) {
        mSelectVehicles = selectVehicles;
    }

    public List<String> getSelectVehicles() {
        return mSelectVehicles;
    }
}
