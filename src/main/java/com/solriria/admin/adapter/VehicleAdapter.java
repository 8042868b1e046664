/*
 * Binds each vehicle record to one row of a sticky-header list. The row shows the plate number,
 * plus the vehicle name in parentheses when there is one, then maintenance and restriction badges,
 * the model, and the driver's name and phone. Empty driver fields are hidden, and tapping the
 * phone number dials it.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.PhoneUtils;

import java.util.List;

public class VehicleAdapter extends StickyRecyclerAdapter<OpenVehicle> {

    public VehicleAdapter(List<OpenVehicle> data) {
        // Uses the default row layout; the second constructor lets a caller supply a different
        // one.
        this(R.layout.adapter_vehicle, data);
    }

    public VehicleAdapter(int layoutResId, List<OpenVehicle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenVehicle item) {
        String plateNo = item.getPlateNo();
        // For example, plate "A1" with name "Van" shows "A1(Van)", while an empty name shows just
        // "A1".
        helper.setText(R.id.plate_no, !TextUtils.isEmpty(item.getVehicleName()) ? plateNo + "(" + item.getVehicleName() + ")" : plateNo);
        // The maintenance flag is a string compared with "1", while the restriction flag is an int
        // compared with 1.
        helper.getView(R.id.maintenance).setVisibility("1".equals(item.getIsOnMaintenance()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.restriction).setVisibility(item.getIsRestriction() == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.name, item.getVehicleModel());

        TextView driverName = helper.getView(R.id.driver_name);
        driverName.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getDriverName())) {
            driverName.setVisibility(View.GONE);
        } else {
            driverName.setVisibility(View.VISIBLE);
            driverName.setText(item.getDriverName());
        }
        TextView driverPhone = helper.getView(R.id.driver_phone);

        final String phone = item.getDriverPhone();
        if (TextUtils.isEmpty(phone)) {
            // Rows are recycled, so each branch sets visibility explicitly rather than relying on
            // the previous bind.
            driverPhone.setVisibility(View.GONE);
        } else {
            driverPhone.setVisibility(View.VISIBLE);
            String countryCode = item.getCountryNumber();
            if (TextUtils.isEmpty(countryCode)) {
                driverPhone.setText(item.getDriverPhone());
            } else {
                // The country code and number are combined through a string resource, so the
                // layout of that label comes from the resources.
                driverPhone.setText(getContext().getString(R.string.label_phone_label_code, countryCode, item.getDriverPhone()));
            }

            driverPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the captured driver phone on its own, without the country code shown
                    // in the label.
                    PhoneUtils.dial(getContext(), phone);
                }
            });
        }
    }
}
