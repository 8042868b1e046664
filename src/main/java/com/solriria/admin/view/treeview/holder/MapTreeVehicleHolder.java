/*
 * Builds and refreshes the row view for one vehicle in the map tree. A checkbox writes its state
 * into the node, then reports it to an OnGroupMenuItemClickListener. updateView turns the
 * vehicle's fields into a plate label and a status line. It colours the label by GPS status, picks
 * an activity icon, and appends optional readings joined by " | ".
 */
package com.solriria.admin.view.treeview.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solriria.admin.R;
import com.solriria.admin.inter.OnGroupMenuItemClickListener;
import com.solriria.admin.utils.DateUtil;
import com.solriria.admin.view.treeview.model.TreeNode;
import com.work.api.open.model.client.OpenVehicle;

public class MapTreeVehicleHolder extends TreeNode.BaseNodeViewHolder<OpenVehicle> {
    private final LayoutInflater mInflater;
    private ImageView mIconDoing;
    private TextView mName;
    private TextView mStatus;
    private CheckBox mChecked;
    private OnGroupMenuItemClickListener onGroupMenuItemClickListener;

    public MapTreeVehicleHolder(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final OpenVehicle value) {
        final View view = mInflater.inflate(R.layout.holder_map_tree_vehicle, null, false);
        mIconDoing = view.findViewById(R.id.icon_doing);
        mName = view.findViewById(R.id.name);
        mStatus = view.findViewById(R.id.status);
        mChecked = view.findViewById(R.id.checked);
        mChecked.setChecked(node.isSelected());
        mChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The node's selected flag is set before the listener gets the vehicle and the new
                // state.
                node.setSelected(mChecked.isChecked());
                if (onGroupMenuItemClickListener != null) {
                    onGroupMenuItemClickListener.onNodeChecked(node, value, mChecked.isChecked());
                }
            }
        });
        updateView();
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // Returns early when called before createNodeView has found the child views.
        if (mName == null) {
            return;
        }
        final OpenVehicle value = (OpenVehicle) mNode.getValue();
        final String plateNo = value.getPlateNo();
        mName.setText(plateNo);
        final int status = value.getGpsStatus();
        // The elapsed-time text is always computed, but only the default and status 3 texts use
        // it.
        final String time = DateUtil.getJetLag(DateUtil.getLongTime(value.getStatusTime()));
        // Any GPS status other than 1, 2 or 3 keeps this default: the status_4 text with elapsed
        // time, in color_ff9f42.
        String statusText = mInflater.getContext().getString(R.string.text_vehicle_status_4) + "(" + time + ")";
        int statusColor = R.color.color_ff9f42;
        switch (status) {
            case 1:
                statusText = mInflater.getContext().getString(R.string.text_vehicle_status_1);
                statusColor = R.color.color_2da0f0;
                break;
            case 2:
                statusText = value.getSpeed() + "km/h";
                statusColor = R.color.color_40d4b6;
                break;
            case 3:
                statusText = mInflater.getContext().getString(R.string.text_vehicle_status_3) + "(" + time + ")";
                statusColor = R.color.color_ff5555;
                break;
        }
        mIconDoing.setImageResource(value.getIsDoing() == 1 ? R.mipmap.icon_doing_1 : R.mipmap.icon_doing_0);
        mStatus.setTextColor(ContextCompat.getColor(mInflater.getContext(), statusColor));
        // The plate label takes the same colour as the status line.
        mName.setTextColor(ContextCompat.getColor(mInflater.getContext(), statusColor));
        // Optional readings follow the status, each after " | ", and are skipped when empty;
        // voltage is also skipped when it reads exactly 100%. Status 2 at speed 45 with voltage
        // 80% and acc "0" gives 45km/h, then the voltage item, then the acc_0 text.
        final String degree = value.getDegree1();
        if (!TextUtils.isEmpty(degree)) {
            statusText += " | " + mInflater.getContext().getString(R.string.text_oil_degree1, degree);
        }
        final String voltage = value.getVoltage();
        if (!TextUtils.isEmpty(voltage)) {
            if (!"100%".equals(voltage)) {
                statusText += " | " + mInflater.getContext().getString(R.string.text_voltage_item, voltage);
            }
        }
        final String oilVolume = value.getOilVolume();
        if (!TextUtils.isEmpty(oilVolume)) {
            statusText += " | " + mInflater.getContext().getString(R.string.text_oil_volume, oilVolume);
        }
        String accText = "";
        // Acc values other than "0" or "1" add nothing.
        if ("0".equals(value.getAcc())) {
            accText = mInflater.getContext().getString(R.string.text_vehicle_acc_0);
        } else if ("1".equals(value.getAcc())) {
            final String time2 = DateUtil.getJetLag(DateUtil.getLongTime(value.getAccTime()));
            accText = mInflater.getContext().getString(R.string.text_vehicle_acc_1, time2);
        }
        if (!TextUtils.isEmpty(accText)) {
            statusText += " | " + accText;
        }
        mStatus.setText(statusText);
        mChecked.setChecked(mNode.isSelected());
    }

    public MapTreeVehicleHolder setOnGroupMenuItemClickListener(OnGroupMenuItemClickListener onGroupMenuItemClickListener) {
        this.onGroupMenuItemClickListener = onGroupMenuItemClickListener;
        return this;
    }
}
