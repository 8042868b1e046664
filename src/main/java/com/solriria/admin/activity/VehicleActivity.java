/*
 * Shows a searchable list of vehicles on top of StickyRecyclerActivity, fetched with listVehicle
 * using the offset that the superclass provides. Each successful response is passed to setNewData,
 * and an empty one turns off further loading. The title button opens the add screen, and tapping a
 * row opens that vehicle's detail screen unless the screen was started to pick a vehicle.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.VehicleAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListVehicleReq;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.List;

public class VehicleActivity extends StickyRecyclerActivity<OpenVehicle, VehicleAdapter> {

    @Override
    protected void requestListData(String keyword) {
        super.requestListData(keyword);

        ListVehicleReq listVehicleReq = new ListVehicleReq();
        if (!TextUtils.isEmpty(keyword)) {
            listVehicleReq.setKeyword(keyword);
        }
        // Each request asks for up to 1000 vehicles, the length returned by getLength below.
        listVehicleReq.setLength(getLength());
        listVehicleReq.setOffset(getOffset());

        Solriria.getSession().listVehicle(listVehicleReq, this);
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);

        if (response.isSuccess()) {
            if (response instanceof ListVehicleResp) {
                ListVehicleResp resp = (ListVehicleResp) response;
                List<OpenVehicle> items = resp.getData();
                setNewData(items);
                // An empty result turns off further loading.
                setMore(0 != items.size());
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    @Override
    protected VehicleAdapter getAdapter() {
        return new VehicleAdapter(null);
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheliang;
    }

    @Override
    protected int getLength() {
        return 1000;
    }

    @Override
    protected int getResCount() {
        return R.string.text_vehicle_count;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_vehicle_search;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);

        Intent intent = new Intent(this, VehicleAddActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // A true boolean extra under StickyRecyclerActivity's simple name marks selector mode, in
        // which a tap here does not open the detail screen.
        boolean selector = getIntent().getBooleanExtra(StickyRecyclerActivity.class.getSimpleName(), false);
        if (!selector) {
            OpenVehicle OpenVehicle = mAdapter.getItem(position);
            if (null != OpenVehicle) {
               // The vehicle id goes under VehicleDetailActivity's simple name, the key its
               // requestData reads, and starting for a result lets that screen report an edit or
               // delete back with a result code.
               startActivityForResult(new Intent(this, VehicleDetailActivity.class)
                       .putExtra(VehicleDetailActivity.class.getSimpleName(), OpenVehicle.getId()), 0);
            }
        }
    }
}
