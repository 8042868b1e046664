/*
 * Creates a new expense record or edits an existing one. onInitView binds the form fields, then
 * onInitValue wires the listeners and the image picker and calls onEditor. If the intent carries
 * an expense id, onEditor fetches that record and onResult fills the form from it. Each picker
 * screen returns through onActivityResult, which puts the chosen record's id in the field's tag
 * and its name in the field's text. On submit, saveData uploads local images one at a time through
 * OSSHelper, calling itself again after each success, and then sends an add or update request.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.solriria.admin.R;
import com.solriria.admin.adapter.OtherImageAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.factory.CashierInputFilter;
import com.solriria.admin.factory.GalleryImageFactory;
import com.solriria.admin.factory.OSSHelper;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddExpenseReq;
import com.work.api.open.model.GetExpenseFromIdReq;
import com.work.api.open.model.GetExpenseFromIdResp;
import com.work.api.open.model.client.OpenContacts;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenExpense;
import com.work.api.open.model.client.OpenOilCard;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用管理编辑
 */
public class ExpenseAddActivity extends BaseActivity implements
        View.OnClickListener,
        TextWatcher {

    //供应商&结算户
    private static final int SETTLED_NAME = 0x00;
    //业务人员
    private static final int CONTACTS = 0x01;
    //司机
    private static final int DRIVER = 0x02;
    //车辆
    private static final int VEHICLE = 0x3;
    //费用类型
    private static final int EXPENSE_TYPE = 0x4;
    //加油卡
    private static final int OIL_CARD = 0x5;


    //费用类型
    private EditText mExpenseType;
    /**
     * Chooses who the expense is paid to. saveData turns the checked button into the codes 1, 2 or
     * 4, and onResult turns a loaded code back into a checked button.
     */
    private RadioGroup mPayTo;
    //金额
    private EditText mAmount;
    //内容
    private EditText mContent;
    //报销费用时间
    private EditText mDate;
    //供应商&结算户
    private EditText mSettledName;
    //费用所属业务人员
    private EditText mContacts;
    //费用所属司机
    private EditText mDriver;
    //费用所属车辆
    private EditText mVehicle;
    /**
     * Free text sent as the travel value. No picker or tag is attached to it.
     */
    private EditText mTravel;
    //加油量
    private EditText mFuelAmount;
    //加油卡
    private EditText mOilCard;
    //图片
    private RecyclerView mOtherRecyclerView;
    //备注
    private EditText mRemark;


    //其他图片作为参数上传
    private List<PhotoInfo> mOthers;

    //日历
    private CalendarDialog mCalendar;

    //最大图片数量
    private static final int MAX_OTHER_IMG = 5;

    //oss
    private OSSHelper mOSSHelper;

    @Override
    public void onInitView() throws Exception {
        // Binds every view used later; onInitValue reads these fields, so this must run first.
        super.onInitView();
        mExpenseType = findViewById(R.id.expense_type);
        mPayTo = findViewById(R.id.pay_to_group);
        mAmount = findViewById(R.id.amount);
        mContent = findViewById(R.id.content);
        mDate = findViewById(R.id.date);
        mSettledName = findViewById(R.id.settlement_name);
        mContacts = findViewById(R.id.contacts_name);
        mDriver = findViewById(R.id.driver);
        mVehicle = findViewById(R.id.vehicle);
        mTravel = findViewById(R.id.travel);

        mFuelAmount = findViewById(R.id.fuel_amount);
        mOilCard = findViewById(R.id.oil_card);
        mOtherRecyclerView = findViewById(R.id.other_recycler_view);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        InputFilter[] filters = {new CashierInputFilter()};
        mAmount.setFilters(filters);

        mExpenseType.setOnClickListener(this);
        // The text watcher shows or hides the oil card field from the type name. It fires whether
        // the name comes from the picker or from a loaded record.
        mExpenseType.addTextChangedListener(this);

        mDate.setOnClickListener(this);
        mSettledName.setOnClickListener(this);
        mContacts.setOnClickListener(this);
        mDriver.setOnClickListener(this);
        mVehicle.setOnClickListener(this);
        mOilCard.setOnClickListener(this);
        // Defaults the date to today, so saveData's empty-date check passes unless the text is
        // replaced with nothing.
        mDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        findViewById(R.id.submit).setOnClickListener(this);

        // A reversed horizontal layout places the items starting from the end of the row.
        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        mOtherRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build());
        // The adapter allows at most MAX_OTHER_IMG images; submit and onResult later cast it to
        // OtherImageAdapter.
        mOtherRecyclerView.setAdapter(GalleryImageFactory.onSelectMultiImage(MAX_OTHER_IMG));

        // Runs after the adapter is set, because a loaded record's pictures are written into that
        // adapter in onResult.
        onEditor();
    }

    /**
     * 编辑
     */
    private void onEditor() {
        // The expense id travels as an intent extra keyed by this class's simple name. A missing
        // or empty id means add mode, and saveData repeats the same check to choose add or update.
        String expenseId = getIntent().getStringExtra(ExpenseAddActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(expenseId)) {
            setTitleName(R.string.activity_expenseditor);

            GetExpenseFromIdReq req = new GetExpenseFromIdReq();
            req.setId(expenseId);
            showProgressLoading();
            // This activity is the callback, so the record arrives in onResult.
            Solriria.getSession().getExpenseFromId(req, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_type:
                // Each picker uses its own request code so onActivityResult can tell the results
                // apart.
                startActivityForResult(new Intent(ExpenseAddActivity.this, ExpenseTypeActivity.class), EXPENSE_TYPE);
                break;

            case R.id.settlement_name:
                //供应商&结算户
                CustomerActivity.launcherCustomerActivity(this, -1, SETTLED_NAME);
                break;

            case R.id.contacts_name:
                //业务
                CustomerActivity.launcherContactActivity(this, CONTACTS, mSettledName.getText().toString(), null);
                break;

            case R.id.driver:
                //司机
                startActivityForResult(new Intent(ExpenseAddActivity.this, DriverActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), DRIVER);
                break;

            case R.id.vehicle:
                //车辆
                startActivityForResult(new Intent(ExpenseAddActivity.this, VehicleActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), VEHICLE);
                break;

            case R.id.oil_card:
                //加油卡
                startActivityForResult(new Intent(ExpenseAddActivity.this, OilCardActivity.class)
                        .putExtra(OilCardActivity.class.getSimpleName(), true), OIL_CARD);
                break;

            case R.id.date:
                //日期
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            mDate.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "date");
                break;

            case R.id.submit:
                //保存
                OtherImageAdapter imageAdapter = (OtherImageAdapter) mOtherRecyclerView.getAdapter();
                if (imageAdapter != null) {
                    mOthers = imageAdapter.getImageDataList();
                }
                saveData();
                break;

        }
    }

    private void saveData() {
        // Only an id stored in the tag counts; text typed or left in the field without a tag fails
        // this check.
        String expenseTypeId = (String) mExpenseType.getTag();
        if (TextUtils.isEmpty(expenseTypeId)) {
            ToastUtil.error(this, mExpenseType.getHint().toString());
            return;
        }

        // Contacts maps to 1 and driver to 2. Any other button, or no selection at all, maps to 4,
        // which onResult later shows as select_none.
        int checkId = mPayTo.getCheckedRadioButtonId();
        int payTo;
        switch (checkId) {
            case R.id.select_contacts:
                payTo = 1;
                break;
            case R.id.select_driver:
                payTo = 2;
                break;
            default:
                payTo = 4;
        }

        String amount = mAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.error(this, mAmount.getHint().toString());
            return;
        }

        String content = mContent.getText().toString().trim();

        String date = mDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            ToastUtil.error(this, mDate.getHint().toString());
            return;
        }

        // These optional ids may be null when nothing was picked, and are passed on to the request
        // as null.
        String settleId = (String) mSettledName.getTag();

        String contactsId = (String) mContacts.getTag();

        String driverId = (String) mDriver.getTag();

        String vehicle = (String) mVehicle.getTag();

        String travel = mTravel.getText().toString().trim();

        // The loader is shown before any upload. It stays up across the whole upload chain, and
        // onUploadImage's error path closes it.
        showProgressLoading(false, false);

        String photo1 = "";
        String photo2 = "";
        String photo3 = "";
        String photo4 = "";
        String photo5 = "";
        // Reads at most five entries; entries past the fifth are ignored. An entry with an empty
        // or null path leaves its slot empty and is never uploaded.
        if (mOthers != null && mOthers.size() > 0) {
            photo1 = mOthers.get(0).getPhotoPath();
            if (mOthers.size() > 1) {
                photo2 = mOthers.get(1).getPhotoPath();
            }
            if (mOthers.size() > 2) {
                photo3 = mOthers.get(2).getPhotoPath();
            }
            if (mOthers.size() > 3) {
                photo4 = mOthers.get(3).getPhotoPath();
            }
            if (mOthers.size() > 4) {
                photo5 = mOthers.get(4).getPhotoPath();
            }
        }

        //本地图片先上传，上传完成后再次保存
        if (!TextUtils.isEmpty(photo1) && !photo1.startsWith("http")) {
            onUploadImage(mOthers.get(0));
            return;
        }

        if (!TextUtils.isEmpty(photo2) && !photo2.startsWith("http")) {
            onUploadImage(mOthers.get(1));
            return;
        }

        if (!TextUtils.isEmpty(photo3) && !photo3.startsWith("http")) {
            onUploadImage(mOthers.get(2));
            return;
        }

        if (!TextUtils.isEmpty(photo4) && !photo4.startsWith("http")) {
            onUploadImage(mOthers.get(3));
            return;
        }

        if (!TextUtils.isEmpty(photo5) && !photo5.startsWith("http")) {
            onUploadImage(mOthers.get(4));
            return;
        }
        String remark = mRemark.getText().toString().trim();


        AddExpenseReq req = new AddExpenseReq();
        req.setTypeId(expenseTypeId);
        req.setPayTo(payTo);
        req.setAmount(amount);
        req.setContent(content);
        req.setDate(date);
        req.setSettleId(settleId);
        // The oil card id is sent only while the field is visible, that is, when the type name
        // matches the oil label. Otherwise it is null, even if the field still holds a tag from an
        // earlier pick.
        req.setOilCardId(mOilCard.getVisibility() == View.VISIBLE ? (String) mOilCard.getTag() : null);
        req.setContactsId(contactsId);
        req.setDriverId(driverId);
        req.setVehicleId(vehicle);
        req.setTravel(travel);
        req.setPic1(photo1);
        req.setPic2(photo2);
        req.setPic3(photo3);
        req.setPic4(photo4);
        req.setPic5(photo5);
        req.setFuelAmount(mFuelAmount.getText().toString().trim());
        req.setRemark(remark);

        // When an id is present, the same request object is sent as an update, with the id set on
        // it.
        String expenseId = getIntent().getStringExtra(ExpenseAddActivity.class.getSimpleName());
        if (TextUtils.isEmpty(expenseId)) {
            //添加
            Solriria.getSession().addExpense(req, this);
        } else {
            //修改
            req.setId(expenseId);
            Solriria.getSession().updateExpense(req, this);
        }
    }

    /**
     * The listener is replaced on every call so the callback updates the PhotoInfo being uploaded
     * now. A failed upload shows a toast and closes the loader, so no save request is sent for that
     * attempt.
     */
    private void onUploadImage(final PhotoInfo photoInfo) {
        // Created on first use, then reused for every upload in the chain; only the listener is
        // replaced.
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }

        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String path, String fileName) {
                if (photoInfo != null) {
                    // Replacing the local path with the uploaded one makes the next saveData pass
                    // treat this image as done and move on.
                    photoInfo.setPhotoPath(path);
                }
                saveData();
            }

            @Override
            public void onError() {
                ToastUtil.error(ExpenseAddActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        // The local file path is handed to the asynchronous upload, and its result comes back
        // through the listener set above.
        String path = photoInfo.getPhotoPath();
        mOSSHelper.asyncPut(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker that returns no data leaves the form unchanged. resultCode itself is
        // not checked.
        if (data == null) {
            return;
        }


        if (requestCode == EXPENSE_TYPE) {
            //费用类型
            OpenExpense expense = (OpenExpense) data.getSerializableExtra(ExpenseTypeActivity.class.getSimpleName());
            // Setting the text also fires afterTextChanged, which updates the oil card field's
            // visibility for the new type.
            mExpenseType.setTag(expense.getId());
            mExpenseType.setText(expense.getTypeName());
            return;
        }

        if (requestCode == SETTLED_NAME) {
            //供应商&结算户
            OpenContacts contacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mSettledName.setText(contacts.getCustomerName());
            mSettledName.setTag(contacts.getId());
            return;
        }

        if (requestCode == OIL_CARD) {
            //加油卡
            OpenOilCard oilCard = (OpenOilCard) data.getSerializableExtra(OilCardActivity.class.getSimpleName());
            mOilCard.setTag(oilCard.getId());
            mOilCard.setText(oilCard.getCardNumber());
            return;
        }

        // Picking a contact also overwrites the settlement field with that contact's customer, so
        // the two stay consistent.
        if (requestCode == CONTACTS) {
            //业务人员
            OpenContacts contacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mContacts.setText(contacts.getContactsName());
            mContacts.setTag(contacts.getId());

            mSettledName.setText(contacts.getCustomerName());
            mSettledName.setTag(contacts.getCustomerId());
            return;
        }

        if (requestCode == DRIVER) {
            //司机
            OpenDriver driver = (OpenDriver) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mDriver.setText(driver.getUserName());
            mDriver.setTag(driver.getId());

            String vehicleId = driver.getVehicleId();
            if (!TextUtils.isEmpty(vehicleId)) {
                // The driver's vehicle fills the vehicle field only when no vehicle has been
                // chosen yet, so an earlier choice is never replaced.
                if (mVehicle.getTag() == null) {
                    mVehicle.setText(driver.getPlateNo());
                    mVehicle.setTag(vehicleId);
                }
            }
            return;
        }

        if (requestCode == VEHICLE) {
            //车辆
            OpenVehicle vehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mVehicle.setText(vehicle.getPlateNo());
            mVehicle.setTag(vehicle.getId());

            String driverId = vehicle.getDriverId();
            if (!TextUtils.isEmpty(driverId)) {
                // The vehicle's driver fills the driver field only when no driver has been chosen
                // yet, the same rule used when a driver is picked.
                if (mDriver.getTag() == null) {
                    mDriver.setText(vehicle.getDriverName());
                    mDriver.setTag(driverId);
                }
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed response shows the server's message and leaves the form as it is.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
            return;
        }

        // Add and update both send an AddExpenseReq, so success of either sets ReloadCode and
        // closes the screen. The get-by-id response falls to the else branch.
        if (req instanceof AddExpenseReq) {
            //添加成功
            setResult(Constants.ReloadCode);
            finish();
        } else {
            if (resp instanceof GetExpenseFromIdResp) {
                OpenExpense expense = ((GetExpenseFromIdResp) resp).getData();

                //费用类型
                mExpenseType.setTag(expense.getTypeId());
                mExpenseType.setText(expense.getTypeName());

                // This reverses saveData's mapping: 1 and 2 select their buttons, and every other
                // code, including 4, selects select_none.
                int payTo = expense.getPayTo();
                switch (payTo) {
                    case 1:
                        mPayTo.check(R.id.select_contacts);
                        break;

                    case 2:
                        mPayTo.check(R.id.select_driver);
                        break;

                    default:
                        mPayTo.check(R.id.select_none);

                }

                // The numeric amount is shown in its String.valueOf form.
                mAmount.setText(String.valueOf(expense.getAmount()));
                mFuelAmount.setText(expense.getFuelAmount());

                mContent.setText(expense.getContent());
                mDate.setText(expense.getDate());
                mSettledName.setText(expense.getSettlementName());
                mSettledName.setTag(expense.getSettleId());
                mOilCard.setText(expense.getCardNumber());
                mOilCard.setTag(expense.getOilCardId());

                mContacts.setText(expense.getContactsName());
                mContacts.setTag(expense.getContactsId());

                mDriver.setText(expense.getDriverName());
                mDriver.setTag(expense.getDriverId());

                mVehicle.setText(expense.getPlateNo());
                mVehicle.setTag(expense.getVehicleId());

                mTravel.setText(expense.getTravel());

                // The image list is rebuilt from the non-empty pic fields in order, so gaps close
                // up. Example: with only pic1 and pic3 set, the list has two entries, and the one
                // from pic3 becomes the second slot on the next save.
                OtherImageAdapter imageAdapter = (OtherImageAdapter) mOtherRecyclerView.getAdapter();
                if (imageAdapter != null) {
                    String photo1 = expense.getPic1();
                    String photo2 = expense.getPic2();
                    String photo3 = expense.getPic3();
                    String photo4 = expense.getPic4();
                    String photo5 = expense.getPic5();

                    List<PhotoInfo> photoInfoList = new ArrayList<>();

                    if (!TextUtils.isEmpty(photo1)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(photo1);
                        photoInfoList.add(photoInfo);
                    }
                    if (!TextUtils.isEmpty(photo2)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(photo2);
                        photoInfoList.add(photoInfo);
                    }
                    if (!TextUtils.isEmpty(photo3)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(photo3);
                        photoInfoList.add(photoInfo);
                    }
                    if (!TextUtils.isEmpty(photo4)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(photo4);
                        photoInfoList.add(photoInfo);
                    }
                    if (!TextUtils.isEmpty(photo5)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(photo5);
                        photoInfoList.add(photoInfo);
                    }

                    // An empty PhotoInfo is added while there is room, for example two images plus
                    // one empty entry. With five images no empty entry is added. saveData skips
                    // the empty entry because its path is empty.
                    if (photoInfoList.size() < MAX_OTHER_IMG) {
                        photoInfoList.add(new PhotoInfo());
                    }
                    imageAdapter.setNewData(photoInfoList);
                }

                mRemark.setText(expense.getRemark());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open calendar first instead of leaving the screen.
        if (mCalendar != null && mCalendar.isShow()) {
            mCalendar.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The oil card field is shown only when the trimmed type name equals the oil label
        // exactly. While it is hidden, saveData sends no oil card id.
        String oil = getString(R.string.label_oil);
        String typeName = s.toString().trim();
        if (oil.equals(typeName)) {
            mOilCard.setVisibility(View.VISIBLE);
        } else {
            mOilCard.setVisibility(View.GONE);
        }
    }
}
