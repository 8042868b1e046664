/*
 * Loads one vehicle by the id passed in its intent and fills a read-only page: plate, type and
 * state, driver and phone, mileage figures, limits, tracker IMEI and validity, license photos and
 * up to three other pictures. requestData runs from onInitValue and again whenever a child screen
 * returns Constants.ReloadCode. onResult stores the vehicle in mOpenVehicle, which the overflow
 * menu and the shopping link need before they act. The menu edits the vehicle, opens its
 * violations or deletes it after confirmation, and a successful delete returns ReloadCode to the
 * caller and closes the screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.DetailImageAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetVehicleFromIdReq;
import com.work.api.open.model.GetVehicleFromIdResp;
import com.work.api.open.model.RemoveVehiclesReq;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VehicleDetailActivity extends GroupBaseActivity {

    private TextView mPlateNo;
    private TextView mVehicleName;
    private ImageView mVehicleIcon;
    private TextView mTypeGroup;
    private TextView mVehicleModel;
    private TextView mDegreeMin;
    private TextView mDegreeMax;
    private TextView mVehicleCapacity;
    private TextView mStateGroup;
    private TextView mDriverName;
    private TextView mShopping;
    private TextView mOilType;
    private TextView mDateOfPurchase;
    private TextView mMaintenanceInterval;
    private TextView mTotalTravel;
    private TextView mInitMiles;
    private TextView mValidity;
    private TextView mValidityDate;
    private View mValidityLayout;
    private TextView mVehicleIdentity;
    private TextView mEngineNo;
    private TextView mPhone;
    private TextView mImei;
    private TextView mVio;
    private TextView mStopLimit;
    private View mDriverOperatingLicenseLayout;

    private TextView mSpeed;
    private TextView mFatigue;
    private View mDriverLicenseLayout;
    private SimpleDraweeView mDriverLicense;
    private SimpleDraweeView mDriverOperatingLicense;
    private RecyclerView mOtherRecyclerView;
    private View mOtherLayout;
    private TextView mRemark;

    private PopMenuHelper mMenu;
    private OpenVehicle mOpenVehicle;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mPlateNo = findViewById(R.id.plate_no);
        mVehicleName = findViewById(R.id.vehicle_name);
        mVehicleIcon = findViewById(R.id.vehicle_icon);
        mTypeGroup = findViewById(R.id.vehicle_type);
        mVehicleModel = findViewById(R.id.vehicle_model);
        mVehicleCapacity = findViewById(R.id.vehicle_capacity);
        mStateGroup = findViewById(R.id.vehicle_state);
        mDriverName = findViewById(R.id.driver_name);
        mPhone = findViewById(R.id.phone);
        mOilType = findViewById(R.id.oil_type);
        mDateOfPurchase = findViewById(R.id.date_of_purchase);
        mMaintenanceInterval = findViewById(R.id.maintenance_interval);
        mTotalTravel = findViewById(R.id.total_travel);
        mInitMiles = findViewById(R.id.init_miles);
        mVehicleIdentity = findViewById(R.id.vehicle_identity);
        mEngineNo = findViewById(R.id.engine_no);
        mVio = findViewById(R.id.vio);
        mStopLimit = findViewById(R.id.stop_limit);
        mDegreeMin = findViewById(R.id.degree_min);
        mDegreeMax = findViewById(R.id.degree_max);
        mValidityLayout = findViewById(R.id.validity_layout);
        mValidity = findViewById(R.id.validity);
        mValidityDate = findViewById(R.id.validity_date);
        mImei = findViewById(R.id.imei);
        mShopping = findViewById(R.id.shopping);

        mSpeed = findViewById(R.id.speed);
        mFatigue = findViewById(R.id.fatigue);
        mDriverLicense = findViewById(R.id.driving_license);
        mDriverLicenseLayout = findViewById(R.id.driving_license_layout);
        mDriverOperatingLicense = findViewById(R.id.driving_operating_license);
        mDriverOperatingLicenseLayout = findViewById(R.id.driving_operating_license_layout);
        mOtherRecyclerView = findViewById(R.id.other_recycler_view);
        mOtherLayout = findViewById(R.id.other_layout);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mShopping.setOnClickListener(this);

        // The other pictures scroll sideways, with transparent 10dp gaps between items.
        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build();
        mOtherRecyclerView.addItemDecoration(divider);

        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        // Replaces the right title text with a more icon; padding of 15dp on the left and 10dp at
        // top and bottom enlarges the tappable area.
        ImageView icon = new ImageView(this);
        icon.setPadding(
                SizeUtils.dp2px(this, 15f),
                SizeUtils.dp2px(this, 10f),
                0,
                SizeUtils.dp2px(this, 10f));
        icon.setImageResource(R.mipmap.nav_caozuo_more);
        return icon;
    }

    @Override
    protected boolean isEditor() {
        return false;
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);

        // The popup is created on the first tap and kept in mMenu, so the menu resource picked by
        // the phone comparison below and the anchor view v stay fixed from then on.
        if (mMenu == null) {
            int menu;
            // The comparison is against a literal string, so a null phone takes the vehicle menu.
            if ("10000000000".equals(getUser_2().getPhone())) {
                menu = R.menu.detail;
            } else {
                menu = R.menu.vehicle;
            }
            mMenu = new PopMenuHelper(menu, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    // Without a loaded vehicle there is no id to act on, so every item shows an
                    // error toast instead.
                    if (mOpenVehicle == null) {
                        ToastUtil.error(VehicleDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // The id is read when the item is chosen and captured for the delete
                    // confirmation, so the request removes the vehicle shown at that moment.
                    final String id = mOpenVehicle.getId();
                    switch (item.getItemId()) {
                        case R.id.editor:
                            // The add screen receives the id under its own simple name, and a
                            // ReloadCode result from it reaches onActivityResult and reloads this
                            // page.
                            startActivityForResult(new Intent(VehicleDetailActivity.this, VehicleAddActivity.class)
                                    .putExtra(VehicleAddActivity.class.getSimpleName(), id), 0);
                            break;
                        case R.id.violation:
                            ViolationHighActivity.launcherViolation(VehicleDetailActivity.this, mOpenVehicle);
                            break;
                        case R.id.delete:
                            ConfirmDialog dialog = new ConfirmDialog()
                                    .setContent(R.string.text_delete_vehicle)
                                    .setOnConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion runs only after the user confirms; the
                                            // reply comes back to onResult, which recognises it by
                                            // its RemoveVehiclesReq request.
                                            RemoveVehiclesReq removeVehiclesReq = new RemoveVehiclesReq();
                                            removeVehiclesReq.setIds(id);
                                            showProgressLoading(false, false);
                                            Solriria.getSession().removeVehicle(removeVehiclesReq, VehicleDetailActivity.this);
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), "delete");
                            break;
                    }
                    return false;
                }
            });
        }
        // Every later tap shows the same cached popup again.
        mMenu.showMenu(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks are ignored until a vehicle has loaded, since the shopping choice depends on its
        // IMEI.
        if (mOpenVehicle != null) {
            switch (v.getId()) {
                case R.id.shopping: {
                    // An empty IMEI opens the shopping page with 0 and "GPS", and a present one
                    // uses the two-argument form with 2, matching the buy and renew labels set in
                    // onResult.
                    if (TextUtils.isEmpty(mOpenVehicle.getImei())) {
                        ShoppingWebActivity.launcherShopping(this, 0, "GPS");
                    } else {
                        ShoppingWebActivity.launcherShopping(this, 2);
                    }
                    break;
                }
            }
        }
    }

    private void requestData() {
        GetVehicleFromIdReq getVehicleFromIdReq = new GetVehicleFromIdReq();
        // The id comes from the extra keyed by this class's simple name, which VehicleActivity
        // fills; a missing extra puts a null id in the request.
        String id = getIntent().getStringExtra(VehicleDetailActivity.class.getSimpleName());
        getVehicleFromIdReq.setId(id);

        // A progress indicator is shown for each load, including reloads after an edit.
        showProgressLoading();
        Solriria.getSession().getVehicleFromId(getVehicleFromIdReq, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child screen's ReloadCode is passed up with setResult so the screen that opened this
        // page also learns of the change, and then the page loads again.
        if (resultCode == Constants.ReloadCode) {
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        super.onResult(request, response);

        if (response.isSuccess()) {
            if (response instanceof GetVehicleFromIdResp) {
                GetVehicleFromIdResp resp = (GetVehicleFromIdResp) response;
                mOpenVehicle = resp.getData();

                mPlateNo.setText(mOpenVehicle.getPlateNo());
                mVehicleName.setText(mOpenVehicle.getVehicleName());
                // Any type other than 1 shows the second label, and the same holds for the status
                // below.
                mTypeGroup.setText(mOpenVehicle.getVehicleType() == 1 ? R.string.label_vehicle_type_1 : R.string.label_vehicle_type_2);
                mVehicleCapacity.setText(mOpenVehicle.getCapacity());
                mVehicleModel.setText(mOpenVehicle.getVehicleModel());

                mStateGroup.setText(mOpenVehicle.getVehicleStatus() == 1 ? R.string.label_vehicle_state_1 : R.string.label_vehicle_state_2);
                mDriverName.setText(mOpenVehicle.getDriverName());
                // With a phone present, the country number and the phone fill the two slots of
                // label_phone_label_code; without one the field is cleared rather than showing the
                // country number alone.
                if (TextUtils.isEmpty(mOpenVehicle.getDriverPhone())) {
                    mPhone.setText(null);
                } else {
                    mPhone.setText(getString(R.string.label_phone_label_code, mOpenVehicle.getCountryNumber(), mOpenVehicle.getDriverPhone()));
                }
                mDateOfPurchase.setText(mOpenVehicle.getDateOfPurchase());
                mOilType.setText(mOpenVehicle.getOilType());
                mMaintenanceInterval.setText(mOpenVehicle.getMaintenanceInterval());
                mTotalTravel.setText(mOpenVehicle.getTotalTravel());
                mInitMiles.setText(mOpenVehicle.getInitMiles());
                mVehicleIdentity.setText(mOpenVehicle.getVin());
                mEngineNo.setText(mOpenVehicle.getEngineNo());
                // Only the four codes 01, 02, 51 and 52 have labels; any other value, null
                // included, blanks the field.
                if ("01".equals(mOpenVehicle.getVioType())) {
                    mVio.setText(R.string.label_vehicle_type_01);
                } else if ("02".equals(mOpenVehicle.getVioType())) {
                    mVio.setText(R.string.label_vehicle_type_02);
                } else if ("51".equals(mOpenVehicle.getVioType())) {
                    mVio.setText(R.string.label_vehicle_type_51);
                } else if ("52".equals(mOpenVehicle.getVioType())) {
                    mVio.setText(R.string.label_vehicle_type_52);
                } else {
                    mVio.setText("");
                }
                String vehicleIcon = mOpenVehicle.getVehicleIcon();
                // The car icon stays for any icon code other than 2, 3 and 4, null included.
                int icon = R.mipmap.icon_car_blue;
                if ("2".equals(vehicleIcon)) {
                    icon = R.mipmap.icon_lorry_blue;
                } else if ("3".equals(vehicleIcon)) {
                    icon = R.mipmap.icon_bus_blue;
                } else if ("4".equals(vehicleIcon)) {
                    icon = R.mipmap.icon_tank_blue;
                }
                mVehicleIcon.setImageResource(icon);
                mStopLimit.setText(mOpenVehicle.getStopLimit());
                mDegreeMin.setText(mOpenVehicle.getDegreeMin());
                mDegreeMax.setText(mOpenVehicle.getDegreeMax());

                mImei.setText(mOpenVehicle.getImei());
                // The shopping link and the validity rows are hidden first so that a reload does
                // not keep what an earlier response made visible; the cases below show them again.
                mShopping.setVisibility(View.GONE);
                mValidityLayout.setVisibility(View.GONE);
                mValidityDate.setVisibility(View.GONE);
                // Without an IMEI only the buy link appears and the validity row stays hidden.
                if (TextUtils.isEmpty(mOpenVehicle.getImei())) {
                    mShopping.setText(R.string.label_buy);
                    mShopping.setVisibility(View.VISIBLE);
                } else {
                    Calendar instance = Calendar.getInstance();
                    int year = instance.get(Calendar.YEAR);
                    int month = instance.get(Calendar.MONTH) + 1;
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    // Today's date is built as year-MM-dd with zero padding, for example month 3
                    // and day 7 give -03-07, to compare with the validity string.
                    String end = year + "-" + (month < 10 ? "0" + month : month)
                            + "-" + (day < 10 ? "0" + day : day);
                    // The link turns to renew and the validity date shows when
                    // DateUtil.getDayNumber returns 90 or less for today and the validity; a count
                    // of 30 shows them and 120 does not, and any negative count also passes.
                    long number = DateUtil.getDayNumber(end, mOpenVehicle.getValidity());
                    if (number <= 90) {
                        mShopping.setVisibility(View.VISIBLE);
                        mShopping.setText(R.string.label_renew);
                        mValidityDate.setVisibility(View.VISIBLE);
                    }
                    // The validity value and its layout appear whenever there is an IMEI, whatever
                    // the day count.
                    mValidity.setText(mOpenVehicle.getValidity());
                    mValidityLayout.setVisibility(View.VISIBLE);
                }
                // When SolririaApplication.isCarOA() is true, the shopping link stays hidden whatever
                // the branches above chose.
                if (SolririaApplication.isCarOA()) {
                    mShopping.setVisibility(View.GONE);
                }

                mSpeed.setText(mOpenVehicle.getSpeedLimit());
                mFatigue.setText(mOpenVehicle.getFatigueLimit());

                // Each license photo keeps its URL in the view tag, which mImageClickListener
                // reads to open the full image; an empty URL hides the whole row.
                String drivingLicense = mOpenVehicle.getDrivingLicense();
                if (TextUtils.isEmpty(drivingLicense)) {
                    mDriverLicenseLayout.setVisibility(View.GONE);
                } else {
                    mDriverLicenseLayout.setVisibility(View.VISIBLE);
                    mDriverLicense.setTag(drivingLicense);
                    mDriverLicense.setOnClickListener(mImageClickListener);
                    ImageHelper.getInstance().loadImageWork(mDriverLicense, drivingLicense);
                }

                String operatingLicense = mOpenVehicle.getOperatingLicense();
                if (TextUtils.isEmpty(operatingLicense)) {
                    mDriverOperatingLicenseLayout.setVisibility(View.GONE);
                } else {
                    mDriverOperatingLicenseLayout.setVisibility(View.VISIBLE);
                    mDriverOperatingLicense.setTag(operatingLicense);
                    mDriverOperatingLicense.setOnClickListener(mImageClickListener);
                    ImageHelper.getInstance().loadImageWork(mDriverOperatingLicense, operatingLicense);
                }

                String pic1 = mOpenVehicle.getPic1();
                String pic2 = mOpenVehicle.getPic2();
                String pic3 = mOpenVehicle.getPic3();
                // Up to three pictures are kept in pic1, pic2, pic3 order, skipping empty ones; a
                // new adapter is set on each load so a reload replaces the old list, and with none
                // the section is hidden.
                List<String> images = new ArrayList<>();
                if (!TextUtils.isEmpty(pic1)) {
                    images.add(pic1);
                }
                if (!TextUtils.isEmpty(pic2)) {
                    images.add(pic2);
                }
                if (!TextUtils.isEmpty(pic3)) {
                    images.add(pic3);
                }
                if (images.size() > 0) {
                    mOtherLayout.setVisibility(View.VISIBLE);
                    DetailImageAdapter imageAdapter = new DetailImageAdapter(images);
                    mOtherRecyclerView.setAdapter(imageAdapter);
                } else {
                    mOtherLayout.setVisibility(View.GONE);
                }

                mRemark.setText(mOpenVehicle.getRemark());

                // The group code is handed to the inherited requestGroup as the last step of
                // filling the page.
                requestGroup(mOpenVehicle.getGroupCode());
            } else if (request instanceof RemoveVehiclesReq) {
                setResult(Constants.ReloadCode);
                finish();
                ToastUtil.success(this, response.getMessage());
            }
        } else {
            ToastUtil.warning(this, response.getMessage());
        }
    }

    /**
     * Opens the full image for a license photo; the tag is always a String here because onResult
     * sets it from the license URL before attaching this listener.
     */
    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            ImageActivity.launcherImageActivity(VehicleDetailActivity.this, tag);
        }
    };
}
