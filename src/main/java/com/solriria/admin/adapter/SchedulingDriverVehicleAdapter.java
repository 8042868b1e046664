/*
 * Binds a scheduled driver or vehicle row on top of the DriverAdapter binding, choosing among
 * three layouts: cargo, vehicle-only and driver. It can also wire a delete button on each row.
 * Both flags are read at bind time, so changing setCargo or setShowDelete affects only rows bound
 * afterwards unless the list is refreshed.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.PhoneUtils;

import java.util.List;

public class SchedulingDriverVehicleAdapter extends DriverAdapter {

    /**
     * Defaults to true, so rows get a working delete button unless setShowDelete(false) is called.
     */
    private boolean isShowDelete = true;
    private boolean isCargo;

    public SchedulingDriverVehicleAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_scheduling_driver_vehicle, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenDriver item) {
        // Runs the base DriverAdapter binding first; everything below overwrites or adjusts the
        // views it filled.
        super.convert(helper, item);
        TextView plateNo = helper.getView(R.id.plate_no);
        final TextView phone = helper.getView(R.id.phone);
        TextView vehicleName = helper.getView(R.id.vehicle_name);
        // Both views are made visible again on every bind because a recycled row may still carry
        // GONE from an earlier vehicle-only row.
        plateNo.setVisibility(View.VISIBLE);
        vehicleName.setVisibility(View.VISIBLE);

        if (isCargo) {
            helper.setText(R.id.username, item.getDriverName());
            phone.setText(item.getDriverPhone());
            phone.setVisibility(View.VISIBLE);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials whatever text the phone view holds when tapped, which is the driver
                    // phone set just above.
                    PhoneUtils.dial(getContext(), phone.getText().toString());
                }
            });
            plateNo.setText(item.getPlateNo());
        } else {
            // With neither a record id nor a driver id, the row stands for a vehicle without a
            // driver. The plate and model views are hidden, the model moves into the phone slot
            // and the plate text into the name slot.
            if (TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getDriverId())) {
                plateNo.setVisibility(View.GONE);
                vehicleName.setVisibility(View.GONE);

                String vehicleModel = item.getVehicleModel();
                phone.setVisibility(View.VISIBLE);
                phone.setText(vehicleModel);
                // Copies whatever text the plate view already holds, since plateNo is not set in
                // this branch.
                helper.setText(R.id.username, plateNo.getText());
            } else {
                helper.setText(R.id.username, item.getDriverName());
                final String phoneNo = item.getDriverPhone();
                // An empty phone hides the view instead of leaving a blank tappable line.
                if (TextUtils.isEmpty(phoneNo)) {
                    phone.setVisibility(View.GONE);
                } else {
                    phone.setVisibility(View.VISIBLE);
                    phone.setText(phoneNo);
                    phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dial(getContext(), phoneNo);
                        }
                    });
                }

                String vehicleModel = item.getVehicleModel();
                if (TextUtils.isEmpty(vehicleModel)) {
                    vehicleName.setVisibility(View.GONE);
                } else {
                    vehicleName.setVisibility(View.VISIBLE);
                    vehicleName.setText(vehicleModel);
                }
            }

        }
        ImageView delete = helper.getView(R.id.delete);
        if (isShowDelete) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after earlier rows are removed.
                    remove(helper.getLayoutPosition());
                }
            });
        } else {
            delete.setVisibility(View.GONE);
            // Without the delete icon, the container's padding is set to zero on all sides.
            RelativeLayout container = helper.getView(R.id.container);
            container.setPadding(0, 0, 0, 0);
        }
    }

    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    public void setCargo(boolean cargo) {
        isCargo = cargo;
    }
}
