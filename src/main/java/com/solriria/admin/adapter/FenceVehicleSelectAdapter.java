/*
 * Adds a checkbox to each vehicle row, on top of the parent VehicleAdapter binding, and tracks the
 * checked vehicles in a list. Checking or unchecking updates that list and then notifies the
 * optional listener. A caller can read or replace the list.
 */
package com.solriria.admin.adapter;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.inter.OnSelectDataChangeListener;
import com.work.api.open.model.client.OpenVehicle;

import java.util.ArrayList;
import java.util.List;

public class FenceVehicleSelectAdapter extends VehicleAdapter {

    /**
     * Holds the selected vehicles. Membership uses List.contains, so matching follows
     * OpenVehicle's equals.
     */
    private       List<OpenVehicle>    mSelectVehicle = new ArrayList<>();
    private       OnSelectDataChangeListener mListener;

    public FenceVehicleSelectAdapter(List<OpenVehicle> data) {
        super(R.layout.adapter_fence_vehicle_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenVehicle item) {
        super.convert(helper, item);

        AppCompatCheckBox checkBox = helper.getView(R.id.checked);
        // The old listener is removed before setChecked. Otherwise the listener from the row's
        // previous item would run and add or remove the wrong vehicle.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mSelectVehicle.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains guard keeps a vehicle from being added twice when the box is
                // checked again for an item that is already selected.
                if (isChecked && !mSelectVehicle.contains(item)) {
                    mSelectVehicle.add(item);
                } else if (!isChecked) {
                    mSelectVehicle.remove(item);
                }
                if(null != mListener) {
                    mListener.onChange();
                }
            }
        });
    }

    /**
     * Returns the list object the adapter mutates, so later checkbox changes show up in it.
     */
    public List<OpenVehicle> getSelectVehicle() {
        return mSelectVehicle;
    }

    /**
     * The given list is used directly and edited from then on. Rows already on screen keep their
     * checkbox state until they are bound again.
     */
    public void setSelectVehicle(List<OpenVehicle> selectVehicle) {
        mSelectVehicle = selectVehicle;
    }

    public void setListener(OnSelectDataChangeListener listener) {
        this.mListener = listener;
    }
}
