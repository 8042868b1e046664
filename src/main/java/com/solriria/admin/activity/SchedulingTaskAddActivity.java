/*
 * Builds and submits a scheduling task form. It creates a new task, or edits an existing one when
 * the launching intent carries an id. onInitValue wires the click listeners and starts the network
 * loads, and their replies arrive in onResult, which fills defaults, shows or hides optional
 * fields and makes the order type required when any types exist. Clicks open picker screens with
 * the request codes declared here, and onActivityResult writes each pick back into the form,
 * keeping the chosen object as the view's tag. addSaveTask checks the fields, reads those tags and
 * the driver/vehicle list, and sends one add or update request.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.CountryAdapter;
import com.solriria.admin.adapter.SchedulingDriverVehicleAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.dialog.CountryDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddSchedulingReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.ListCityReq;
import com.work.api.open.model.ListCustomizeReq;
import com.work.api.open.model.ListCustomizeResp;
import com.work.api.open.model.ListNoticeResp;
import com.work.api.open.model.ListOrderTypeReq;
import com.work.api.open.model.ListOrderTypeResp;
import com.work.api.open.model.ListSchAssignTypesReq;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenCountry;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenNotice;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * Form screen that adds to its parent activity the pickers, the country dialog and the request
 * building. It also listens for item clicks so that it can receive picks from the country dialog's
 * list.
 */
public class SchedulingTaskAddActivity extends SchedulingTaskAddKnockOffActivity
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart only by these
     * values, so the codes must stay distinct from each other and from the code 0 used by
     * launcherAddTask.
     */
    public static final int CUSTOMER_NAME = 0;
    public static final int CONTACTS_NAME = 1;
    public static final int ORDER_TYPE = 2;
    public static final int SELECT_DRIVER_VEHICLE = 3;
    public static final int SETTLED_NAME = 4;
    public static final int SMS_MODAL = 5;
    public static final int START_STOP = 6;
    public static final int END_STOP = 7;
    public static final int ASSIGN_TYPE = 8;
    public static final int CITY_NAME = 9;
    public static final int SELECT_DRIVER_VEHICLE_TYPE = 16;
    public static final int WAYS_STOP = 17;
    public static final int SCAN_CODE = 18;
    /**
     * Intent extra keys shared by launcherAddTask, which writes them, and schedulingAddTask, which
     * reads them back.
     */
    private static final String DRIVER = "driver";
    private static final String DATE = "date";
    /**
     * Created in onEditor. It holds the selected country for new tasks and also forwards list
     * clicks to onItemClick.
     */
    private CountryDialog mCountry;
    private View mCountryChange;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Looked up here because onEditor, which runs later from onInitValue, attaches a click
        // listener to it.
        mCountryChange = findViewById(R.id.country_change);
    }

    @Override
    public void onInitValue() throws Exception {
        // The parent sets up its fields first, so the views used below (mSMSModal, mCityName,
        // mOrderType, mAssignType) are read only after that.
        super.onInitValue();
        findViewById(R.id.select_customer_name).setOnClickListener(this);
        findViewById(R.id.select_contact_name).setOnClickListener(this);
        mSMSModal.setOnClickListener(this);
        mCityName.setOnClickListener(this);
        mOrderType.setOnClickListener(this);
        mAssignType.setOnClickListener(this);
        // onEditor runs before schedulingAddTask, so any driver passed in is added to the adapter
        // after the network loads have been started.
        onEditor();
        schedulingAddTask();
    }

    /**
     * Chooses edit or add mode from an id extra stored under the parent class's simple name. In
     * edit mode only the detail is requested now; the notice and order-type loads follow when the
     * detail reply arrives in onResult. In add mode the custom fields, notices and order types are
     * requested at once. Both modes load the assign types and cities.
     */
    private void onEditor() {
        String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(id)) {
            setTitleName(R.string.activity_schedulingtaskeditor);
            // The loading indicator is shown before the detail request so the form is not edited
            // while it is empty.
            showProgressLoading();
            requestDetail();
        } else {
            requestCustom();
            Solriria.getSession().listNotice(this);
            listOrderType();
        }
        Solriria.getSession().listSchAssignTypes(this);
        Solriria.getSession().listCity(this);
        // The dialog must exist before updateCountry runs, because the add-mode branch of
        // updateCountry reads its selected country.
        mCountry = new CountryDialog().setItemClickListener(this);
        mCountryChange.setOnClickListener(this);
        updateCountry();
    }

    /**
     * Requests order types with use type 1. The reply is handled by the ListOrderTypeResp branch
     * of onResult, which shows the field and makes it required when the list is not empty.
     */
    private void listOrderType() {
        ListOrderTypeReq listOrderTypeReq = new ListOrderTypeReq();
        listOrderTypeReq.setUseType(1);
        Solriria.getSession().listOrderType(listOrderTypeReq, this);
    }

    /**
     * Builds the floating label for the phone field from a country name followed by the formatted
     * country code. mOpenScheduling is used first when it exists (edit mode, or after a contact
     * was picked); otherwise the dialog's selection is used. An empty name is skipped, so then
     * only the code part appears.
     */
    private void updateCountry() {
        String number = "";
        if (mOpenScheduling == null) {
            OpenCountry selectCountry = mCountry.getSelectCountry();
            String name = selectCountry.getName();
            if (!TextUtils.isEmpty(name)) {
                number += name;
            }
            number += getString(R.string.text_country_code, selectCountry.getNumber());
        } else {
            String countryName = mOpenScheduling.getCountryName();
            if (!TextUtils.isEmpty(countryName)) {
                number += countryName;
            }
            number += getString(R.string.text_country_code, mOpenScheduling.getCountryNumber());
        }
        String phone = getString(R.string.label_phone_code,
                number);
        mContactsPhone.setFloatingLabelText(phone);
    }

    /**
     * Pre-fills the form from launcherAddTask's extras. A non-empty date goes into both the start
     * and end date, and a non-null driver becomes the first entry of the driver/vehicle list. If
     * the extras are missing, nothing changes.
     */
    private void schedulingAddTask() {
        OpenDriver mOpenDriver = (OpenDriver) getIntent().getSerializableExtra(DRIVER);
        String mDate = getIntent().getStringExtra(DATE);
        if (!TextUtils.isEmpty(mDate)) {
            mStartDate.setText(mDate);
            mEndDate.setText(mDate);
        }
        if (mOpenDriver != null) {
            mAddDriverVehicleAdapter.addData(mOpenDriver);
        }
    }

    private void requestCustom() {
        // The two false flags are passed to the loading indicator before the custom-field request
        // goes out; the reply is turned into editor fields in onResult.
        showProgressLoading(false, false);
        ListCustomizeReq listCustomizeReq = new ListCustomizeReq();
        Solriria.getSession().listCustomize(listCustomizeReq, this);
    }

    /**
     * Builds the driver/vehicle list adapter with no data and an inflated footer. The footer's add
     * row sends clicks to onClick, so the add button always sits after the last entry.
     */
    @Override
    protected SchedulingDriverVehicleAdapter newAdapter() {
        SchedulingDriverVehicleAdapter adapter = new SchedulingDriverVehicleAdapter(null);
        View inflate = LayoutInflater.from(this).
                inflate(R.layout.footer_scheduling_driver_vehicle, mVehicleDriverView, false);
        inflate.findViewById(R.id.add_driver_vehicle_layout).setOnClickListener(this);
        adapter.addFooterView(inflate);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each picker is started with one of the request codes above, so its result comes back to
        // the matching branch of onActivityResult.
        switch (v.getId()) {
            case R.id.order_type:
                Intent intent = new Intent(this, SchedulingOrderTypeActivity.class);
                startActivityForResult(intent, ORDER_TYPE);
                break;
            case R.id.city_name:
                startActivityForResult(new Intent(this, CityListActivity.class), CITY_NAME);
                break;
            case R.id.sch_assign_type:
                startActivityForResult(new Intent(this, SchedulingAssignTypeActivity.class), ASSIGN_TYPE);
                break;
            case R.id.country_change:
                mCountry.show(getSupportFragmentManager(), "country");
                break;
            case R.id.select_customer_name:
                CustomerActivity.launcherCustomerActivity(this, 1, CUSTOMER_NAME);
                break;
            case R.id.select_contact_name:
                // The contact picker gets the current customer text and the customer id held in
                // mCustomerName's tag, which the customer and contact results store there.
                CustomerActivity.launcherContactActivity(this, CONTACTS_NAME,
                        mCustomerName.getText().toString().trim(), (String) mCustomerName.getTag());
                break;
            case R.id.add_driver_vehicle_layout:
                // The assign type, then the order type, decide whether a driver or a vehicle is picked
                String startDate = mStartDate.getText().toString();
                String startTime = mStartTime.getText().toString();
                String endDate = mEndDate.getText().toString();
                String endTime = mEndTime.getText().toString();
                String orderType = mOrderType.getText().toString();
                // The assign type chosen in the picker is stored as the view's tag, not its text.
                // A single type returned by the server is stored only as the tag, so it still
                // takes part here.
                OpenOrderType assignType = (OpenOrderType) mAssignType.getTag();
                int dataSize = mAddDriverVehicleAdapter.getData().size();
                if (assignType != null) {
                    // Assign value "2" or "4" allows one vehicle only. With an empty list the
                    // vehicle picker opens; otherwise a toast is shown. The method returns either
                    // way, so the order-type check below is skipped.
                    if ("2".equals(assignType.getValue()) || "4".equals(assignType.getValue())) {
                        if (dataSize == 0) {
                            SchedulingVehicleActivity.launcherScheduling(this, startDate,
                                    startTime, endDate, endTime, orderType, SELECT_DRIVER_VEHICLE);
                        } else {
                            ToastUtil.info(this, R.string.toast_scheduling_sch_assign_type);
                        }
                        return;
                    } else if ("8".equals(assignType.getValue())) {
                        // Assign value "8" always uses the driver picker with
                        // SELECT_DRIVER_VEHICLE_TYPE, whose result replaces the whole list. With
                        // one entry that has no driver id, which is how a wrapped vehicle looks,
                        // that entry is passed along as hold. One entry that has a driver id shows
                        // a toast instead.
                        if (dataSize == 1) {
                            OpenDriver hold = mAddDriverVehicleAdapter.getItem(0);
                            if (hold != null && TextUtils.isEmpty(hold.getId())) {
                                SchedulingDriverActivity.launcherScheduling(this, startDate, startTime,
                                        endDate, endTime, orderType, SELECT_DRIVER_VEHICLE_TYPE, hold);
                                return;
                            } else {
                                ToastUtil.info(this, R.string.toast_scheduling_sch_assign_type);
                                return;
                            }
                        }
                        SchedulingDriverActivity.launcherScheduling(this, startDate, startTime,
                                endDate, endTime, orderType, SELECT_DRIVER_VEHICLE_TYPE);
                        return;
                    }
                }
                // Reached when there is no assign type or it is not "2", "4" or "8". A
                // vehicle-only order type allows one entry: a second one is refused with a toast.
                // For any other type, every click opens the driver picker.
                if (isOnlySelectVehicle()) {
                    if (dataSize == 1) {
                        ToastUtil.info(this, R.string.toast_scheduling_2_4_type_vehicle);
                    } else {
                        SchedulingVehicleActivity.launcherScheduling(this, startDate, startTime,
                                endDate, endTime, orderType, SELECT_DRIVER_VEHICLE);
                    }
                } else {
                    SchedulingDriverActivity.launcherScheduling(this, startDate, startTime,
                            endDate, endTime, orderType, SELECT_DRIVER_VEHICLE);
                }
                break;
            case R.id.sms_modal:
                Intent smsModal = new Intent(this, SmsModalActivity.class);
                startActivityForResult(smsModal, SMS_MODAL);
                break;
        }
    }

    /**
     * True only when an order type has been picked and its driver-vehicle type is "4" or "2". With
     * no order type tag it returns false, so the driver picker is used.
     */
    private boolean isOnlySelectVehicle() {
        OpenOrderType selectOrderType = (OpenOrderType) mOrderType.getTag();
        return selectOrderType != null && ("4".equals(selectOrderType.getDriverVehicleType())
                || "2".equals(selectOrderType.getDriverVehicleType()));
    }

    /**
     * Checks the form, builds one AddSchedulingReq and sends it as an add, or as an update when
     * the intent carries an id. Each failed check shows the field's hint as a warning and returns
     * before any request is sent.
     */
    @Override
    protected void addSaveTask(boolean isSubmitOrder) {
        // The parent's save step runs before any of these checks.
        super.addSaveTask(isSubmitOrder);
        String customerName = mCustomerName.getText().toString().trim();

        String contactsName = mContactsName.getText().toString().trim();
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtil.warning(this, mContactsName.getHint().toString());
            return;
        }
        String contactsPhone = mContactsPhone.getText().toString().trim();
        if (TextUtils.isEmpty(contactsPhone)) {
            ToastUtil.warning(this, mContactsPhone.getHint().toString());
            return;
        }
        String contactsAddress = mContactsAddress.getText().toString().trim();

        String cityId = "";
        // The city, order type and assign type are read from their tags only when the visible text
        // is not empty. Otherwise an empty string is sent.
        if (!TextUtils.isEmpty(mCityName.getText().toString())) {
            OpenOrderType cityName = (OpenOrderType) mCityName.getTag();
            if (cityName != null) {
                cityId = cityName.getId();
            }
        }

        String orderTypeId = "";
        if (!TextUtils.isEmpty(mOrderType.getText().toString())) {
            OpenOrderType mOrderType = (OpenOrderType) this.mOrderType.getTag();
            if (mOrderType != null) {
                orderTypeId = mOrderType.getId();
            }
        }

        // mOrderType's min characters is set to 1 in onResult only when the server returned order
        // types. So the order type is required only if types exist, and a hidden field is never
        // required.
        if (this.mOrderType.getMinCharacters() > 0 && TextUtils.isEmpty(orderTypeId)) {
            ToastUtil.warning(this, this.mOrderType.getHint().toString());
            return;
        }

        String mAssignType = "";
        if (!TextUtils.isEmpty(this.mAssignType.getText().toString())) {
            OpenOrderType assignType = (OpenOrderType) this.mAssignType.getTag();
            if (assignType != null) {
                mAssignType = assignType.getValue();
            }
        }
        String startPoint = mStartPoint.getText().toString().trim();
        if (TextUtils.isEmpty(startPoint)) {
            ToastUtil.warning(this, mStartPoint.getHint().toString());
            return;
        }
        String endPoint = mEndPoint.getText().toString().trim();
        if (TextUtils.isEmpty(endPoint)) {
            ToastUtil.warning(this, mEndPoint.getHint().toString());
            return;
        }
        String startDate = mStartDate.getText().toString();
        String startTime = mStartTime.getText().toString();
        String endDate = mEndDate.getText().toString();
        String endTime = mEndTime.getText().toString();
        String mDriverContent = mDriverMessage.getText().toString().trim();
        // extendCustomize returns the text sent as extend, or the marker "customize_upload", on
        // which saving stops here without a request.
        String extend = extendCustomize(isSubmitOrder);
        if ("customize_upload".equals(extend)) {
            return;
        }
        List<OpenDriver> data = mAddDriverVehicleAdapter.getData();
        StringBuilder vehicleId = new StringBuilder();
        StringBuilder driverIds = new StringBuilder();
        // Every entry adds its vehicle id followed by a comma. The driver id comes from getId,
        // falls back to getDriverId, and is skipped when both are empty, so vehicle-only entries
        // add no driver id.
        for (OpenDriver mDriver : data) {
            vehicleId.append(mDriver.getVehicleId()).append(",");
            String driverId = mDriver.getId();
            if (TextUtils.isEmpty(driverId)) {
                driverId = mDriver.getDriverId();
            }
            if (!TextUtils.isEmpty(driverId)) {
                driverIds.append(driverId).append(",");
            }
        }
        String vehicleIds = "";
        // Removes the trailing comma. For example, vehicle ids v1 and v2 build "v1,v2," and become
        // "v1,v2". An empty list leaves both id strings empty.
        if (vehicleId.length() > 0) {
            vehicleIds = vehicleId.substring(0, vehicleId.length() - 1);
        }
        String driverId = "";
        if (driverIds.length() > 0) {
            driverId = driverIds.substring(0, driverIds.length() - 1);
        }
        String settlementName = mSettlementName.getText().toString().trim();
        String jobFee = mJobFee.getText().toString();
        String driverFee = mDriverFee.getText().toString().trim();
        String mRemarkContent = mRemark.getText().toString().trim();

        AddSchedulingReq addSchedulingReq = new AddSchedulingReq();
        addSchedulingReq.setCustomerName(customerName);
        addSchedulingReq.setContactsName(contactsName);
        addSchedulingReq.setContactsPhone(contactsPhone);
        addSchedulingReq.setContactsAddress(contactsAddress);
        // The country code comes from the same source updateCountry used for the label, so the
        // code sent matches the code shown.
        if (mOpenScheduling != null) {
            addSchedulingReq.setCountryCode(mOpenScheduling.getCountryCode());
        } else {
            addSchedulingReq.setCountryCode(mCountry.getSelectCountry().getCode());
        }
        addSchedulingReq.setOrderTypeId(orderTypeId);
        addSchedulingReq.setCityId(cityId);
        addSchedulingReq.setSchAssignType(mAssignType);
        addSchedulingReq.setStartName(startPoint);
        addSchedulingReq.setEndName(endPoint);
        addSchedulingReq.setStartDate(startDate);
        addSchedulingReq.setStartTime(startTime);
        addSchedulingReq.setEndDate(endDate);
        addSchedulingReq.setEndTime(endTime);
        addSchedulingReq.setDriverMessage(mDriverContent);
        addSchedulingReq.setExtend(extend);
        addSchedulingReq.setDriverId(driverId);
        addSchedulingReq.setVehicleId(vehicleIds);
        addSchedulingReq.setSettlementName(settlementName);
        addSchedulingReq.setJobFee(jobFee);
        String route = routeJsonData();
        addSchedulingReq.setRouteJson(route);
        addSchedulingReq.setDriverFee(driverFee);
        // isSubmitOrder is sent as the split flag. It is also passed to the session call below,
        // and onResult reads a boolean back from the response to choose the success message.
        addSchedulingReq.setNeedSplit(isSubmitOrder);
        // The notice id is taken only when the SMS field shows text and holds an OpenNotice tag.
        // The tag is set by the notice picker, by the default notice from the server, or from the
        // edit detail.
        if (!TextUtils.isEmpty(mSMSModal.getText().toString().trim())) {
            OpenNotice notice = (OpenNotice) mSMSModal.getTag();
            if (notice != null) {
                addSchedulingReq.setNoticeId(notice.getId());
            }
        }
        addSchedulingReq.setRemark(mRemarkContent);
        showProgressLoading(false, false);
        // The same intent extra as in onEditor decides between add and update, so the request type
        // matches the mode the screen opened in.
        String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
        if (TextUtils.isEmpty(id)) {
            Solriria.getSession().addScheduling(addSchedulingReq, this, isSubmitOrder);
        } else {
            addSchedulingReq.setId(id);
            Solriria.getSession().updateScheduling(addSchedulingReq, this, isSubmitOrder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A new customer clears the contact name and phone, because those belonged to the previous
        // customer. The customer id is kept as the tag for the contact picker.
        if (requestCode == CUSTOMER_NAME) {
            OpenContacts mCustomer = (OpenContacts) data.
                    getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mCustomerName.setText(mCustomer.getCustomerName());
            mCustomerName.setTag(mCustomer.getId());
            mCustomerName.setSelection(mCustomerName.getText().toString().length());
            mContactsName.setText(null);
            mContactsPhone.setText(null);
        } else if (requestCode == CONTACTS_NAME) {
            OpenContacts mContact = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mContactsName.setText(mContact.getContactsName());
            mContactsName.setSelection(mContactsName.getText().toString().length());
            mContactsPhone.setText(mContact.getPhone());
            mContactsPhone.setSelection(mContactsPhone.getText().toString().length());
            mContactsAddress.setText(mContact.getAddress());
            mContactsAddress.setSelection(mContactsAddress.getText().toString().length());
            // The contact's country is stored in mOpenScheduling, which is created here in add
            // mode if needed. From then on updateCountry and addSaveTask use the contact's country
            // instead of the dialog's selection.
            if (mOpenScheduling == null) {
                mOpenScheduling = new OpenScheduling();
            }
            mOpenScheduling.setCountryCode(mContact.getCountryCode());
            mOpenScheduling.setCountryNumber(mContact.getCountryNumber());
            updateCountry();
            mCustomerName.setText(mContact.getCustomerName());
            mCustomerName.setTag(mContact.getCustomerId());
            mCustomerName.setSelection(mCustomerName.getText().toString().length());
            // The settlement name comes from the contact only when the field is still empty, so a
            // value already entered is kept.
            if (TextUtils.isEmpty(mSettlementName.getText().toString().trim())) {
                mSettlementName.setText(mContact.getSettlementName());
                mSettlementName.setTag(mContact.getSettleId());
                mSettlementName.setSelection(mSettlementName.getText().toString().length());
            }
        } else if (requestCode == ORDER_TYPE) {
            OpenOrderType mOpenOrderType = (OpenOrderType) data.
                    getSerializableExtra(SchedulingOrderTypeActivity.class.getSimpleName());
            mOrderType.setText(mOpenOrderType.getTypeName());
            // The whole OpenOrderType is kept as the tag because isOnlySelectVehicle and
            // addSaveTask read its driver-vehicle type and id from there.
            mOrderType.setTag(mOpenOrderType);
            schedulingAllComputeFee();
        } else if (requestCode == CITY_NAME) {
            OpenOrderType cityType = (OpenOrderType) data.
                    getSerializableExtra(CityListActivity.class.getSimpleName());
            mCityName.setText(cityType.getCityName());
            mCityName.setTag(cityType);
        } else if (requestCode == ASSIGN_TYPE) {
            OpenOrderType assignType = (OpenOrderType) data.getSerializableExtra(SchedulingAssignTypeActivity.class.getSimpleName());
            mAssignType.setText(assignType.getName());
            mAssignType.setTag(assignType);
        } else if (requestCode == SELECT_DRIVER_VEHICLE) {
            OpenDriver mDriver;
            OpenOrderType assignType = (OpenOrderType) mAssignType.getTag();
            // The value is read the same way onClick chose the picker. If neither the order type
            // nor the assign type limits the pick to a vehicle, the result is a driver from
            // SchedulingDriverActivity; otherwise it is a vehicle from SchedulingVehicleActivity.
            if (!isOnlySelectVehicle()
                    && (assignType == null ||
                    (!"2".equals(assignType.getValue()) && !"4".equals(assignType.getValue())))) {
                mDriver = (OpenDriver) data.getSerializableExtra(SchedulingDriverActivity.class.getSimpleName());
                for (OpenDriver tDriver : mAddDriverVehicleAdapter.getData()) {
                    // A driver whose id is already in the list is refused with a toast and not
                    // added again.
                    if (mDriver.getId().equals(tDriver.getId())) {
                        ToastUtil.info(this, R.string.text_select_scheduling_driver_already);
                        return;
                    }
                }
            } else {
                // Only a vehicle was picked, wrap it as a driver entry
                OpenVehicle mOpenVehicle = (OpenVehicle) data.getSerializableExtra(SchedulingVehicleActivity.class.getSimpleName());
                for (OpenDriver tDriver : mAddDriverVehicleAdapter.getData()) {
                    if (mOpenVehicle.getId().equals(tDriver.getVehicleId())) {
                        ToastUtil.info(this, R.string.text_select_scheduling_vehicle_already);
                        return;
                    }
                }
                // The wrapped entry has a vehicle id but no driver id. That is why addSaveTask
                // adds no driver id for it and the "8" branch of onClick treats it as a hold
                // entry.
                mDriver = new OpenDriver();
                mDriver.setVehicleId(mOpenVehicle.getId());
                mDriver.setVehicleModel(mOpenVehicle.getVehicleModel());
                mDriver.setPlateNo(mOpenVehicle.getPlateNo());
                mDriver.setVehicleName(mOpenVehicle.getVehicleName());
            }
            mAddDriverVehicleAdapter.addData(mDriver);
        } else if (requestCode == SELECT_DRIVER_VEHICLE_TYPE) {
            OpenDriver mOpenDriver = (OpenDriver) data.getSerializableExtra(SchedulingDriverActivity.class.getSimpleName());
            if (mOpenDriver != null) {
                mAddDriverVehicleAdapter.clear();
                mAddDriverVehicleAdapter.addData(mOpenDriver);
            }
        } else if (requestCode == SETTLED_NAME) {
            OpenContacts mContact = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mSettlementName.setText(mContact.getSettlementName());
            mSettlementName.setTag(mContact.getSettleId());
            mSettlementName.setSelection(mSettlementName.getText().toString().length());
            // The customer is filled from the settlement contact only when the customer field is
            // still empty. The contact's own id becomes the customer tag.
            if (TextUtils.isEmpty(mCustomerName.getText().toString().trim())) {
                mCustomerName.setText(mContact.getCustomerName());
                mCustomerName.setTag(mContact.getId());
                mCustomerName.setSelection(mCustomerName.getText().toString().length());
            }
        } else if (requestCode == SMS_MODAL) {
            OpenNotice mNotice = (OpenNotice) data.getSerializableExtra(SmsModalActivity.class.getSimpleName());
            if (mNotice != null) {
                mSMSModal.setText(mNotice.getNoticeName());
                mSMSModal.setTag(mNotice);
            }
        }
    }

    /**
     * Opens the add screen with a preset driver and date and request code 0. After a successful
     * save the caller gets Constants.ReloadCode with the start date.
     */
    public static void launcherAddTask(BaseActivity activity, OpenDriver driver, String date) {
        Intent launcher = new Intent(activity, SchedulingTaskAddActivity.class);
        launcher.putExtra(DRIVER, driver);
        launcher.putExtra(DATE, date);
        activity.startActivityForResult(launcher, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CountryAdapter) {
            OpenCountry item = ((CountryAdapter) adapter).getItem(position);
            if (item != null) {
                mCountry.dismiss();
                mCountry.setSelectCountry(item);
                if (mOpenScheduling != null) {
                    mOpenScheduling.setCountryNumber(item.getNumber());
                    mOpenScheduling.setCountryCode(item.getCode());
                    mOpenScheduling.setCountryName(item.getName());
                }
                updateCountry();
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // The parent handles each reply first. Failed replies then stop here, so none of the
        // branches below run for them.
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            return;
        }
        if (resp instanceof ListCustomizeResp) {
            addCustomizeEditor(((ListCustomizeResp) resp).getData(), false);
        } else if (req instanceof AddSchedulingReq) {
            boolean isNeedSplit = (boolean) resp.getPositionParams(0);
            String startDate = mStartDate.getText().toString();
            setResult(Constants.ReloadCode, new Intent().putExtra(
                    SchedulingTaskAddActivity.class.getSimpleName(), startDate));
            String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
            if (TextUtils.isEmpty(id)) {
                // In add mode a dialog is shown, worded by the split flag. Its cancel button
                // closes the screen, and tapping outside it is turned off so the dialog cannot be
                // dismissed silently.
                final ConfirmDialog mConfirm = new ConfirmDialog()
                        .setContent(isNeedSplit ? R.string.text_add_scheduling_success_need_split :
                                R.string.text_add_scheduling_success)
                        .setCancelTextResId(R.string.label_back_list)
                        .setConfirmTextResId(R.string.label_scheduling_create);
                mConfirm.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mConfirm.dismiss();
                        finish();
                    }
                });
                mConfirm.setCanceledOnTouchOutside(false);
                mConfirm.show(getSupportFragmentManager(), "save");
            } else {
                finish();
            }
        } else if (resp instanceof ListNoticeResp) {
            // Only the first notice marked as default fills the SMS field. This runs in add mode
            // and in edit mode when the loaded task has no notice.
            List<OpenNotice> data = ((ListNoticeResp) resp).getData();
            if (data != null && data.size() > 0) {
                for (OpenNotice notice : data) {
                    if (notice.isIsDefault()) {
                        mSMSModal.setText(notice.getNoticeName());
                        mSMSModal.setTag(notice);
                        break;
                    }
                }
            }
        } else if (resp instanceof GetSchedulingFromIdResp) {
            // This branch reads mOpenScheduling without a null check after super.onResult has run,
            // so that field must be set when the detail arrives. The order types are loaded only
            // now in edit mode.
            String noticeId = mOpenScheduling.getNoticeId();
            if (TextUtils.isEmpty(noticeId)) {
                Solriria.getSession().listNotice(this);
            } else {
                mSMSModal.setText(mOpenScheduling.getNoticeName());
                OpenNotice mOpenNotice = new OpenNotice();
                mOpenNotice.setId(noticeId);
                mOpenNotice.setNoticeName(mOpenScheduling.getNoticeName());
                mSMSModal.setTag(mOpenNotice);
            }
            updateCountry();
            listOrderType();
        } else if (req instanceof ListSchAssignTypesReq) {
            List<OpenOrderType> data = ((ListOrderTypeResp) resp).getData();
            // With exactly one assign type it is stored only as the tag and the visibility is left
            // unchanged. With several types the field is shown so the user can pick one.
            if (data.size() == 1) {
                OpenOrderType orderType = data.get(0);
                mAssignType.setTag(orderType);
            } else if (data.size() > 1) {
                mAssignType.setVisibility(View.VISIBLE);
            }
        } else if (req instanceof ListCityReq) {
            List<OpenOrderType> data = ((ListOrderTypeResp) resp).getData();
            // An empty city list hides the city field. addSaveTask then sends an empty city id,
            // because the field has no text.
            if (data.size() <= 0) {
                mCityName.setVisibility(View.GONE);
            }
        } else if (resp instanceof ListOrderTypeResp) {
            List<OpenOrderType> data = ((ListOrderTypeResp) resp).getData();
            if (data.size() > 0) {
                mOrderType.setVisibility(View.VISIBLE);
                // Setting min characters to 1 is what makes addSaveTask require an order type.
                // When the list is empty the field is hidden and stays optional.
                mOrderType.setMinCharacters(1);
                if (TextUtils.isEmpty(mOrderType.getText())) {
                    mOrderType.setText("");
                }
            } else {
                mOrderType.setVisibility(View.GONE);
            }
        }
    }
}
