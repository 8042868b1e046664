/*
 * Builds the bind list from the vehicles and the group set by the caller, preselects the group's
 * current members, and sends the adapter's selection as one bind request. Both setVehicles and
 * setGroupNode must be called before showing, since onInitView reads them at once. The confirm
 * button is disabled while the request runs. onResult re-enables it, then either closes and calls
 * the listener or shows the server message.
 */
package com.solriria.admin.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.MapGroupBindAdapter;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.VehicleMapGroupReq;
import com.work.api.open.model.client.OpenGroupNode;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the vehicles of one map group from all vehicles. The vehicles already in the group start
 * checked; confirm sends the checked vehicle ids and runs the listener once the server saved them.
 */
public class MapGroupBindDialog extends BaseDialog implements View.OnClickListener, OnResultDataListener {

    private List<OpenVehicle> mVehicles;
    private OpenGroupNode mGroupNode;
    private View.OnClickListener confirmOnClickListener;
    private MapGroupBindAdapter mAdapter;
    private View mConfirm;

    @Override
    public void onInitView() {
        super.onInitView();
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.label_map_group_bind_title, mGroupNode.getName()));
        mConfirm = findViewById(R.id.confirm);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getDialogContext()).colorResId(R.color.background_color).build());
        // A vehicle counts as already bound when its parent id equals the group's id; equals is
        // called on the group id, so a vehicle with no parent id simply starts unchecked.
        List<String> selectVehicles = new ArrayList<>();
        for (OpenVehicle vehicle : mVehicles) {
            if (mGroupNode.getId().equals(vehicle.getParentId())) {
                selectVehicles.add(vehicle.getVehicleId());
            }
        }
        // The adapter lists every vehicle, not only the group's, and starts from this checked
        // list; confirm reads the result back through getSelectVehicles.
        mAdapter = new MapGroupBindAdapter(mVehicles);
        mAdapter.setSelectVehicles(selectVehicles);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        findViewById(R.id.cancel).setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    public void setVehicles(List<OpenVehicle> vehicles) {
        mVehicles = vehicles;
    }

    public void setGroupNode(OpenGroupNode groupNode) {
        mGroupNode = groupNode;
    }

    public void setConfirmOnClickListener(View.OnClickListener confirmOnClickListener) {
        this.confirmOnClickListener = confirmOnClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                VehicleMapGroupReq req = new VehicleMapGroupReq();
                // The group to bind to goes in setIds.
                req.setIds(mGroupNode.getId());
                // Checked ids go as one comma-joined string, for example two ids "v1" and "v2"
                // give "v1,v2"; with none checked the string is empty.
                req.setVehicleIds(TextUtils.join(",", mAdapter.getSelectVehicles()));
                // Disabled until onResult, so the bind is not sent twice.
                mConfirm.setEnabled(false);
                Solriria.getSession().vehicleGroupBind(req, this);
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Re-enabled whether the bind succeeded or not, so a failure can be retried.
        mConfirm.setEnabled(true);
        if (resp.isSuccess()) {
            dismiss();
            if (confirmOnClickListener != null) {
                confirmOnClickListener.onClick(mConfirm);
            }
        } else {
            ToastUtil.warning(getDialogContext(), resp.getMessage());
        }
    }
}
