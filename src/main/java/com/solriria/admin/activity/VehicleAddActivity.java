/*
 * Collects a vehicle's details in a form and sends them to the session as a new vehicle or as an
 * update. onInitView binds the fields. onInitValue wires the click targets, fills the plate from
 * the launch intent and, when the intent carries a vehicle id, requests that vehicle so onResult
 * can fill the form. onClick opens the date dialog or the plate-kind picker, or calls submit.
 * submit builds one request and chooses add or update by the same intent id. A successful save
 * sets ReloadCode and closes the screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.solriria.admin.R;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddVehicleReq;
import com.work.api.open.model.GetVehicleFromIdReq;
import com.work.api.open.model.GetVehicleFromIdResp;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.Arrays;

/**
 * Adds a vehicle, or edits one when the intent carries a vehicle id under this class's simple
 * name. launcherAddVehicle opens the add form with a plate number filled in.
 */
public class VehicleAddActivity extends GroupBaseActivity {

    /**
     * Intent extra key, written by launcherAddVehicle and read in onInitValue.
     */
    private static final String PLATE_NO = "plate_no";
    /**
     * Plate kinds of the violation query, in the order of VIO_LABELS.
     */
    private static final String[] VIO_TYPES = {"01", "02", "51", "52"};
    /**
     * Entry i labels VIO_TYPES[i], so both arrays must keep the same length and order. setVio and
     * the picker look each one up by the other's position.
     */
    private static final int[] VIO_LABELS = {R.string.label_vehicle_type_01, R.string.label_vehicle_type_02,
            R.string.label_vehicle_type_51, R.string.label_vehicle_type_52};

    /**
     * Form fields, bound once in onInitView; every later method expects them to be set.
     */
    private EditText mPlateNo;
    private EditText mVehicleName;
    private RadioGroup mTypeGroup;
    private EditText mVehicleModel;
    private EditText mCapacity;
    private RadioGroup mStateGroup;
    private EditText mImei;
    private EditText mOilType;
    private EditText mDateOfPurchase;
    private EditText mMaintenanceInterval;
    private EditText mInitMiles;
    private EditText mVin;
    private EditText mEngineNo;
    /**
     * Shows a plate-kind label, while its tag holds the code that submit sends.
     */
    private EditText mVio;
    private EditText mSpeed;
    private EditText mFatigue;
    private EditText mStopLimit;
    private EditText mRemark;
    /**
     * Created on the first date tap and reused afterwards; it stays null until then, which
     * onBackPressed checks.
     */
    private CalendarDialog mCalendar;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mPlateNo = findViewById(R.id.plate_no);
        mVehicleName = findViewById(R.id.vehicle_name);
        mTypeGroup = findViewById(R.id.type_group);
        mVehicleModel = findViewById(R.id.vehicle_model);
        mCapacity = findViewById(R.id.vehicle_capacity);
        mStateGroup = findViewById(R.id.state_group);
        mImei = findViewById(R.id.imei);
        mOilType = findViewById(R.id.oil_type);
        mDateOfPurchase = findViewById(R.id.date_of_purchase);
        mMaintenanceInterval = findViewById(R.id.maintenance_interval);
        mInitMiles = findViewById(R.id.init_miles);
        mVin = findViewById(R.id.vehicle_identity);
        mEngineNo = findViewById(R.id.engine_no);
        mVio = findViewById(R.id.vio);
        mSpeed = findViewById(R.id.speed);
        mFatigue = findViewById(R.id.fatigue);
        mStopLimit = findViewById(R.id.stop_limit);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Taps go to this activity's onClick, so these views must already be bound by onInitView.
        mDateOfPurchase.setOnClickListener(this);
        mVio.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // With no plate extra, getStringExtra returns null and the field shows empty.
        mPlateNo.setText(getIntent().getStringExtra(PLATE_NO));
        // The vehicle id to edit is stored under the class's simple name; an empty or absent id
        // means add mode.
        String vehicleId = getIntent().getStringExtra(VehicleAddActivity.class.getSimpleName());
        // The add title is set first and replaced below only in edit mode.
        setTitleName(R.string.activity_vehicleadd);
        if (!TextUtils.isEmpty(vehicleId)) {
            setTitleName(R.string.activity_vehicleeditor);
            GetVehicleFromIdReq req = new GetVehicleFromIdReq();
            req.setId(vehicleId);
            showProgressLoading();
            // The reply comes back through onResult as a GetVehicleFromIdResp, which fills the
            // form.
            Solriria.getSession().getVehicleFromId(req, this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.date_of_purchase:
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            // month + 1 turns the zero-based month into the shown one, for example
                            // month 2 and day 5 show as month 3 and day 5.
                            mDateOfPurchase.setText(getString(R.string.text_yyyy_mm_dd, year, month + 1, day));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.vio:
                // The labels are read from the string resources on each tap, in the order of
                // VIO_LABELS.
                String[] labels = new String[VIO_LABELS.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = getString(VIO_LABELS[i]);
                }
                showPickerPopup(labels, new OnOpenItemClick() {
                    @Override
                    public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picked position indexes VIO_TYPES directly; this works because the
                        // labels were built in the same order.
                        setVio(VIO_TYPES[position]);
                    }
                });
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * The field shows the kind's label and keeps its code in the tag; an unknown code clears it.
     */
    private void setVio(String vioType) {
        // indexOf gives -1 for a null or unknown code. For example, "51" finds index 2 and its
        // label, while "99" gives -1 and clears both the tag and the text.
        int index = Arrays.asList(VIO_TYPES).indexOf(vioType);
        mVio.setTag(index < 0 ? null : vioType);
        mVio.setText(index < 0 ? null : getString(VIO_LABELS[index]));
    }

    private void submit() {
        // The plate is the only required field, and trimming makes a spaces-only entry count as
        // empty.
        String plateNo = mPlateNo.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo)) {
            // The field's hint text doubles as the error message.
            ToastUtil.error(this, mPlateNo.getHint().toString());
            return;
        }
        AddVehicleReq req = new AddVehicleReq();
        req.setPlateNo(plateNo);
        req.setVehicleName(mVehicleName.getText().toString().trim());
        // Any checked button other than select_type_2, including none at all, sends type 1.
        req.setVehicleType(mTypeGroup.getCheckedRadioButtonId() == R.id.select_type_2 ? 2 : 1);
        req.setVehicleModel(mVehicleModel.getText().toString().trim());
        req.setCapacity(mCapacity.getText().toString().trim());
        // Same rule for status: only select_state_2 sends 2.
        req.setVehicleStatus(mStateGroup.getCheckedRadioButtonId() == R.id.select_state_2 ? 2 : 1);
        req.setImei(mImei.getText().toString().trim());
        req.setOilType(mOilType.getText().toString().trim());
        req.setDateOfPurchase(mDateOfPurchase.getText().toString().trim());
        req.setMaintenanceInterval(mMaintenanceInterval.getText().toString().trim());
        req.setInitMiles(mInitMiles.getText().toString().trim());
        req.setVin(mVin.getText().toString().trim());
        req.setEngineNo(mEngineNo.getText().toString().trim());
        // The tag is null when no plate kind was picked, so the request then carries a null type.
        req.setVioType((String) mVio.getTag());
        req.setSpeedLimit(mSpeed.getText().toString().trim());
        req.setFatigueLimit(mFatigue.getText().toString().trim());
        req.setStopLimit(mStopLimit.getText().toString().trim());
        req.setRemark(mRemark.getText().toString().trim());
        req.setGroupCode(getGroupCode());
        // Reads the same intent key as onInitValue, so an edit screen always updates and never
        // adds.
        String vehicleId = getIntent().getStringExtra(VehicleAddActivity.class.getSimpleName());
        showProgressLoading(false, false);
        if (TextUtils.isEmpty(vehicleId)) {
            Solriria.getSession().addVehicle(req, this);
        } else {
            // Update reuses AddVehicleReq with the id set, which is why onResult checks only that
            // class.
            req.setId(vehicleId);
            Solriria.getSession().updateVehicle(req, this);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failure shows the server's message and leaves the form open for another try.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (req instanceof AddVehicleReq) {
            // Add and update both send AddVehicleReq; ReloadCode tells the caller to refresh.
            setResult(Constants.ReloadCode);
            finish();
        } else if (resp instanceof GetVehicleFromIdResp) {
            OpenVehicle vehicle = ((GetVehicleFromIdResp) resp).getData();
            mPlateNo.setText(vehicle.getPlateNo());
            mVehicleName.setText(vehicle.getVehicleName());
            // A stored type of 2 checks the second button and any other value checks the first,
            // mirroring how submit maps them back.
            mTypeGroup.check(vehicle.getVehicleType() == 2 ? R.id.select_type_2 : R.id.select_type_1);
            mVehicleModel.setText(vehicle.getVehicleModel());
            mCapacity.setText(vehicle.getCapacity());
            mStateGroup.check(vehicle.getVehicleStatus() == 2 ? R.id.select_state_2 : R.id.select_state_1);
            mImei.setText(vehicle.getImei());
            mOilType.setText(vehicle.getOilType());
            mDateOfPurchase.setText(vehicle.getDateOfPurchase());
            mMaintenanceInterval.setText(vehicle.getMaintenanceInterval());
            mInitMiles.setText(vehicle.getInitMiles());
            mVin.setText(vehicle.getVin());
            mEngineNo.setText(vehicle.getEngineNo());
            // Goes through setVio so the tag receives the code; an unknown code leaves the field
            // empty.
            setVio(vehicle.getVioType());
            mSpeed.setText(vehicle.getSpeedLimit());
            mFatigue.setText(vehicle.getFatigueLimit());
            mStopLimit.setText(vehicle.getStopLimit());
            mRemark.setText(vehicle.getRemark());
            // Hands the vehicle's group code to the base class's requestGroup; submit later sends
            // getGroupCode.
            requestGroup(vehicle.getGroupCode());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open calendar first.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the add form with the plate number filled in (the violation query offers it for a
     * plate that is not a fleet vehicle yet).
     */
    public static void launcherAddVehicle(BaseActivity activity, String plateNo) {
        // Started for a result with request code 0; a successful save returns ReloadCode to the
        // caller.
        activity.startActivityForResult(new Intent(activity, VehicleAddActivity.class).putExtra(PLATE_NO, plateNo), 0);
    }
}
