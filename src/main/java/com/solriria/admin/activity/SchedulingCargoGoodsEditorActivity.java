/*
 * Loads one dispatched goods record by the id passed in the launching intent, shows it in an
 * editable form, and sends the edited record back as an update. onInitView binds the widgets and
 * onInitValue sends the load request; the response arrives in onResult, which fills the fields and
 * builds one row per custom field. The list of custom fields is stored as the tag of
 * mCustomLayout, and the same objects are edited in place by the row listeners and then serialized
 * by addSaveTask. Picker screens report back through onActivityResult, and while weight or price
 * is edited the job fee is recalculated.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solriria.admin.R;
import com.solriria.admin.adapter.OtherImageAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.CustomizeValueDialog;
import com.solriria.admin.factory.GalleryImageFactory;
import com.solriria.admin.factory.OSSHelper;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.solriria.admin.view.MaterialEditTextClear;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetGoodFromIdReq;
import com.work.api.open.model.GetGoodFromIdResp;
import com.work.api.open.model.GoodsReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenGoods;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenStop;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派车中货物编辑
 */
public class SchedulingCargoGoodsEditorActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Contact name and phone are filled from the loaded record, but addSaveTask never reads them
     * back, so they are not part of the update.
     */
    private EditText mContactsName;
    private EditText mContactsPhone;

    /**
     * The record returned by the load request; it stays null until onResult succeeds, and
     * addSaveTask refuses to save while it is null.
     */
    private OpenGoods mGoodsReq;
    private EditText mGoodsName;
    private EditText mGoodsCode;
    private EditText mGoodsSpec;
    private EditText mGoodsQuantity;
    private EditText mGoodsWeight;
    private EditText mGoodsPrice;

    /**
     * Shows the order type name, while its tag holds the order type id that is actually sent on
     * save; both are set on load and again when a type is picked.
     */
    private EditText mOrderType;
    private EditText mStartPoint;
    private EditText mEndPoint;

    private EditText mJobFee;
    private EditText mDriverFee;
    private EditText mRemark;

    /**
     * Holds the generated custom field rows; its tag is the List<OpenCustomize> shared between
     * onResult, the row listeners and addSaveTask.
     */
    private LinearLayout mCustomLayout;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The expand/collapse section of the shared layout is hidden, so the form always shows in
        // one fixed arrangement.
        View view = findViewById(R.id.goods_expend_collapse_layout);
        view.setVisibility(View.GONE);

        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contact_phone);

        mGoodsName = findViewById(R.id.goods_name);
        mGoodsCode = findViewById(R.id.goods_code);
        mGoodsSpec = findViewById(R.id.goods_spec);
        mGoodsQuantity = findViewById(R.id.goods_quantity);
        mGoodsWeight = findViewById(R.id.goods_weight);
        mGoodsPrice = findViewById(R.id.goods_price);

        mOrderType = findViewById(R.id.order_type);
        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);

        mJobFee = findViewById(R.id.job_fee);
        mDriverFee = findViewById(R.id.driver_fee);
        mRemark = findViewById(R.id.remark);
        mCustomLayout = findViewById(R.id.custom_layout);

    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Weight and price share this activity as their TextWatcher, so any edit to either
        // recalculates the job fee through goodsJobFee.
        mGoodsWeight.addTextChangedListener(this);
        mGoodsPrice.addTextChangedListener(this);

        mOrderType.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.select_stop_start).setOnClickListener(this);
        findViewById(R.id.select_stop_end).setOnClickListener(this);
        findViewById(R.id.scan_code).setOnClickListener(this);

        // Shows a blocking progress indicator until the load response reaches onResult.
        showProgressLoading(false, false);
        GetGoodFromIdReq getGoodsReq = new GetGoodFromIdReq();
        // The goods id is read from an extra keyed by this class's simple name; addSaveTask reads
        // the same extra again so that the update targets the same record.
        String id = getIntent().getStringExtra(SchedulingCargoGoodsEditorActivity.class.getSimpleName());
        getGoodsReq.setId(id);
        Solriria.getSession().getGoodsFromId(getGoodsReq, this);
    }

    @Override
    public void onClick(View v) {
        // Each picker is started with its own request code (2 order type, 6 start stop, 7 end
        // stop, 18 scanner), and onActivityResult uses that code to decide which field receives
        // the result.
        switch (v.getId()) {
            case R.id.submit:
                addSaveTask();
                break;
            case R.id.order_type:
                startActivityForResult(new Intent(this, SchedulingOrderTypeActivity.class)
                                .putExtra(SchedulingOrderTypeActivity.class.getSimpleName(), 2),
                        2);
                break;
            case R.id.select_stop_start:
                // Start and end both open the stop list with the same extra and differ only in
                // request code, so the returned stop goes to the start field (6) or the end field
                // (7).
                startActivityForResult(new Intent(this, ListStopActivity.class)
                                .putExtra(StickyRecyclerActivity.class.getSimpleName(), true),
                        6);
                break;
            case R.id.select_stop_end:
                startActivityForResult(new Intent(this, ListStopActivity.class)
                                .putExtra(StickyRecyclerActivity.class.getSimpleName(), true),
                        7);
                break;
            case R.id.scan_code:
                startActivityForResult(new Intent(this, ScanQRCodeActivity.class), 18);
                break;
        }
    }

    /**
     * 添加保存Task
     */
    private void addSaveTask() {
        // A null mGoodsReq means the load has not succeeded yet, which also means the custom-field
        // list tag has not been set.
        if (mGoodsReq == null) {
            ToastUtil.error(this, getString(R.string.toast_goods_error_fail_single));
            return;
        }
        String goodsName = mGoodsName.getText().toString().trim();
        String goodsCode = mGoodsCode.getText().toString().trim();
        String goodsSpec = mGoodsSpec.getText().toString().trim();
        String quantity = mGoodsQuantity.getText().toString().trim();
        String weight = mGoodsWeight.getText().toString().trim();
        String price = mGoodsPrice.getText().toString().trim();

        String startName = mStartPoint.getText().toString().trim();
        String endName = mEndPoint.getText().toString().trim();

        String jobFee = mJobFee.getText().toString().trim();
        String driverFee = mDriverFee.getText().toString().trim();
        String remark = mRemark.getText().toString().trim();

        // The order type id comes from the tag rather than the text, so it is whatever the load or
        // the last pick stored.
        String orderTypeId = (String) mOrderType.getTag();
        // Only goods name, quantity, spec, start and end are required; code, weight, price, fees,
        // remark and order type may be empty and are sent as they are.
        if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(quantity)
                || TextUtils.isEmpty(goodsSpec) || TextUtils.isEmpty(startName)
                || TextUtils.isEmpty(endName)) {
            ToastUtil.error(this, getString(R.string.toast_goods_error_fail_single));
            return;
        }

        GoodsReq goods = new GoodsReq();

        String id = getIntent().getStringExtra(SchedulingCargoGoodsEditorActivity.class.getSimpleName());
        goods.setId(id);

        goods.setGoodsName(goodsName);
        goods.setGoodsCode(goodsCode);
        goods.setQuantity(quantity);
        goods.setSpec(goodsSpec);
        goods.setWeight(weight);
        goods.setPrice(price);
        goods.setOrderTypeId(orderTypeId);

        // Only the displayed stop names are sent, not the OpenStop objects kept in the start and
        // end tags.
        goods.setStartName(startName);
        goods.setEndName(endName);

        goods.setJobFee(jobFee);

        // The contacts task id is copied unchanged from the loaded record, because the form has no
        // field for it.
        goods.setContactsTaskId(mGoodsReq.getContactsTaskId());

        goods.setDriverFee(driverFee);
        goods.setRemark(remark);

        // This is the same list whose values the row text watchers have been updating, so it
        // already holds the user's edits.
        List<OpenCustomize> taskExtend = (List<OpenCustomize>) mCustomLayout.getTag();

        String extend = extendCustomize(taskExtend);
        // The sentinel means an image upload has just started; the save is abandoned here and
        // restarted from the upload success callback in onUploadImage.
        if ("customize_upload".equals(extend)) {
            return;
        }
        goods.setExtend(extend);

        showProgressLoading(false, false);
        Solriria.getSession().updateGoods(goods, this);
    }

    /**
     * Resolves image fields and serializes the whole custom field list. Type 7 entries collect the
     * URLs of their photos, joined with ";". The first photo with a local path stops the scan,
     * starts its upload and returns "customize_upload". Repeated calls from addSaveTask therefore
     * upload one image at a time until every path is remote. Otherwise the result is a JSON object
     * with a "customize" array, or an empty string if building the JSON fails.
     */
    protected String extendCustomize(List<OpenCustomize> taskExtend) {
        for (OpenCustomize openCustomize : taskExtend) {
            if (openCustomize.getType() == 7) {
                StringBuilder stringBuilder = new StringBuilder();
                // The adapter was attached to the entry as its obj when the row was built in
                // onResult.
                OtherImageAdapter otherImageAdapter = (OtherImageAdapter) openCustomize.getObj();
                for (PhotoInfo photoInfo : otherImageAdapter.getImageDataList()) {
                    String photoPath = photoInfo.getPhotoPath();
                    // Entries with an empty path are skipped, such as the blank placeholder that
                    // onResult appends for adding a new picture.
                    if (TextUtils.isEmpty(photoPath)) {
                        continue;
                    }
                    // A path starting with "http" counts as already uploaded; any other path
                    // counts as a local file that still needs uploading.
                    if (photoPath.startsWith("http")) {
                        stringBuilder.append(photoPath).append(";");
                    } else {
                        onUploadImage(photoInfo);
                        return "customize_upload";
                    }
                }
                // The trailing separator is dropped; for example, photos "u1" and "u2" build
                // "u1;u2;", which is stored as "u1;u2".
                if (stringBuilder.length() > 0) {
                    openCustomize.setImage(stringBuilder.substring(0, stringBuilder.length() - 1));
                } else {
                    // With no uploaded photos, both image and value are cleared, so the field is
                    // sent empty.
                    openCustomize.setImage("");
                    openCustomize.setValue("");
                }
            }
        }
        String res = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // The mapper returns the list as a JSON string, which is parsed into an array so
            // "customize" is written as a raw JSON array.
            jsonObject.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(taskExtend)));
            res = jsonObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return res;
    }

    /**
     * Created lazily on the first upload and reused afterwards; each upload replaces its listener
     * with one bound to the current photo.
     */
    private OSSHelper mOSSHelper;

    /**
     * Uploads one local photo and, on success, writes the returned full URL into that PhotoInfo
     * before calling addSaveTask again. Because the path now starts with "http", the next pass of
     * extendCustomize moves on to the next local photo or finishes the save. On error the save
     * stops and the progress indicator is dismissed.
     */
    private void onUploadImage(final PhotoInfo photoInfo) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String fullPathUrl, String partPathUrl) {
                // Changing the path in place is what lets the restarted save treat this photo as
                // done; without it the same file would be uploaded again on every pass.
                photoInfo.setPhotoPath(fullPathUrl);
                addSaveTask();
            }

            @Override
            public void onError() {
                ToastUtil.error(SchedulingCargoGoodsEditorActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });

        String localPath = photoInfo.getPhotoPath();
        // The progress indicator stays up across the chain of uploads and the final update
        // request.
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(localPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing is changed.
        if (data == null) {
            return;
        }
        if (requestCode == 2) {
            OpenOrderType orderType = (OpenOrderType) data.getSerializableExtra(SchedulingOrderTypeActivity.class.getSimpleName());
            // The name is shown, and the id goes into the tag that addSaveTask reads.
            mOrderType.setText(orderType.getTypeName());
            mOrderType.setTag(orderType.getId());
        } else if (requestCode == 6) {
            OpenStop openStop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            // The picked stop is marked to keep its coordinates, then kept as the tag with its
            // name shown and the cursor moved to the end of the text.
            openStop.setClearLatLng(false);
            mStartPoint.setTag(openStop);
            mStartPoint.setText(openStop.getStopName());
            mStartPoint.setSelection(mStartPoint.getText().length());
        } else if (requestCode == 7) {
            OpenStop openStop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            openStop.setClearLatLng(false);
            mEndPoint.setTag(openStop);
            mEndPoint.setText(openStop.getStopName());
            mEndPoint.setSelection(mEndPoint.getText().length());
        } else if (requestCode == 18) {
            // 扫码结果填入货物编码
            String code = data.getStringExtra(ScanQRCodeActivity.class.getSimpleName());
            // The scanned text replaces the goods code, and the cursor is placed after it.
            mGoodsCode.setText(code);
            mGoodsCode.setSelection(mGoodsCode.getText().length());
        }
    }

    @Override
    public void onResult(RequestWork requestWork, ResponseWork responseWork) throws Exception {
        super.onResult(requestWork, responseWork);
        // Both response types come through this single callback; the type of the response or
        // request decides whether it is the load or the save.
        if (responseWork.isSuccess()) {
            if (responseWork instanceof GetGoodFromIdResp) {
                GetGoodFromIdResp getGoodFromIdResp = (GetGoodFromIdResp) responseWork;
                // From here on, addSaveTask is allowed to save.
                mGoodsReq = getGoodFromIdResp.getData();
                mContactsName.setText(mGoodsReq.getContactsName());
                mContactsPhone.setText(mGoodsReq.getContactsPhone());
                mGoodsName.setText(mGoodsReq.getGoodsName());
                mGoodsCode.setText(mGoodsReq.getGoodsCode());
                mGoodsSpec.setText(mGoodsReq.getSpec());
                mGoodsQuantity.setText(mGoodsReq.getQuantity());
                // Setting weight and price fires goodsJobFee; the job fee is set afterwards from
                // the record, so on load the server's value replaces the recalculated one.
                mGoodsWeight.setText(mGoodsReq.getWeight());
                mGoodsPrice.setText(mGoodsReq.getPrice());

                mOrderType.setText(mGoodsReq.getOrderType());
                mOrderType.setTag(mGoodsReq.getOrderTypeId());
                mStartPoint.setText(mGoodsReq.getStartName());
                mEndPoint.setText(mGoodsReq.getEndName());

                mJobFee.setText(mGoodsReq.getJobFee());
                mDriverFee.setText(mGoodsReq.getDriverFee());
                mRemark.setText(mGoodsReq.getRemark());

                // Old rows are removed first so that a repeated load response does not add
                // duplicate rows.
                mCustomLayout.removeAllViews();
                List<OpenCustomize> taskExtend = mGoodsReq.getOpenExtend().getCustomize();

                // Storing the list as the tag lets addSaveTask reach the same objects that the
                // rows below modify.
                mCustomLayout.setTag(taskExtend);
                for (final OpenCustomize customize : taskExtend) {
                    String value = customize.getValue();
                    // Only bit 1 of this flag is tested below, for text rows, where it sets a
                    // minimum length of one character.
                    int required = customize.getIsRequired();
                    if (customize.getType() == 7) {
                        View rootView = mInflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);
                        mCustomLayout.addView(rootView);
                        TextView name = rootView.findViewById(R.id.name);
                        name.setText(customize.getName());

                        RecyclerView recyclerView = rootView.findViewById(R.id.other_recycler_view);
                        // The horizontal layout is created with reverseLayout set to true, so
                        // items are laid out starting from the end side.
                        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
                        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT)
                                .sizeResId(R.dimen.dp_10)
                                .build());
                        OtherImageAdapter otherImageAdapter = GalleryImageFactory.onSelectMultiImage(customize.getMaxPicCount());
                        recyclerView.setAdapter(otherImageAdapter);
                        // The adapter is stored on the entry so that extendCustomize can read this
                        // field's photos at save time.
                        customize.setObj(otherImageAdapter);

                        String image = customize.getImage();
                        if (!TextUtils.isEmpty(image)) {
                            // The stored image string is split on ";"; for example, "u1;u2" gives
                            // two PhotoInfos with those paths.
                            String[] split = image.split(";");
                            List<String> images = new ArrayList<>(Arrays.asList(split));
                            List<PhotoInfo> photoInfoList = new ArrayList<>();
                            for (String photoPath : images) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setPhotoPath(photoPath);
                                photoInfoList.add(photoInfo);
                            }

                            // Below the field's maximum, a blank PhotoInfo is appended for adding
                            // more; with a maximum of 3 and two images, the list holds 3 entries.
                            // When no image is stored, setNewData is not called here.
                            if (photoInfoList.size() < customize.getMaxPicCount()) {
                                photoInfoList.add(new PhotoInfo());
                            }
                            otherImageAdapter.setNewData(photoInfoList);
                        }

                    } else {
                        final View rootView = mInflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                        mCustomLayout.addView(rootView);
                        final MaterialEditTextClear materialEditText = rootView.findViewById(R.id.customize_editor);
                        // Bit 1 of the required flag makes the field expect at least one
                        // character.
                        if ((required & 1) > 0) {
                            materialEditText.setMinCharacters(1);
                        }
                        // A null value is shown as empty text.
                        value = TextUtils.isEmpty(value) ? "" : value;
                        materialEditText.setText(value);
                        materialEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each edit writes the trimmed text straight into the entry, and
                                // this is how edits reach the JSON that addSaveTask serializes.
                                customize.setValue(s.toString().trim());
                            }
                        });
                        materialEditText.setFloatingLabelText(customize.getName());
                        // The type code selects the input style: 1 free text, 2 whole numbers, 3
                        // decimals, 4 date picker, 5 time picker, 6 choice list, 8 whole numbers
                        // with the text hint. Other codes get only the label and the stored value.
                        switch (customize.getType()) {
                            case 1:
                                materialEditText.setAlwaysCleanBtn(false);
                                materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                                break;
                            case 2:
                                materialEditText.setAlwaysCleanBtn(false);
                                materialEditText.setHint(R.string.hint_customize_input_2);
                                materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                break;
                            case 3:
                                materialEditText.setAlwaysCleanBtn(false);
                                materialEditText.setHint(R.string.hint_customize_input_3);
                                // The DigitsKeyListener allows digits and a decimal point but no
                                // sign.
                                materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                                break;
                            case 4:
                                // Date, time and choice fields are not focusable, so the keyboard
                                // stays closed and taps open a picker instead.
                                materialEditText.setFocusable(false);
                                materialEditText.setHint(R.string.hint_customize_input_4);
                                materialEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog is built on the first tap and cached in the
                                        // view's tag, so later taps reuse it.
                                        CalendarDialog calendarDialog = (CalendarDialog) materialEditText.getTag();
                                        if (calendarDialog == null) {
                                            calendarDialog = CalendarDialog.newInstance(SchedulingCargoGoodsEditorActivity.this, false);
                                            final CalendarDialog finalCalendarDialog = calendarDialog;
                                            calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                                @Override
                                                public void onSelectDate(int year, int month, int day) {
                                                    super.onSelectDate(year, month, day);
                                                    // One is added to the month received from the dialog
                                                    // before the date is formatted.
                                                    String date = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                                    materialEditText.setText(date);
                                                    finalCalendarDialog.dismiss();
                                                }
                                            });
                                            materialEditText.setTag(calendarDialog);
                                        }
                                        // If the field already holds a date, it is parsed and
                                        // preselected in the dialog.
                                        String text = String.valueOf(materialEditText.getText()).trim();
                                        if (!TextUtils.isEmpty(text)) {
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTimeInMillis(DateUtil.getLongTime(text));
                                            calendarDialog.setSelectDay(calendar);
                                        }
                                        // The field's id is used as the fragment tag for the
                                        // dialog.
                                        calendarDialog.show(getSupportFragmentManager(), customize.getId());
                                    }
                                });
                                break;
                            case 5:
                                materialEditText.setFocusable(false);
                                materialEditText.setHint(R.string.hint_customize_input_5);
                                materialEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        KeyboardUtils.hideSoftInput(SchedulingCargoGoodsEditorActivity.this);
                                        // The picker is cached in the tag like the date dialog;
                                        // the type flags turn on only the hour and minute wheels,
                                        // and a chosen time is written as HH:mm.
                                        TimePickerView pickerView = (TimePickerView) materialEditText.getTag();
                                        if (pickerView == null) {
                                            pickerView = new TimePickerBuilder(SchedulingCargoGoodsEditorActivity.this, new OnTimeSelectListener() {
                                                @Override
                                                public void onTimeSelect(Date date, View v) {
                                                    materialEditText.setText(DateUtil.getHHmm(date.getTime()));
                                                }
                                            })
                                                    .setTitleText(getString(R.string.hint_customize_input_5))
                                                    .setType(new boolean[]{false, false, false, true, true, false})
                                                    .setSubmitColor(ContextCompat.getColor(SchedulingCargoGoodsEditorActivity.this, R.color.defaultColorPrimary))
                                                    .setCancelColor(ContextCompat.getColor(SchedulingCargoGoodsEditorActivity.this, R.color.defaultColorPrimary))
                                                    .build();
                                            materialEditText.setTag(pickerView);
                                        }
                                        pickerView.show();
                                    }
                                });
                                break;
                            case 6:
                                materialEditText.setFocusable(false);
                                materialEditText.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
                                materialEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The choice dialog is filled once from the field's list
                                        // values, and the value chosen by the user is written into
                                        // the field.
                                        CustomizeValueDialog customizeDialog = (CustomizeValueDialog) materialEditText.getTag();
                                        if (customizeDialog == null) {
                                            customizeDialog = new CustomizeValueDialog();
                                            customizeDialog.setNewData(customize.getListValue());
                                            customizeDialog.setTitle(customize.getName());
                                            customizeDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                                @Override
                                                public void onClick(String value) {
                                                    materialEditText.setText(value);
                                                }
                                            });
                                            materialEditText.setTag(customizeDialog);
                                        }
                                        customizeDialog.show(getSupportFragmentManager(), customize.getId());
                                    }
                                });
                                break;
                            // Type 8 uses the free-text hint together with number-only input.
                            case 8:
                                materialEditText.setAlwaysCleanBtn(false);
                                materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
                                materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                break;
                        }
                    }
                }
            } else if (requestWork instanceof GoodsReq) {
                //保存成功
                setResult(Constants.ReloadCode);
                finish();
            }
        } else {
            // Failed loads and failed saves both show the server message; the form stays open and
            // mGoodsReq keeps its previous value.
            ToastUtil.warning(this, responseWork.getMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after any edit to weight or price, including the setText calls made during
        // loading.
        goodsJobFee();
    }

    /**
     * The format is created on first use and reused afterwards.
     */
    private DecimalFormat mDecimalFee;

    /**
     * 自动计算预计提成费用
     */
    private void goodsJobFee() {
        String weight = mGoodsWeight.getText().toString().trim();
        String price = mGoodsPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(price)) {

            try {
                double weightD = Double.parseDouble(weight);
                double priceD = Double.parseDouble(price);
                if (mDecimalFee == null) {
                    mDecimalFee = new DecimalFormat("#.00");
                }
                mJobFee.setText(mDecimalFee.format(weightD * priceD));
            } catch (Exception e) {
                mJobFee.setText(null);
            }
        } else {
            mJobFee.setText(null);
        }
    }
}
