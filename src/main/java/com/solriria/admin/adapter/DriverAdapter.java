/*
 * Renders drivers in the sticky list with a name, leave and restriction badges, a dialable phone
 * line, a combined plate and vehicle line, and a model line. Each optional line is hidden when its
 * value is empty.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.PhoneUtils;

import java.util.List;

public class DriverAdapter extends StickyRecyclerAdapter<OpenDriver> {

    public DriverAdapter(List<OpenDriver> data) {
        this(R.layout.adapter_driver, data);
    }

    public DriverAdapter(int layoutResId, List<OpenDriver> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenDriver item) {
        helper.setText(R.id.username, item.getUserName());
        // A badge shows only when the flag equals the string "1". Any other value, including null,
        // hides it, and calling equals on the constant avoids a null dereference.
        helper.getView(R.id.leaving).setVisibility("1".equals(item.getIsOnLeave()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.restriction).setVisibility("1".equals(item.getIsRestriction()) ? View.VISIBLE : View.GONE);
        final TextView phoneView = helper.getView(R.id.phone);
        final String phone = item.getPhone();
        if (TextUtils.isEmpty(phone))
            phoneView.setVisibility(View.GONE);
        else {
            phoneView.setVisibility(View.VISIBLE);
            // The shown text is formatted from both the country number and the phone, but a tap
            // dials only the bare phone value.
            phoneView.setText(getContext().getString(R.string.label_phone_label_code, item.getCountryNumber(), item.getPhone()));
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(getContext(), phone);
                }
            });
        }

        final TextView plateNOView = helper.getView(R.id.plate_no);
        View plateNOLayout = helper.getView(R.id.plate_no_layout);
        String plateNo = item.getPlateNo();
        String vehicleName = item.getVehicleName();
        // The vehicle name is appended in brackets. For example, plate "A123" with vehicle "Van"
        // gives "A123(Van)", a vehicle with no plate gives "Van", and neither hides the whole
        // plate layout.
        if (!TextUtils.isEmpty(vehicleName)) {
            if (TextUtils.isEmpty(plateNo))
                plateNo = vehicleName;
            else
                plateNo += "(" + vehicleName + ")";
        }
        if (TextUtils.isEmpty(plateNo))
            plateNOLayout.setVisibility(View.GONE);
        else {
            plateNOLayout.setVisibility(View.VISIBLE);
            plateNOView.setText(plateNo);
        }

        TextView vehicleNameView = helper.getView(R.id.vehicle_name);
        String vehicleModel = item.getVehicleModel();
        // An empty model hides the view. Both branches set visibility, so a recycled row does not
        // keep the previous driver's state.
        if (TextUtils.isEmpty(vehicleModel))
            vehicleNameView.setVisibility(View.GONE);
        else {
            vehicleNameView.setVisibility(View.VISIBLE);
            vehicleNameView.setText(vehicleModel);
        }
    }
}
