/*
 * Form for adding a new driver or editing an existing one. The form is in edit mode when the
 * intent carries a driver id string under this class's simple name. In edit mode it loads the
 * driver through getDriverFromId, fills the fields and locks the phone and country. Otherwise a
 * CountryDialog supplies the country shown in the phone label. Submit calls addDriver, which
 * checks the name and phone, builds an AddDriversReq and sends either addDriver or updateDriver.
 * onResult closes the screen on success, fills the form when the driver arrives, and on failure
 * code 103 opens AddDriverDialog to collect an SMS code and resubmit.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CountryAdapter;
import com.solriria.admin.dialog.AddDriverDialog;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.CountryDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddDriversReq;
import com.work.api.open.model.BaseResp;
import com.work.api.open.model.GetDriverFromIdReq;
import com.work.api.open.model.GetDriverFromIdResp;
import com.work.api.open.model.client.OpenCountry;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

public class DriverAddActivity extends GroupBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private EditText mDriverName;
    private MaterialEditText mDriverPhone;
    private EditText mShortPhone;
    private View mCountryChange;
    private RadioGroup mTypeGroup;
    private RadioGroup mStateGroup;
    private View mSelectVehicle;
    private EditText mPlateNo;
    private EditText mIdNo;
    private EditText mLicenseNo;
    private EditText mDateOfJoin;
    private EditText mEmergencyContact;
    private EditText mEmergencyPhone;
    private EditText mHomeAddress;
    private EditText mRemark;

    /**
     * Only created in add mode and null in edit mode, so code that uses it must run on add-mode
     * paths.
     */
    private CountryDialog mCountry;
    /**
     * A new dialog is built for each failure with code 103.
     */
    private AddDriverDialog mAddDialog;
    /**
     * Created on the first date-field click and reused afterwards.
     */
    private CalendarDialog mCalendar;
    /**
     * Driver loaded in edit mode. Its phone and country code are sent on update, because the phone
     * field then holds formatted display text rather than the raw number.
     */
    private OpenDriver mOpenDriver;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mDriverName = findViewById(R.id.username);
        mDriverPhone = findViewById(R.id.phone);
        mShortPhone = findViewById(R.id.short_phone);
        mCountryChange = findViewById(R.id.country_change);
        mTypeGroup = findViewById(R.id.type_group);
        mStateGroup = findViewById(R.id.state_group);
        mPlateNo = findViewById(R.id.plate_no);
        mSelectVehicle = findViewById(R.id.select_vehicle);
        mIdNo = findViewById(R.id.id_no);
        mLicenseNo = findViewById(R.id.license_no);
        mDateOfJoin = findViewById(R.id.data_of_join);
        mEmergencyContact = findViewById(R.id.emergency_contact);
        mEmergencyPhone = findViewById(R.id.emergency_phone);
        mHomeAddress = findViewById(R.id.home_address);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSelectVehicle.setOnClickListener(this);
        mDateOfJoin.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        onEditor();
    }

    /**
     * Builds the phone field's floating label from the selected country's name, if any, followed
     * by its formatted country number. With an empty name, only the number part is used.
     */
    private void updateCountry() {
        OpenCountry selectCountry = mCountry.getSelectCountry();
        String hintCode = "";
        if (!TextUtils.isEmpty(selectCountry.getName())) {
            hintCode += selectCountry.getName();
        }
        hintCode += getString(R.string.text_country_code, selectCountry.getNumber());
        mDriverPhone.setFloatingLabelText(getString(R.string.label_phone_code, hintCode));
    }

    private void onEditor() {
        // A non-empty id selects edit mode; the same extra is read again in addDriver.
        String driverId = getIntent().getStringExtra(DriverAddActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(driverId)) {
            setTitleName(R.string.activity_drivereditor);
            mDriverPhone.setEnabled(false);//修改后不能修改联系方式
            mDriverPhone.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            GetDriverFromIdReq driverFromIdReq = new GetDriverFromIdReq();
            driverFromIdReq.setId(driverId);
            showProgressLoading();
            Solriria.getSession().getDriverFromId(driverFromIdReq, this);
            // The country picker is hidden because the country comes from the loaded driver; its
            // click listener is also never set in this branch.
            mCountryChange.setVisibility(View.GONE);
        } else {
            mCountry = new CountryDialog()
                    .setItemClickListener(this);
            mCountryChange.setOnClickListener(this);
            updateCountry();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.country_change:
                // Only reachable in add mode, where mCountry exists and this listener was set.
                mCountry.show(getSupportFragmentManager(), "country");
                break;
            case R.id.data_of_join:
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            // The month from the listener is shifted by one before formatting, so
                            // a value of 0 is written as month 1.
                            mDateOfJoin.setText(getString(R.string.text_yyyy_mm_dd, year, month + 1, day));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.select_vehicle:
                // The true boolean extra opens the vehicle list in picker mode; the chosen vehicle
                // comes back in onActivityResult under Constants.GetCode.
                startActivityForResult(new Intent(this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), Constants.GetCode);
                break;
            case R.id.submit:
                // The first submit sends no SMS code; only the retry from the code-103 dialog
                // passes one.
                addDriver(null);
                break;
        }
    }

    private void addDriver(String code) {
        String driverName = mDriverName.getText().toString().trim();
        if (TextUtils.isEmpty(driverName)) {
            // The field's hint text doubles as the error message for a missing value.
            ToastUtil.error(this, mDriverName.getHint().toString());
            return;
        }
        String phone = mDriverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.error(this, mDriverPhone.getHint().toString());
            return;
        }

        // Only select_type_2 maps to 2; any other choice, or none, gives 4. Likewise only
        // select_state_1 gives status 1 and anything else 2. This mirrors the reverse mapping used
        // when a driver is loaded.
        boolean isDriver = mTypeGroup.getCheckedRadioButtonId() == R.id.select_type_2;
        int userType = isDriver ? 2 : 4;
        boolean isUsing = mStateGroup.getCheckedRadioButtonId() == R.id.select_state_1;
        int userStatus = isUsing ? 1 : 2;
        String plateNo = mPlateNo.getText().toString().trim();
        String idNo = mIdNo.getText().toString().trim();
        String licenseNo = mLicenseNo.getText().toString().trim();
        String dateOfJoin = mDateOfJoin.getText().toString().trim();
        String emergencyContact = mEmergencyContact.getText().toString().trim();
        String emergencyPhone = mEmergencyPhone.getText().toString().trim();
        String homeAddress = mHomeAddress.getText().toString().trim();
        String remark = mRemark.getText().toString().trim();

        AddDriversReq addDriversReq = new AddDriversReq();
        addDriversReq.setUserName(driverName);
        addDriversReq.setUserType(userType);
        addDriversReq.setShortNumber(mShortPhone.getText().toString().trim());
        addDriversReq.setUserStatus(userStatus);
        addDriversReq.setPlateNo(plateNo);
        addDriversReq.setIdNo(idNo);
        addDriversReq.setCode(code);
        addDriversReq.setLicenseNo(licenseNo);
        addDriversReq.setDateOfJoin(dateOfJoin);
        addDriversReq.setEmergencyContact(emergencyContact);
        addDriversReq.setEmergencyPhone(emergencyPhone);
        addDriversReq.setHomeAddress(homeAddress);
        addDriversReq.setRemark(remark);
        addDriversReq.setGroupCode(getGroupCode());
        String driverId = getIntent().getStringExtra(DriverAddActivity.class.getSimpleName());
        showProgressLoading(false, false);
        if (TextUtils.isEmpty(driverId)) {
            // Add mode sends the phone as typed together with the selected country's code.
            addDriversReq.setPhone(phone);
            addDriversReq.setCountryCode(mCountry.getSelectCountry().getCode());
            Solriria.getSession().addDriver(addDriversReq, this);
        } else {
            addDriversReq.setId(driverId);
            // Edit mode takes phone and country code from the loaded driver. If the driver has not
            // loaded yet, both are left unset on the request.
            if (mOpenDriver != null) {
                addDriversReq.setCountryCode(mOpenDriver.getCountryCode());
                addDriversReq.setPhone(mOpenDriver.getPhone());
            }
            Solriria.getSession().updateDriver(addDriversReq, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any result for GetCode that carries data is read.
        if (requestCode == Constants.GetCode && data != null) {
            OpenVehicle openVehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            if (openVehicle != null) {
                mPlateNo.setText(openVehicle.getPlateNo());
                // Puts the cursor after the inserted plate number.
                mPlateNo.setSelection(mPlateNo.getText().toString().length());
            }
        }
    }

    @Override
    public void onResult(RequestWork work, ResponseWork resp) throws Exception {
        super.onResult(work, resp);
        if (resp.isSuccess()) {
            // Matches on the request type, and add and update both send an AddDriversReq, so
            // either success closes the screen with Constants.ReloadCode.
            if (work instanceof AddDriversReq) {
                setResult(Constants.ReloadCode);
                finish();
            } else if (resp instanceof GetDriverFromIdResp) {
                mOpenDriver = ((GetDriverFromIdResp) resp).getData();
                mDriverName.setText(mOpenDriver.getUserName());
                // Shows the country number and phone combined through a format string, which is
                // why addDriver does not read this field in edit mode.
                mDriverPhone.setText(
                        getString(R.string.label_phone_label_code, mOpenDriver.getCountryNumber(),
                                mOpenDriver.getPhone()));
                mShortPhone.setText(mOpenDriver.getShortNumber());
                mTypeGroup.check(mOpenDriver.getUserType() == 2 ? R.id.select_type_2 : R.id.select_type_4);
                // Maps the loaded type and status back onto the radio buttons with the same values
                // addDriver uses.
                mStateGroup.check(mOpenDriver.getUserStatus() == 1 ? R.id.select_state_1 : R.id.select_state_2);
                mPlateNo.setText(mOpenDriver.getPlateNo());
                mIdNo.setText(mOpenDriver.getIdNo());
                mLicenseNo.setText(mOpenDriver.getLicenseNo());
                mDateOfJoin.setText(mOpenDriver.getDateOfJoin());
                mEmergencyContact.setText(mOpenDriver.getEmergencyContact());
                mEmergencyPhone.setText(mOpenDriver.getEmergencyPhone());
                mHomeAddress.setText(mOpenDriver.getHomeAddress());
                mRemark.setText(mOpenDriver.getRemark());
                requestGroup(mOpenDriver.getGroupCode());
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
            // Assumes every response here is a BaseResp. A failure with code 103 leads to a prompt
            // for an SMS code.
            if (((BaseResp) resp).getCode() == 103) {
                mAddDialog = new AddDriverDialog();
                mAddDialog.setConfirmClickListener(v -> {
                    // An empty code shows an error and leaves the dialog open without
                    // resubmitting.
                    if (TextUtils.isEmpty(mAddDialog.getCode())) {
                        ToastUtil.error(this, R.string.hint_sms_code);
                        return;
                    }
                    addDriver(mAddDialog.getCode());
                });
                // Edit mode fills the dialog from the loaded driver, using a country built from
                // only its number. Add mode uses the raw phone text and the selected country.
                if (mOpenDriver != null) {
                    OpenCountry openCountry = new OpenCountry();
                    openCountry.setNumber(mOpenDriver.getCountryNumber());
                    mAddDialog.setPhone(mOpenDriver.getPhone());
                    mAddDialog.setCountry(openCountry);
                } else {
                    String phone = mDriverPhone.getText().toString();
                    mAddDialog.setPhone(phone);
                    mAddDialog.setCountry(mCountry.getSelectCountry());
                }
                mAddDialog.show(getSupportFragmentManager(), "add_phone");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps from the country list are handled: the dialog closes, the choice is stored,
        // and the phone label is rebuilt.
        if (adapter instanceof CountryAdapter) {
            OpenCountry item = ((CountryAdapter) adapter).getItem(position);
            if (item != null) {
                mCountry.dismiss();
                mCountry.setSelectCountry(item);
                updateCountry();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open calendar and only leaves the screen when no calendar is
        // showing.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
            return;
        }
        super.onBackPressed();
    }
}
