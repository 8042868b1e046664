/*
 * Shows one vehicle as a single-row list and routes the panel's buttons to live video, oil-control
 * and share requests. The caller must set the activity, which is used for progress, toasts and
 * launching, and the vehicle before the buttons are used. It can push a newer vehicle later with
 * setOpenVehicle followed by updateOpenVehicleInfo. Both network calls report to the one onResult,
 * which tells them apart by response and request type. The window setup in onStart keeps the panel
 * at the bottom, undimmed, and lets touches outside it reach the map.
 */
package com.solriria.admin.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.MapVideoActivity;
import com.solriria.admin.adapter.MapVehicleAllLngLatsAdapter;
import com.solriria.admin.factory.ShareWxFactory;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetShareTokenReq;
import com.work.api.open.model.GetShareTokenResp;
import com.work.api.open.model.SetOilStatusReq;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The live map's panel for one vehicle, at the bottom of the screen over the map, which stays
 * usable. It shows the vehicle's status row and offers live video, cutting or restoring the oil
 * supply, and sharing the live position to WeChat. With mock data only the status row shows.
 */
public class MapVehicleInfoDialog extends BaseDialog implements View.OnClickListener, OnResultDataListener {

    /**
     * Must be set before any button is tapped, since every action and every reply goes through it.
     */
    private BaseActivity mActivity;
    private OpenVehicle mOpenVehicle;
    /**
     * When true the action row is hidden, leaving only the vehicle row.
     */
    private boolean isMockData;
    private MapVehicleAllLngLatsAdapter mAdapter;

    @Override
    public void onInitView() {
        super.onInitView();
        MaterialMenuView close = findViewById(R.id.close);
        close.setState(MaterialMenuDrawable.IconState.X);
        close.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        // Starts with no data; updateOpenVehicleInfo fills it once the view exists.
        mAdapter = new MapVehicleAllLngLatsAdapter(null);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.oil_off).setOnClickListener(this);
        findViewById(R.id.oil_on).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        // Fills the row for the first time, now that the adapter and the view exist.
        updateOpenVehicleInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the panel go to the map behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside touches must not close the panel, because they are meant for the map.
        return false;
    }

    @Override
    public float onDimAmount() {
        // 0 leaves the map behind the panel at full brightness.
        return 0;
    }

    /**
     * Returns this for chaining.
     */
    public MapVehicleInfoDialog setActivity(BaseActivity activity) {
        mActivity = activity;
        return this;
    }

    public void setOpenVehicle(OpenVehicle openVehicle) {
        mOpenVehicle = openVehicle;
    }

    public OpenVehicle getOpenVehicle() {
        return mOpenVehicle;
    }

    public void setMockData(boolean mockData) {
        isMockData = mockData;
    }

    /**
     * Shows the vehicle last set; does nothing while the panel is not showing.
     */
    public void updateOpenVehicleInfo() {
        // mAdapter is null before onInitView and getView() is null once the view is gone, so calls
        // at those times are ignored; the next onInitValue shows the latest vehicle.
        if (mAdapter == null || getView() == null) {
            return;
        }
        List<OpenVehicle> data = new ArrayList<>();
        // The list holds only this one vehicle.
        data.add(mOpenVehicle);
        mAdapter.setNewData(data);
        findViewById(R.id.action_layout).setVisibility(isMockData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Read once, so the confirm callback below sends for the vehicle shown at the tap, even if
        // setOpenVehicle replaces it before the user confirms.
        final OpenVehicle vehicle = mOpenVehicle;
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.video:
                MapVideoActivity.launcherPlayLive(mActivity, vehicle.getImei(), vehicle.getPlateNo(), true);
                break;
            case R.id.oil_off:
            case R.id.oil_on:
                // 1 cuts the oil supply, 0 restores it.
                final int status = v.getId() == R.id.oil_off ? 1 : 0;
                // Asks first, and the request goes out only when the user confirms; the question
                // is shown through this dialog's child fragment manager.
                new ConfirmDialog()
                        .setContent(getString(status == 1 ? R.string.text_map_vehicle_oil_off : R.string.text_map_vehicle_oil_on, vehicle.getPlateNo()))
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SetOilStatusReq req = new SetOilStatusReq();
                                req.setImei(vehicle.getImei());
                                req.setStatus(status);
                                // Progress is shown on the activity; onResult dismisses it.
                                mActivity.showProgressLoading(false, false);
                                Solriria.getSession().setOilStatus(req, MapVehicleInfoDialog.this);
                            }
                        })
                        .show(getChildFragmentManager(), "oil_status");
                break;
            case R.id.share:
                GetShareTokenReq req = new GetShareTokenReq();
                req.setImei(vehicle.getImei());
                // Progress is shown on the activity until onResult dismisses it.
                mActivity.showProgressLoading(false, false);
                Solriria.getSession().getShareToken(req, this);
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Progress is dismissed first for every reply, successful or not.
        mActivity.dismissProgress();
        if (!resp.isSuccess()) {
            ToastUtil.warning(mActivity, resp.getMessage());
        } else if (resp instanceof GetShareTokenResp) {
            // The share reply's data goes to the WeChat share together with a text built from the
            // current vehicle's plate number.
            ShareWxFactory.getInstance(mActivity).shareVehicleLocation(((GetShareTokenResp) resp).getData(),
                    mActivity.getString(R.string.text_map_vehicle_share, mOpenVehicle.getPlateNo()));
        } else if (req instanceof SetOilStatusReq) {
            // The oil call is told apart by its request type, and only its success is toasted.
            ToastUtil.success(mActivity, R.string.toast_map_vehicle_oil_sent);
        }
    }
}
