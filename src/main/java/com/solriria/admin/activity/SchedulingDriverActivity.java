/*
 * Lets the user pick a driver who is free in a scheduling time window and returns that driver with
 * a vehicle attached. Callers start it through launcherScheduling, which puts the window, the
 * order type and an optional preset vehicle into intent extras. requestListData either asks the
 * server for drivers in the window or filters the last server list by keyword, and onResult keeps
 * the full list. A tap sets the vehicle directly, through a confirm dialog, or through
 * SchedulingVehicleActivity and onActivityResult, and each completed path ends in
 * confirmSelectDriver.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingDriverAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.task.SearchModelTask;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListDriverBySchedulingReq;
import com.work.api.open.model.ListDriverResp;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchedulingDriverActivity extends StickyRecyclerActivity<OpenDriver, SchedulingDriverAdapter> {

    /**
     * Intent extra keys for the window's start and end date and time. requestListData reads these
     * four extras again to build the server request, and onItemClick passes them on to the vehicle
     * picker.
     */
    public static final String S_DATE = "s_date";
    public static final String S_TIME = "s_time";
    public static final String E_DATE = "e_date";
    public static final String E_TIME = "e_time";
    /**
     * Extra key for an OpenDriver whose vehicle fields are copied onto the chosen driver so the
     * vehicle step is skipped; launcherScheduling sets it only when one is given.
     */
    public static final String ALREADY_VEHICLE = "already_vehicle";
    public static final String ORDER_TYPE = "orderType";
    /**
     * Serves both as the request code when opening the vehicle picker and as the result code in
     * confirmSelectDriver, so callers see result code 0.
     */
    private static final int SELECT_VEHICLE = 0;
    /**
     * Full list from the last server response, used for local keyword filtering; null until the
     * first response arrives, so a search typed earlier is applied when that response arrives.
     */
    private List<OpenDriver> mDrivers;
    /**
     * Last keyword passed to requestListData, kept so onResult can apply it to a list that arrives
     * after the user typed it.
     */
    private String mKeyword;
    /**
     * Driver tapped in onItemClick, which is the adapter's own item object, so the vehicle fields
     * written onto it before it is returned also change that row's object.
     */
    private OpenDriver mSelectDriver;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        LinearLayout searchLayout = findViewById(R.id.search_layout);
        // The header is inflated against the search layout but attached by hand at index 1, so it
        // sits right after that layout's first child and fills its width.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_scheduling_driver_date,
                searchLayout, false);
        ((LinearLayout) headerView.findViewById(R.id.container)).setGravity(Gravity.CENTER);
        TextView order_type = headerView.findViewById(R.id.order_type);
        TextView s_date = headerView.findViewById(R.id.s_date);
        TextView e_date = headerView.findViewById(R.id.e_date);
        headerView.findViewById(R.id.conflict_layout).setVisibility(View.VISIBLE);
        searchLayout.addView(headerView, 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String start_s_date = getIntent().getStringExtra(S_DATE);
        String start_s_time = getIntent().getStringExtra(S_TIME);
        String start_e_date = getIntent().getStringExtra(E_DATE);
        String start_e_time = getIntent().getStringExtra(E_TIME);
        String orderType = getIntent().getStringExtra(ORDER_TYPE);
        // The start text always joins date and time with a space. The end text below adds the time
        // only when the end time extra is non-empty, so a window with no end time shows only the
        // end date.
        s_date.setText(DateUtil.getMM_dd(start_s_date) + " " + start_s_time);
        StringBuilder end = new StringBuilder();
        end.append(DateUtil.getMM_dd(start_e_date));
        if (!TextUtils.isEmpty(start_e_time)) {
            end.append(" ");
            end.append(start_e_time);
        }
        e_date.setText(end);
        // With no order type extra the label is removed from the layout instead of being shown
        // blank.
        if (TextUtils.isEmpty(orderType)) {
            order_type.setVisibility(View.GONE);
        } else {
            order_type.setText(orderType);
        }
    }

    @Override
    protected void requestListData(String keyword) {
        super.requestListData(keyword);
        mKeyword = keyword;

        // A non-empty keyword is filtered locally only once a server list exists. An empty
        // keyword, or any keyword typed before the first response, falls through to a full server
        // request for the window.
        if (!TextUtils.isEmpty(keyword) && mDrivers != null) {
            new SearchModelTask<OpenDriver>(mDrivers, mAdapter, new SearchModelTask.OnSearchModelDoInBackgroundListener<OpenDriver>() {
                @Override
                public List<OpenDriver> doInBackground(List<OpenDriver> mList, String key) {
                    List<OpenDriver> newData = new ArrayList<>();
                    // Matching is a case-sensitive substring test. A driver is kept if the name or
                    // phone contains the key, otherwise if the non-empty getPy value does,
                    // otherwise if the plate number does. Because the branches exclude each other,
                    // a driver is added at most once; key "13" keeps a driver whose phone holds
                    // "13" even when the name and plate don't.
                    for (OpenDriver vehicle : mDrivers) {
                        if (vehicle.getDriverName().contains(key)
                                || vehicle.getDriverPhone().contains(key)) {
                            newData.add(vehicle);
                        } else if (!TextUtils.isEmpty(vehicle.getPy()) && vehicle.getPy().contains(key)) {// 先匹配是否包含驾驶员姓名字母
                            newData.add(vehicle);
                        } else if (!TextUtils.isEmpty(vehicle.getPlateNo()) && vehicle.getPlateNo().contains(key)) { // 再匹配是否包含车牌号
                            newData.add(vehicle);
                        }
                    }
                    return newData;
                }

                @Override
                public void onPostExecute(BaseQuickAdapter<OpenDriver, BaseViewHolder> mAdapter, List<OpenDriver> newData) {
                    // The filtered list replaces the shown data through the activity's setNewData,
                    // while mDrivers keeps the full list for the next search.
                    setNewData(newData);
                }
            }).execute(keyword);
            // Returning here skips the network request, so typing only filters what the server
            // already sent.
            return;
        }
        ListDriverBySchedulingReq req = new ListDriverBySchedulingReq();
        req.setFromDate(getIntent().getStringExtra(S_DATE));
        req.setFromTime(getIntent().getStringExtra(S_TIME));
        req.setToDate(getIntent().getStringExtra(E_DATE));
        req.setToTime(getIntent().getStringExtra(E_TIME));

        // The reply is delivered to onResult because this activity is passed as the callback.
        Solriria.getSession().listSchedulingByDriver(req, this);
    }

    @Override
    protected SchedulingDriverAdapter getAdapter() {
        return new SchedulingDriverAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListDriverResp) {
                List<OpenDriver> data = ((ListDriverResp) resp).getData();
                // mDrivers gets its own copy instead of the list handed to the adapter, so
                // filtered results that later replace the adapter data leave the full set in place
                // for the next search.
                mDrivers = new ArrayList<>(data);
                setNewData(data);
                // The whole driver list arrives in one response, so loading more is switched off.
                setMore(false);
                if (!TextUtils.isEmpty(mKeyword)) {
                    // mDrivers is now set, so this call takes the local filtering branch instead
                    // of requesting again. A keyword typed before the response is therefore
                    // applied without a second request.
                    requestListData(mKeyword);
                }
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        OpenDriver openDriver = mAdapter.getItem(position);
        if (openDriver != null) {
            mSelectDriver = openDriver;
            // A preset vehicle takes priority: its id, model, plate and name are copied onto the
            // driver and the result is returned at once, with no dialog or picker. The restriction
            // flag is not copied on this path.
            OpenDriver alreadyVehicle = (OpenDriver) getIntent().getSerializableExtra(SchedulingDriverActivity.ALREADY_VEHICLE);
            if (alreadyVehicle != null) {
                mSelectDriver.setVehicleId(alreadyVehicle.getVehicleId());
                mSelectDriver.setVehicleModel(alreadyVehicle.getVehicleModel());
                mSelectDriver.setPlateNo(alreadyVehicle.getPlateNo());
                mSelectDriver.setVehicleName(alreadyVehicle.getVehicleName());
                confirmSelectDriver();
                return;
            }
            String carId = openDriver.getVehicleId();
            // A driver with no vehicle goes straight to the vehicle picker for the same window and
            // order type, and the choice comes back to onActivityResult under request code
            // SELECT_VEHICLE.
            if (TextUtils.isEmpty(carId)) {
                SchedulingVehicleActivity.launcherScheduling(this, getIntent().getStringExtra(SchedulingDriverActivity.S_DATE),
                        getIntent().getStringExtra(SchedulingDriverActivity.S_TIME), getIntent().getStringExtra(SchedulingDriverActivity.E_DATE),
                        getIntent().getStringExtra(SchedulingDriverActivity.E_TIME), getIntent().getStringExtra(SchedulingDriverActivity.ORDER_TYPE), SchedulingDriverActivity.SELECT_VEHICLE);
            } else {
                // A driver who already has a vehicle gets a choice: confirm returns the driver
                // with that vehicle unchanged, and the cancel button opens the vehicle picker
                // instead.
                ConfirmDialog confirmDialog = new ConfirmDialog()
                        .setCancelTextResId(R.string.label_select_driver_vehicle)
                        .setConfirmTextResId(R.string.text_remind_yes)
                        .setContent(R.string.text_select_scheduling_default_vehicle);
                confirmDialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchedulingVehicleActivity.launcherScheduling(SchedulingDriverActivity.this, getIntent().getStringExtra(SchedulingDriverActivity.S_DATE),
                                getIntent().getStringExtra(SchedulingDriverActivity.S_TIME), getIntent().getStringExtra(SchedulingDriverActivity.E_DATE),
                                getIntent().getStringExtra(SchedulingDriverActivity.E_TIME), getIntent().getStringExtra(SchedulingDriverActivity.ORDER_TYPE), SchedulingDriverActivity.SELECT_VEHICLE);
                    }
                }).setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmSelectDriver();
                    }
                }).show(getSupportFragmentManager(), "select_vehicle");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null data intent are checked, not resultCode.
        // mSelectDriver was set in onItemClick before the picker opened. The vehicle read under
        // SchedulingVehicleActivity's simple name replaces its vehicle fields, including the
        // restriction flag converted to a string.
        if (requestCode == SELECT_VEHICLE && data != null) {
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(SchedulingVehicleActivity.class.getSimpleName());
            mSelectDriver.setVehicleId(vehicle.getId());
            mSelectDriver.setVehicleModel(vehicle.getVehicleModel());
            mSelectDriver.setPlateNo(vehicle.getPlateNo());
            mSelectDriver.setVehicleName(vehicle.getVehicleName());
            mSelectDriver.setIsRestriction(String.valueOf(vehicle.getIsRestriction()));
            confirmSelectDriver();
        }
    }

    private void confirmSelectDriver() {
        Intent intent = new Intent();
        // The driver is stored under this class's simple name, which is the key callers must read,
        // with result code SELECT_VEHICLE (0).
        intent.putExtra(SchedulingDriverActivity.class.getSimpleName(), mSelectDriver);
        setResult(SELECT_VEHICLE, intent);
        finish();
    }

    /**
     * Shorthand for the overload below with no preset vehicle.
     */
    public static void launcherScheduling(BaseActivity activity, String fromDate,
                                          String fromTime, String toDate, String toTime, String orderType, int code) {
        launcherScheduling(activity, fromDate, fromTime, toDate, toTime, orderType, code, null);
    }

    public static void launcherScheduling(BaseActivity activity, String fromDate,
                                          String fromTime, String toDate, String toTime, String orderType, int code, OpenDriver alreadyVehicle) {
        Intent intent = new Intent(activity, SchedulingDriverActivity.class);
        intent.putExtra(SchedulingDriverActivity.S_DATE, fromDate);
        intent.putExtra(SchedulingDriverActivity.S_TIME, fromTime);
        intent.putExtra(SchedulingDriverActivity.E_DATE, toDate);
        intent.putExtra(SchedulingDriverActivity.E_TIME, toTime);
        intent.putExtra(SchedulingDriverActivity.ORDER_TYPE, orderType);
        if (alreadyVehicle != null) {
            intent.putExtra(SchedulingDriverActivity.ALREADY_VEHICLE, alreadyVehicle);
        }
        // The caller's code comes back as the request code in the caller's onActivityResult.
        activity.startActivityForResult(intent, code);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the keyboard is hidden.
        KeyboardUtils.hideSoftInput(this);
        return false;
    }

    @Override
    protected int getHeaderCountIcon() {
        return R.mipmap.heji_siji;
    }

    @Override
    protected int getResCount() {
        return R.string.text_driver_count;
    }

    @Override
    protected int getSearchHint() {
        return R.string.hint_driver_search;
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        return null;
    }
}
