/*
 * Sends one splice request that joins the selected goods into a single task for the drivers and
 * vehicles picked on the inherited driver screen. launcherCargoDriver starts the screen with the
 * goods ids and with the first goods' dates, times and order type. onRightClickListener builds the
 * driver and vehicle lists from the adapter and posts them.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;

import com.solriria.admin.R;
import com.work.api.open.Solriria;
import com.work.api.open.model.SpliceGoodsReq;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * Splices the goods picked on the cargo list into one delivery task for the chosen drivers and
 * vehicles. The driver picker works on the first goods' time window.
 */
public class SchedulingCargoDriverActivity extends SchedulingAssignDriverActivity {

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Puts the inherited driver and vehicle adapter into cargo mode before any rows are added.
        mAddDriverVehicleAdapter.setCargo(true);
    }

    @Override
    public void onRightClickListener(View v) {
        List<OpenDriver> list = mAddDriverVehicleAdapter.getData();
        if (list.size() == 0) {
            ToastUtil.info(this, R.string.toast_select_cargo_driver);
            return;
        }
        StringBuilder driverIds = new StringBuilder();
        StringBuilder vehicleIds = new StringBuilder();
        for (OpenDriver item : list) {
            driverIds.append(',').append(item.getId());
            // A driver with no vehicle adds an empty slot, so the two lists stay aligned by
            // position. Each entry starts with a comma that substring(1) strips. Example: d1 with
            // v1 and d2 with no vehicle give "d1,d2" and "v1,".
            vehicleIds.append(',').append(item.getVehicleId() == null ? "" : item.getVehicleId());
        }
        SpliceGoodsReq req = new SpliceGoodsReq();
        req.setIds(getIntent().getStringExtra(SchedulingCargoDriverActivity.class.getSimpleName()));
        req.setDriverId(driverIds.substring(1));
        req.setVehicleId(vehicleIds.substring(1));
        showProgressLoading(false, false);
        Solriria.getSession().spliceGoods(req, this);
    }

    /**
     * The goods ids go comma-joined under this class's simple name; the result is ReloadCode.
     */
    public static void launcherCargoDriver(BaseActivity activity, List<OpenScheduling> goods) {
        StringBuilder ids = new StringBuilder();
        for (OpenScheduling item : goods) {
            ids.append(ids.length() > 0 ? "," : "").append(item.getId());
        }
        // goods must hold at least one item; the time window extras are taken from the first item
        // only.
        OpenScheduling first = goods.get(0);
        activity.startActivityForResult(new Intent(activity, SchedulingCargoDriverActivity.class)
                .putExtra(SchedulingCargoDriverActivity.class.getSimpleName(), ids.toString())
                .putExtra("s_date", first.getStartDate()).putExtra("s_time", first.getStartTime())
                .putExtra("e_date", first.getEndDate()).putExtra("e_time", first.getEndTime())
                .putExtra("orderType", first.getOrderType()), 0);
    }
}
