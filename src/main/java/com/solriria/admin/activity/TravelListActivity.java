/*
 * Shows a paged list of travel records for the chosen date range and travel type, optionally
 * narrowed to one vehicle. Each request sends mOffset; pulling up advances it by 20, and a failed
 * list request moves it back. Picking a menu option, a vehicle, or "all vehicles" resets the
 * offset to 0, clears the list and asks again. The chosen vehicle lives as the tag of the mVehicle
 * text view, and requestData reads it from there.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.TravelListAdapter;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListTravelReq;
import com.work.api.open.model.ListTravelResp;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TravelListActivity extends FloatToolbarActivity<TravelListAdapter> {

    /**
     * Request code for the vehicle picker, matched in onActivityResult.
     */
    private static final int SELECT_VEHICLE = 1;
    private TextView mVehicle;
    private View mVehicleAll;
    /**
     * Offset of the next page; it grows by 20 per pull-up, so two pull-ups give 40.
     */
    private int mOffset=0;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_travel_list);
        setMore(true);
    }

    @Override
    protected void requestData() {
        super.requestData();
        ListTravelReq req = new ListTravelReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setTravelType(getReportType());
        req.setOffset(mOffset);
        // A null tag means all vehicles, and then no vehicle id is sent.
        OpenVehicle openVehicle = (OpenVehicle) mVehicle.getTag();
        if (openVehicle != null) {
            req.setVehicleId(openVehicle.getId());
        }
        Solriria.getSession().listTravel(req, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        mOffset += 20;
        requestData();
    }

    @Override
    public void onMenuClick(MenuParam menuParam) {
        // The offset and the more-data flag are reset before the base class handles the choice, so
        // the list starts again from the first page.
        mOffset = 0;
        setMore(true);
        super.onMenuClick(menuParam);
    }

    @Override
    protected View onHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_travel_list, getPullToRefreshBase(), false);
        mVehicle = headerView.findViewById(R.id.vehicle);
        mVehicle.setOnClickListener(this);
        mVehicleAll = headerView.findViewById(R.id.vehicle_all);
        mVehicleAll.setOnClickListener(this);
        View selectVehicle = headerView.findViewById(R.id.select_vehicle);
        selectVehicle.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        data.add(new MenuParam(R.string.label_travel_list_6, "6"));
        data.add(new MenuParam(R.string.label_travel_list_4, "4"));
        data.add(new MenuParam(R.string.label_travel_list_2, "2"));
        return data;
    }

    @Override
    protected TravelListAdapter onAdapter() {
        return new TravelListAdapter(null);
    }

    @Override
    public boolean isPullUpLoad() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vehicle:
            case R.id.select_vehicle:
                Intent intent = new Intent(this, VehicleActivity.class);
                // Asks VehicleActivity to pick one vehicle; the choice returns under the same
                // StickyRecyclerActivity key that onActivityResult reads.
                intent.putExtra(StickyRecyclerActivity.class.getSimpleName(), true);
                startActivityForResult(intent, SELECT_VEHICLE);
                break;
            case R.id.vehicle_all:
                // Clearing the tag brings back the all-vehicles filter; the link is hidden until a
                // vehicle is picked again.
                mVehicle.setTag(null);
                mVehicleAll.setVisibility(View.GONE);
                mVehicle.setText(R.string.label_vehicle_all);
                getAdapter().clear();
                mOffset = 0;
                setMore(true);
                showProgressLoading();
                requestData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when the picker is cancelled, leaves the current filter and list
        // unchanged.
        if (data == null) return;

        switch (requestCode) {
            case SELECT_VEHICLE:
                OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
                if (vehicle != null) {
                    mVehicle.setTag(vehicle);
                    mVehicle.setText(vehicle.getPlateNo());
                    mVehicleAll.setVisibility(View.VISIBLE);
                    mOffset = 0;
                    setMore(true);
                    getAdapter().clear();
                    showProgressLoading();
                    requestData();
                }
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListTravelResp) {
                ListTravelResp result = (ListTravelResp) resp;
                List<OpenTravelReport> data = result.getData();
                // addData appends, so each page is added below the earlier ones; an empty page
                // turns off further loading.
                getAdapter().addData(data);
                setMore(data.size() != 0);
            }
        } else {
            // Rolling the offset back makes the next pull-up ask for the same page again: a
            // failure at 40 returns it to 20, and the next pull-up requests 40. The check keeps it
            // from going below zero.
            if (req instanceof ListTravelReq && mOffset > 0) mOffset -= 20;
            ToastUtil.warning(this, resp.getMessage());
        }
    }

}
