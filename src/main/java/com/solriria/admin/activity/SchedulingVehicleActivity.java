/*
 * Lets the user pick a vehicle for a scheduling time window and returns it to the caller.
 * launcherScheduling puts the start and end date and time and an order type into the intent.
 * onInitView shows these in a header, and the server request reuses the same extras. The full list
 * from listVehicleByScheduling is copied into mVehicles, and later non-empty keywords are matched
 * against that copy in a background SearchModelTask instead of being sent to the server. Picking a
 * row puts the vehicle into the result intent and finishes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingVehicleAdapter;
import com.solriria.admin.task.SearchModelTask;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListVehicleBySchedulingReq;
import com.work.api.open.model.ListVehicleResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchedulingVehicleActivity extends StickyRecyclerActivity<OpenVehicle,
        SchedulingVehicleAdapter> {
    /**
     * Copy of the last full list from the server, and the source for keyword filtering. Filtered
     * results shown in the adapter therefore never shrink the set being searched. It stays null
     * until the first successful response.
     */
    private List<OpenVehicle> mVehicles;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        LinearLayout layout = findViewById(R.id.search_layout);
        // The header is inflated without being attached, then inserted at index 1 of the search
        // layout, after its existing first child.
        View header = LayoutInflater.from(this).inflate(R.layout
                        .header_scheduling_driver_date,
                layout, false);
        ((LinearLayout) header.findViewById(R.id.container)).setGravity(Gravity.CENTER);
        TextView typeName = header.findViewById(R.id.order_type);
        TextView sDate = header.findViewById(R.id.s_date);
        TextView eDate = header.findViewById(R.id.e_date);
        header.findViewById(R.id.conflict_layout).setVisibility(View.VISIBLE);
        layout.addView(header, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        String startDate = getIntent().getStringExtra("s_date");
        String startTime = getIntent().getStringExtra("s_time");
        String endDate = getIntent().getStringExtra("e_date");
        String endTime = getIntent().getStringExtra("e_time");
        String orderType = getIntent().getStringExtra("orderType");

        // The start always gets a space and its time appended, but the end time is added only when
        // present. With an empty end time the end shows just the formatted date, with no trailing
        // space.
        sDate.setText(new StringBuilder().append(DateUtil.getMM_dd(startDate))
                .append(" ").append
                        (startTime));
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(DateUtil.getMM_dd(endDate));
        if (!TextUtils.isEmpty(endTime)) {
            dateBuilder.append(" ");
            dateBuilder.append(endTime);
        }
        eDate.setText(dateBuilder);

        // Without an order type the type label is hidden rather than shown blank.
        if (TextUtils.isEmpty(orderType)) {
            typeName.setVisibility(View.GONE);
        } else {
            typeName.setText(orderType);
        }
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.icon_cheliang;
    }


    @Override
    protected void requestListData(String keyword) {
        super.requestListData(keyword);
        // A keyword filters locally only once a full list has arrived. Before that, or with an
        // empty keyword, the whole window is fetched again from the server, and the keyword is not
        // sent.
        if (!TextUtils.isEmpty(keyword) && mVehicles != null) {
            new SearchModelTask<OpenVehicle>(mVehicles, mAdapter, new SearchModelTask
                    .OnSearchModelDoInBackgroundListener<OpenVehicle>() {
                @Override
                public List<OpenVehicle> doInBackground(List<OpenVehicle> data, String
                        keyWord) {
                    List<OpenVehicle> vehicles = new ArrayList<>();
                    // Each vehicle is kept if the keyword is a case-sensitive substring of any one
                    // of its plate number, py field, driver name or driver phone; empty optional
                    // fields are skipped. For example, keyword 138 keeps every vehicle whose plate
                    // or driver phone contains 138. The loop reads mVehicles rather than the data
                    // argument.
                    for (OpenVehicle vehicle : mVehicles) {
                        if (vehicle.getPlateNo().contains(keyWord)
                                || (!TextUtils.isEmpty(vehicle.getPy()) && vehicle.getPy()
                                .contains
                                        (keyWord))
                                || (!TextUtils.isEmpty(vehicle.getDriverName()) && vehicle
                                .getDriverName().contains(keyWord))
                                || (!TextUtils.isEmpty(vehicle.getDriverPhone()) && vehicle
                                .getDriverPhone().contains(keyWord))) {
                            vehicles.add(vehicle);
                        }
                    }
                    return vehicles;
                }

                @Override
                public void onPostExecute(BaseQuickAdapter<OpenVehicle, BaseViewHolder>
                                                     adapter,
                                             List<OpenVehicle> models) {
                    super.onPostExecute(adapter, models);
                    // The filtered list replaces the adapter data through the activity, leaving
                    // mVehicles unchanged.
                    SchedulingVehicleActivity.this.setNewData(models);
                }
            }).execute(keyword);
        } else {
            // The request reuses the launch extras, so the list covers the same window the header
            // shows.
            ListVehicleBySchedulingReq req = new ListVehicleBySchedulingReq();
            req.setFromDate(getIntent().getStringExtra("s_date"));
            req.setFromTime(getIntent().getStringExtra("s_time"));
            req.setToDate(getIntent().getStringExtra("e_date"));
            req.setToTime(getIntent().getStringExtra("e_time"));
            Solriria.getSession().listVehicleByScheduling(req, this);
        }
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_driver_search;
    }

    @Override
    protected SchedulingVehicleAdapter getAdapter() {
        return new SchedulingVehicleAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork res) throws Exception {
        super.onResult(req, res);
        if (res.isSuccess()) {
            if (res instanceof ListVehicleResp) {
                ListVehicleResp resp = (ListVehicleResp) res;
                List<OpenVehicle> vehicles = resp.getData();
                // A copy is kept, so mVehicles is a separate list from the one handed to the
                // adapter.
                mVehicles = new ArrayList<>(vehicles);
                setNewData(vehicles);
                setMore(false);
            }
        } else {
            ToastUtil.warning(this, res.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        OpenVehicle vehicle = mAdapter.getItem(position);
        // The chosen vehicle goes back under this class's simple name with result code 0, whatever
        // request code the caller used.
        if (vehicle != null) {
            Intent intent = new Intent();
            intent.putExtra(SchedulingVehicleActivity.class.getSimpleName(), vehicle);
            setResult(0, intent);
            finish();
        }
    }

    public static void launcherScheduling(BaseActivity context, String sDate, String sTime,
                                          String
                                                  eDate, String eTime, String orderType, int
                                                  reqCode) {
        // The caller's onActivityResult receives reqCode. The extra keys set here are read back by
        // onInitView and requestListData, so the key strings must stay in step.
        Intent intent = new Intent(context, SchedulingVehicleActivity
                .class);
        intent.putExtra("s_date", sDate);
        intent.putExtra("s_time", sTime);
        intent.putExtra("e_date", eDate);
        intent.putExtra("e_time", eTime);
        //order 订单
        intent.putExtra("orderType", orderType);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The editor action only hides the keyboard and returns false, leaving the action
        // unconsumed.
        KeyboardUtils.hideSoftInput(this);
        return false;
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        // Returning null supplies no custom view for the right side of the title.
        return null;
    }

    @Override
    protected int getResCount() {
        return R.string.text_vehicle_count;
    }
}
