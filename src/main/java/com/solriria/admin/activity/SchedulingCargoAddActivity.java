/*
 * Builds and submits a cargo task that holds one contact, a start and end date and time, a remark,
 * task-level custom fields and any number of goods rows, each row with its own custom fields.
 * onInitValue always requests the goods field template (use type 2) and, for a new task, also the
 * task-level fields (use type 3). onResult then adds one empty row for a new task, or loads the
 * saved task by id and rebuilds its rows. Each row view carries its OpenGoods as its tag, and text
 * watchers copy every edit into that object, so saving reads the tags rather than the views.
 * addSaveTask validates the form, uploads local images one at a time and re-enters itself after
 * each upload, then sends an add or an update request; onResult answers that request with a
 * confirm dialog or by finishing. mGoodsIndex ties each picker activity's result back to the row
 * that opened it.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.solriria.admin.dialog.ConfirmDialog;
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
import com.work.api.open.model.AddGoodsTaskMultiReq;
import com.work.api.open.model.GetGoodFromIdReq;
import com.work.api.open.model.GetGoodFromIdResp;
import com.work.api.open.model.GoodsReq;
import com.work.api.open.model.ListCustomizeReq;
import com.work.api.open.model.ListCustomizeResp;
import com.work.api.open.model.client.OpenContacts;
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
 * 运单录入
 */
public class SchedulingCargoAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Besides the displayed name, this view's tag holds the selected OpenContacts; addSaveTask
     * refuses to save while the tag is null, and only the contact's id is sent.
     */
    protected EditText mContactsName;// 收货人信息
    protected EditText mStartDate;// 开始日期
    protected EditText mStartTime;// 开始时间
    protected EditText mEndDate;// 结束日期
    protected EditText mEndTime;// 结束时间
    protected EditText mRemark;// 备注
    /**
     * The tag of this layout holds the list of task-level OpenCustomize fields set by
     * addCustomizeEditor. addSaveTask serialises that list as the task's extend, or sends an empty
     * extend while the tag is still null.
     */
    protected LinearLayout mCustomLayout;
    /**
     * Each child is one goods row whose tag is the OpenGoods that its watchers keep up to date. A
     * child's position here is the index that mGoodsIndex records.
     */
    private LinearLayout mGoodsLayout;// 货物布局
    private Button mSave;
    private Button mSaveNew;
    /**
     * Assigned in onInitValue; addGoods uses it and is first reached from a server response, which
     * arrives after that assignment.
     */
    private LayoutInflater mInflater;
    private CalendarDialog mStartDateDialog;// 开始日期
    private CalendarDialog mEndDateDialog;// 结束日期
    private TimePickerView mEndTimePicker;// 结束时间
    private TimePickerView mStartTimePicker;// 开始时间
    /**
     * Created on the first image upload and reused afterwards; each upload replaces its listener,
     * so only the photo being uploaded now is tied to the callback.
     */
    private OSSHelper mOSSHelper;
    /**
     * Visibility applied to every row's details by the expand/collapse-all button: VISIBLE or
     * GONE.
     */
    private int detailsVisibility = View.VISIBLE;
    /**
     * Formatter for the computed job fee, created the first time goodsJobFee has both values and
     * then kept.
     */
    private DecimalFormat mDecimalFee;
    /**
     * Index in mGoodsLayout of the row that launched a picker activity, or -1 when no row is
     * waiting. onActivityResult writes the result into that row and resets the index for the
     * order-type and stop pickers.
     */
    private int mGoodsIndex = -1;
    /**
     * Task id taken from the launching intent; empty or null means a new task is being created,
     * otherwise the screen edits and updates that task.
     */
    private String mId;
    /**
     * Success dialog for save-and-continue, built on first use and shown again on later saves.
     */
    private ConfirmDialog mConfirm;
    /**
     * Goods field template returned for use type 2. Every new row takes its custom fields from it.
     */
    private List<OpenCustomize> mCustomizeData;// 货物参数

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mContactsName = findViewById(R.id.contacts_name);
        mStartDate = findViewById(R.id.s_date);
        mStartTime = findViewById(R.id.s_time);
        mEndDate = findViewById(R.id.e_date);
        mEndTime = findViewById(R.id.e_time);
        mCustomLayout = findViewById(R.id.custom_layout);
        mGoodsLayout = findViewById(R.id.goods_layout_view);
        ((TextView) findViewById(R.id.add_content_text)).setText(R.string.text_add_goods_btn);
        mRemark = findViewById(R.id.remark);
        mSave = findViewById(R.id.submit);
        mSaveNew = findViewById(R.id.submit_new);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        mStartDate.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        mEndTime.setOnClickListener(this);

        // Start date and time default to now and the end date to today. The end time stays empty
        // until the user picks one.
        String today = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
        String hhmm = DateUtil.getHHmm(System.currentTimeMillis());
        mStartDate.setText(today);
        mStartTime.setText(hhmm);
        mEndDate.setText(today);

        mSaveNew.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mContactsName.setOnClickListener(this);
        findViewById(R.id.add_driver_vehicle_layout).setOnClickListener(this);
        findViewById(R.id.expend_collapse_goods_all).setOnClickListener(this);


        mInflater = LayoutInflater.from(this);

        // The extra is keyed by this class's simple name, so a caller opening the screen for
        // editing must put the task id under that key.
        mId = getIntent().getStringExtra(SchedulingCargoAddActivity.class.getSimpleName());
        showProgressLoading(false, false);
        // Sent in both modes because each goods row needs mCustomizeData. The response to this
        // request is what adds the first row or triggers the load of the saved task.
        requestGoodsCustom();
        // In edit mode the task-level fields come from the loaded task's extend, so the type-3
        // template is only requested for a new task.
        if (!TextUtils.isEmpty(mId)) {
            setTitleName(R.string.activity_schedulingcargogoodslisteditor);
        } else {
            requestCustom();
        }

    }

    // 获取自定义内容
    private void requestCustom() {
        // The response to this request is routed in onResult by its use type "3", and the returned
        // fields become the task-level editors.
        showProgressLoading(false, false);
        ListCustomizeReq request = new ListCustomizeReq();
        request.setUseType(String.valueOf(3));
        Solriria.getSession().listCustomize(request, SchedulingCargoAddActivity.this);
    }

    // 获取货物参数
    private void requestGoodsCustom() {
        // The response to this request is routed in onResult by its use type "2" and fills
        // mCustomizeData.
        showProgressLoading(false, false);
        ListCustomizeReq request = new ListCustomizeReq();
        request.setUseType(String.valueOf(2));
        Solriria.getSession().listCustomize(request, SchedulingCargoAddActivity.this);
    }

    /**
     * Handles the screen-level buttons and fields; each goods row sets its own listeners in
     * addGoods.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.add_driver_vehicle_layout:// 添加货物
                // A fresh OpenGoods has no id and no extend, so addGoods gives it copies of the
                // goods template and collapses the rows already shown.
                addGoods(new OpenGoods());
                break;
            case R.id.expend_collapse_goods_all:
                // For example, the first press with two rows hides both detail sections and shows
                // both summaries; the next press reverses that.
                if (mGoodsLayout.getChildCount() > 0) {
                    // detailsVisibility flips between VISIBLE and GONE. Each row's details take
                    // that value and its summary the opposite. Nothing flips while there are no
                    // rows.
                    detailsVisibility = detailsVisibility == View.VISIBLE ? View.GONE : View.VISIBLE;
                    for (int k = 0; k < mGoodsLayout.getChildCount(); k++) {
                        View view = mGoodsLayout.getChildAt(k);
                        view.findViewById(R.id.expend_collapse_layout).setVisibility(detailsVisibility);
                        view.findViewById(R.id.more_goods_params).setVisibility(detailsVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case R.id.contacts_name:// 联系人列表
                // Request code 1 is answered in onActivityResult, which stores the chosen contact
                // in this view's text and tag.
                CustomerActivity.launcherContactActivity(this, 1, null, null);
                break;
            case R.id.s_date:// 开始日期
                // The dialog and its listener are built on the first tap and reused, so the
                // listener always writes into mStartDate.
                if (mStartDateDialog == null) {
                    mStartDateDialog = CalendarDialog.newInstance(this, false);
                    mStartDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            // The callback's month is increased by one before formatting, so month
                            // 0 from the dialog is written as the first month.
                            String yyyyMMdd = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                            mStartDate.setText(yyyyMMdd);
                            mStartDateDialog.dismiss();

                            // Keeps the range ordered by moving the end date forward: picking a
                            // start on day 12 while the end is on day 10 sets the end to day 12,
                            // while an end after the start is left as is.
                            long longTime = DateUtil.getLongTime(yyyyMMdd);
                            String currEDate = mEndDate.getText().toString();
                            long endTime = DateUtil.getLongTime(currEDate);
                            if (endTime < longTime) {
                                mEndDate.setText(yyyyMMdd);
                            }
                        }
                    });
                }
                // Opens the calendar on the date currently in the field, so reopening the dialog
                // shows the last choice.
                String dateS = mStartDate.getText().toString().trim();
                Calendar calendarS = Calendar.getInstance();
                calendarS.setTimeInMillis(DateUtil.getLongTime(dateS));
                mStartDateDialog.setSelectDay(calendarS);
                mStartDateDialog.show(getSupportFragmentManager(), "s_date");
                break;
            case R.id.e_date:// 结束日期
                if (mEndDateDialog == null) {
                    mEndDateDialog = CalendarDialog.newInstance(this, false);
                    mEndDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            // An end date earlier than the start is ignored, and the dialog closes
                            // without changing the field; a pick on the same day as the start is
                            // accepted because the comparison is greater-or-equal.
                            String yyyyMMdd = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                            String currEDate = mStartDate.getText().toString();
                            long longTime = DateUtil.getLongTime(currEDate);
                            long longSTime = DateUtil.getLongTime(yyyyMMdd);
                            if (longSTime >= longTime) {
                                mEndDate.setText(yyyyMMdd);
                            }
                            mEndDateDialog.dismiss();
                        }
                    });
                }
                String dateE = mEndDate.getText().toString().trim();
                Calendar calendarE = Calendar.getInstance();
                calendarE.setTimeInMillis(DateUtil.getLongTime(dateE));
                mEndDateDialog.setSelectDay(calendarE);
                mEndDateDialog.show(getSupportFragmentManager(), "e_date");
                break;
            case R.id.s_time:// 开始时间
                // Built on first use. setType in the picker library orders its flags as year,
                // month, day, hour, minute and second, so only hour and minute wheels appear and
                // the result is written as HH:mm.
                if (mStartTimePicker == null) {
                    mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(final Date date, View v) {
                            mStartTime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_s_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                // Hides the soft keyboard first so it does not cover the wheel picker.
                KeyboardUtils.hideSoftInput(this);
                mStartTimePicker.show();
                break;
            case R.id.e_time:// 结束时间
                if (mEndTimePicker == null) {
                    mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(final Date date, View v) {
                            mEndTime.setText(DateUtil.getHHmm(date.getTime()));
                        }
                    }).setTitleText(getString(R.string.label_add_scheduling_travel_e_time))
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
                            .build();
                }
                KeyboardUtils.hideSoftInput(this);
                mEndTimePicker.show();
                break;
            case R.id.submit:// 保存运单
                // isCheck false means save and close; the flag travels with the request and comes
                // back in onResult.
                addSaveTask(false);
                break;
            case R.id.submit_new:// 连续保存运单
                // isCheck true means save and stay: onResult then shows a confirm dialog instead
                // of finishing. This button is hidden in edit mode.
                addSaveTask(true);
                break;
            default:
        }
    }

    // 提交货物任务
    protected void addSaveTask(final boolean isCheck) {
        // Each check returns early with a toast, so at most one error is reported per tap. The
        // contact tag is set only by the contact picker result or by loading a saved task.
        OpenContacts openContacts = (OpenContacts) mContactsName.getTag();
        if (openContacts == null) {
            ToastUtil.error(this, mContactsName.getHint());
            return;
        }
        // Stays empty when the task-level fields have not loaded, so the request still carries a
        // non-null extend.
        String extend = "";
        List<OpenCustomize> customizes = (List<OpenCustomize>) mCustomLayout.getTag();
        if (customizes != null) {
            // The task-level fields are processed before the goods count is checked, so a pending
            // image upload for them starts even when no rows exist yet.
            extend = extendCustomize(customizes, isCheck);
            // This marker means an image upload has started; the upload callback calls addSaveTask
            // again, so this pass stops without sending anything.
            if (extend.equals("customize_upload")) {
                return;
            }
        }
        // Rows can be removed with their delete buttons, so the form can reach zero rows even
        // though it starts with one.
        if (mGoodsLayout.getChildCount() == 0) {
            ToastUtil.error(this, R.string.toast_goods_error);
            return;
        }

        List<GoodsReq> goodsReqList = new ArrayList<>();
        // Rows are read in screen order from their OpenGoods tags, which the text watchers keep
        // current; the edit texts are not read here.
        for (int k = 0; k < mGoodsLayout.getChildCount(); k++) {
            OpenGoods tag = (OpenGoods) mGoodsLayout.getChildAt(k).getTag();
            // Goods name, quantity, start and end are required. Start and end names come from the
            // stop watchers, which clear them when a picked stop is edited by hand.
            if (TextUtils.isEmpty(tag.getGoodsName()) ||
                    TextUtils.isEmpty(tag.getQuantity()) ||
                    TextUtils.isEmpty(tag.getStartName()) ||
                    TextUtils.isEmpty(tag.getEndName())) {

                // The row number in the message is 1-based, so a failure in the first row reports
                // row 1.
                ToastUtil.error(this, getString(R.string.toast_goods_error_fail, k + 1));
                return;
            }
            GoodsReq goodsReq = new GoodsReq();
            goodsReq.setId(tag.getId());
            goodsReq.setGoodsName(tag.getGoodsName());
            goodsReq.setGoodsCode(tag.getGoodsCode());
            goodsReq.setSpec(tag.getSpec());
            goodsReq.setQuantity(tag.getQuantity());
            goodsReq.setWeight(tag.getWeight());
            goodsReq.setPrice(tag.getPrice());
            goodsReq.setOrderTypeId(tag.getOrderTypeId());

            goodsReq.setStartName(tag.getStartName());
            goodsReq.setStartLat(tag.getStartLat());
            goodsReq.setStartLng(tag.getStartLng());
            goodsReq.setEndName(tag.getEndName());
            goodsReq.setEndLat(tag.getEndLat());
            goodsReq.setEndLng(tag.getEndLng());
            goodsReq.setJobFee(tag.getJobFee());
            goodsReq.setDriverFee(tag.getDriverFee());
            goodsReq.setRemark(tag.getRemark());
            // A row's image fields are uploaded the same way as the task's: the first local image
            // found starts an upload and ends this pass.
            String goodsExtend = extendCustomize(tag.getCustomizes(), isCheck);
            if (goodsExtend.equals("customize_upload")) {
                return;
            }
            goodsReq.setExtend(goodsExtend);
            goodsReqList.add(goodsReq);
        }

        AddGoodsTaskMultiReq request = new AddGoodsTaskMultiReq();
        request.setContactsId(openContacts.getId());
        request.setStartDate(mStartDate.getText().toString());
        request.setStartTime(mStartTime.getText().toString());
        request.setEndDate(mEndDate.getText().toString());
        request.setEndTime(mEndTime.getText().toString());
        request.setRemark(mRemark.getText().toString().trim());
        request.setExtend(extend);

        // The rows travel inside a single GoodsReq wrapper whose goods list holds the per-row
        // requests.
        GoodsReq goodsReq = new GoodsReq();
        goodsReq.setGoods(goodsReqList);
        request.setGoods(goodsReq);
        // Every request built here has task type 1, for both the add and the update path.
        request.setTaskType(1);

        showProgressLoading(false, false);
        // With no task id the task is added; otherwise the same request, now carrying the id, is
        // sent as an update. Both calls receive isCheck for onResult.
        if (TextUtils.isEmpty(mId)) {
            Solriria.getSession().addGoodsTaskMulti(request, SchedulingCargoAddActivity.this, isCheck);
        } else {
            request.setId(mId);
            Solriria.getSession().updateGoodsTaskMulti(request, this, isCheck);
        }
    }

    // 扩展管理参数
    protected String extendCustomize(final List<OpenCustomize> customizes, final boolean isCheck) {
        // Prepares image fields and serialises all fields as {"customize":[...]}. Values of the
        // other field types are already in the objects, written by their text watchers.
        for (OpenCustomize openCustomize : customizes) {
            // Type 7 fields were rendered with an image list, and their adapter was stored with
            // setObj; reading it back here depends on that earlier rendering.
            if (openCustomize.getType() == 7) {
                StringBuilder imgBuilder = new StringBuilder();
                OtherImageAdapter obj = (OtherImageAdapter) openCustomize.getObj();
                List<PhotoInfo> imageDataList = obj.getImageDataList();

                // Photos are checked in adapter order. With three local photos the method starts
                // three uploads across three passes, and the request is sent on the fourth pass,
                // once every path begins with http.
                for (PhotoInfo photoInfo : imageDataList) {
                    String imgPath = photoInfo.getPhotoPath();
                    // The extra blank entry added for a field below its picture limit has no path
                    // and is skipped here.
                    if (TextUtils.isEmpty(imgPath)) {
                        continue;
                    }
                    // 本地图片先上传，上传成功后重新提交
                    if (!imgPath.startsWith("http")) {
                        onUploadImage(photoInfo, isCheck);
                        return "customize_upload";
                    }
                    imgBuilder.append(imgPath).append(";");
                }
                // Remote paths are joined with ';' and the trailing separator is removed, e.g. two
                // URLs become "u1;u2". With no images both image and value are cleared.
                if (imgBuilder.length() > 0) {
                    imgBuilder.deleteCharAt(imgBuilder.length() - 1);
                    openCustomize.setImage(imgBuilder.toString());
                } else {
                    openCustomize.setImage("");
                    openCustomize.setValue("");
                }
            }
        }

        // The field objects are turned into JSON text by the project's mapper and then parsed into
        // a JSONArray, so they sit under "customize" as an array, not as a quoted string.
        JSONObject jsonObject = new JSONObject();
        String s = "";
        try {
            // model2JsonStr returns a string, so it is parsed into an array first and nested as
            // such, e.g. {"customize":[{"id":"1"}]}.
            jsonObject.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(customizes)));
            s = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Renders the task-level fields into mCustomLayout; each OpenCustomize is both the model and
     * the place where its editor writes the user's value.
     */
    protected void addCustomizeEditor(final List<OpenCustomize> data) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing the old views and retagging the layout keeps the views and the list that
        // addSaveTask serialises in step when the editor is rebuilt.
        mCustomLayout.removeAllViews();
        mCustomLayout.setTag(data);
        for (OpenCustomize openCustomize : data) {
            String value = openCustomize.getValue();
            int isRequired = openCustomize.getIsRequired();
            View convertView;
            // Type 7 becomes an image list and every other type a single text editor configured by
            // the switch below.
            if (openCustomize.getType() == 7) {
                convertView = inflater.inflate(R.layout.scheduling_customize_img, mCustomLayout, false);
                ((TextView) convertView.findViewById(R.id.name)).setText(openCustomize.getName());
                RecyclerView mOtherImgRecyclerView = convertView.findViewById(R.id.other_recycler_view);
                // The horizontal layout is reversed, so the adapter's first item appears at the
                // right end.
                mOtherImgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
                RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(SchedulingCargoAddActivity.this)
                        .color(Color.TRANSPARENT)
                        .sizeResId(R.dimen.dp_10)
                        .build();
                mOtherImgRecyclerView.addItemDecoration(itemDecoration);
                // The adapter is limited to the field's maximum picture count and is kept on the
                // field with setObj, so extendCustomize can read the chosen photos.
                OtherImageAdapter mOtherImageAdapter = GalleryImageFactory.onSelectMultiImage(openCustomize.getMaxPicCount());
                mOtherImgRecyclerView.setAdapter(mOtherImageAdapter);
                openCustomize.setObj(mOtherImageAdapter);

                // Saved images are stored as one ';'-joined string. For example, with a maximum of
                // 3 and the string "a;b", the list gets two photos plus one entry with no path.
                String imgPath = openCustomize.getImage();
                if (!TextUtils.isEmpty(imgPath)) {
                    String[] split = imgPath.split(";");
                    List<String> strings = new ArrayList<>(Arrays.asList(split));
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    for (String string : strings) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(string);
                        photoInfos.add(photoInfo);
                    }
                    if (photoInfos.size() < openCustomize.getMaxPicCount()) {
                        photoInfos.add(new PhotoInfo());
                    }
                    mOtherImageAdapter.setNewData(photoInfos);
                }
            } else {
                convertView = inflater.inflate(R.layout.scheduling_customize_editor, mCustomLayout, false);
                final MaterialEditTextClear materialEditText = convertView.findViewById(R.id.customize_editor);
                // Bit 1 of isRequired marks a required field; it only sets a one-character minimum
                // on the editor, which that editor enforces itself.
                if ((isRequired & 1) > 0) {
                    materialEditText.setMinCharacters(1);
                }
                // A null value is shown as an empty field.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                materialEditText.setText(value);
                // The watcher is attached after the initial text is set, so loading a value does
                // not write it back; every later change stores the trimmed text in the field's
                // value.
                materialEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        openCustomize.setValue(s.toString().trim());
                    }
                });
                materialEditText.setFloatingLabelText(openCustomize.getName());
                // The field type picks the hint and input mode. Types 4, 5 and 6 make the editor
                // non-focusable and open a picker instead, and unknown types keep a plain editor.
                switch (openCustomize.getType()) {
                    case 1:// 文本
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, openCustomize.getName()));
                        break;
                    case 2:// 数字
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_2);
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:// 金额
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_3);
                        // DigitsKeyListener(false, true) accepts digits and a decimal point but no
                        // sign, so amounts cannot be negative.
                        materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                        break;
                    case 4:// 日期
                        // Not focusable, so a tap opens the calendar instead of the keyboard, and
                        // the chosen date arrives as text that the watcher copies into the value.
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_4);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The dialog is cached in the editor's tag on first use, so each
                                // date field keeps one dialog of its own.
                                CalendarDialog calendarDialog = (CalendarDialog) materialEditText.getTag();
                                if (calendarDialog == null) {
                                    calendarDialog = CalendarDialog.newInstance(SchedulingCargoAddActivity.this, false);
                                    final CalendarDialog finalCalendarDialog = calendarDialog;
                                    calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                        @Override
                                        public void onSelectDate(final int year, final int month, final int day) {
                                            super.onSelectDate(year, month, day);
                                            String yyyyMMdd = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                            materialEditText.setText(yyyyMMdd);
                                            finalCalendarDialog.dismiss();
                                        }
                                    });
                                    materialEditText.setTag(calendarDialog);
                                }

                                // Opens on the date already entered; with an empty field the
                                // dialog opens without a selected day from this field.
                                String date = String.valueOf(materialEditText.getText()).trim();
                                if (!TextUtils.isEmpty(date)) {
                                    Calendar currCaleDate = Calendar.getInstance();
                                    currCaleDate.setTimeInMillis(DateUtil.getLongTime(date));
                                    calendarDialog.setSelectDay(currCaleDate);
                                }
                                // The field id is used as the fragment tag, which separates the
                                // dialogs of different fields.
                                calendarDialog.show(getSupportFragmentManager(), openCustomize.getId());
                            }
                        });
                        break;
                    case 5:// 时间
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_5);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                KeyboardUtils.hideSoftInput(SchedulingCargoAddActivity.this);
                                // The time picker is cached in the editor's tag the same way the
                                // date dialog is, and shows only hours and minutes.
                                TimePickerView mTimePicker = (TimePickerView) materialEditText.getTag();
                                if (mTimePicker == null) {
                                    mTimePicker = new TimePickerBuilder(SchedulingCargoAddActivity.this, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(final Date date, View v) {
                                            materialEditText.setText(DateUtil.getHHmm(date.getTime()));
                                        }
                                    }).setTitleText(getString(R.string.hint_customize_input_5))
                                            .setType(new boolean[]{false, false, false, true, true, false})
                                            .setSubmitColor(ContextCompat.getColor(SchedulingCargoAddActivity.this, R.color.defaultColorPrimary))
                                            .setCancelColor(ContextCompat.getColor(SchedulingCargoAddActivity.this, R.color.defaultColorPrimary))
                                            .build();
                                    materialEditText.setTag(mTimePicker);
                                }
                                mTimePicker.show();
                            }
                        });

                        break;
                    case 6:// 列表
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_6, openCustomize.getName()));
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The list dialog gets the field's allowed values once when it is
                                // created; the value picked is set as the editor's text and so
                                // reaches the field through the watcher.
                                CustomizeValueDialog customizeValueDialog = (CustomizeValueDialog) materialEditText.getTag();
                                if (customizeValueDialog == null) {
                                    customizeValueDialog = new CustomizeValueDialog();
                                    customizeValueDialog.setNewData(openCustomize.getListValue());
                                    customizeValueDialog.setTitle(openCustomize.getName());
                                    customizeValueDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                        @Override
                                        public void onClick(String value) {
                                            materialEditText.setText(value);
                                        }
                                    });
                                    materialEditText.setTag(customizeValueDialog);
                                }
                                customizeValueDialog.show(getSupportFragmentManager(), openCustomize.getId());
                            }
                        });
                        break;

                    case 8:// 电话
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, openCustomize.getName()));
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    default:
                }
            }
            // Each field's view is added in list order, so the fields appear in the order the
            // server returned them.
            mCustomLayout.addView(convertView);
        }
    }

    /**
     * Uploads one local image. On success the photo's path becomes the remote URL, and the whole
     * save starts over, so extendCustomize now skips this photo and moves on to the next local
     * one.
     */
    private void onUploadImage(final PhotoInfo photoInfo, final boolean isCheck) {
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }

        // Setting the listener on every call makes the callback update only this photo and keep
        // this call's isCheck.
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(final String ossUrl, final String path) {
                // Replacing the path before retrying is what stops the loop; without it the same
                // photo would be uploaded again on every pass.
                photoInfo.setPhotoPath(ossUrl);
                addSaveTask(isCheck);
            }

            @Override
            public void onError() {
                // On failure the save stops here with a toast and the progress indicator closes;
                // the photo keeps its local path, so tapping save again retries the upload.
                ToastUtil.error(SchedulingCargoAddActivity.this, R.string.toast_file_upload_error);
                dismissProgress();
            }
        });
        String photoPath = photoInfo.getPhotoPath();
        // The progress indicator stays up from the first upload through the final save request,
        // because every pass shows it again.
        showProgressLoading(false, false);
        mOSSHelper.asyncPut(photoPath);
    }

    /**
     * Routes picker results by request code: 1 for the contact, 2 for order type, 6 and 7 for
     * start and end stops, 18 for a scanned code. Codes 2, 6, 7 and 18 use mGoodsIndex to find the
     * row.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no intent, which leaves the form unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {// 联系人选择回调
            // The contact view has no text watcher; the tag set here is what addSaveTask reads,
            // and moving the cursor to the end just places it after the name.
            OpenContacts contacts = (OpenContacts) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            mContactsName.setText(contacts.getContactsName());
            mContactsName.setTag(contacts);
            mContactsName.setSelection(mContactsName.getText().toString().length());
        } else if (requestCode == 2) {// 订单类型
            OpenOrderType openOrderType = (OpenOrderType) data.getSerializableExtra(SchedulingOrderTypeActivity.class.getSimpleName());
            // The order type is written straight into the row's OpenGoods, because the order-type
            // field has no text watcher.
            if (mGoodsIndex != -1) {
                View goodsView = mGoodsLayout.getChildAt(mGoodsIndex);
                ((EditText) goodsView.findViewById(R.id.order_type)).setText(openOrderType.getTypeName());
                ((OpenGoods) goodsView.getTag()).setOrderTypeId(openOrderType.getId());
                mGoodsIndex = -1;
            }
        } else if (requestCode == 6) {// 常用地址选择回调（始发地）
            OpenStop startStop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            // Clearing the flag before the text is set tells the start-point watcher that the next
            // text change comes from a picked stop, so it copies the stop's name and coordinates.
            startStop.setClearLatLng(false);
            if (mGoodsIndex != -1) {
                View goodsView = mGoodsLayout.getChildAt(mGoodsIndex);
                EditText startPt = goodsView.findViewById(R.id.start_point);
                // The tag must be set before setText: setText fires the watcher at once, and the
                // watcher reads the tag to choose its branch.
                startPt.setTag(startStop);
                startPt.setText(startStop.getStopName());
                startPt.setSelection(startPt.getText().length());
                mGoodsIndex = -1;
            }
        } else if (requestCode == 7) {// 常用地址选择回调（目的地）
            // Same handling as the start stop, for the destination field and its watcher.
            OpenStop endStop = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
            endStop.setClearLatLng(false);
            if (mGoodsIndex != -1) {
                View goodsView = mGoodsLayout.getChildAt(mGoodsIndex);
                EditText endPt = goodsView.findViewById(R.id.end_point);
                endPt.setTag(endStop);
                endPt.setText(endStop.getStopName());
                endPt.setSelection(endPt.getText().length());
                mGoodsIndex = -1;
            }

        } else if (requestCode == 18) {// 扫码回调

            // The scanned code becomes the row's goods code through the field's text watcher.
            String barcode = data.getStringExtra(ScanQRCodeActivity.class.getSimpleName());
            if (mGoodsIndex != -1) {
                View goodsView = mGoodsLayout.getChildAt(mGoodsIndex);
                EditText endPt = goodsView.findViewById(R.id.goods_code);
                endPt.setText(barcode);
                endPt.setSelection(endPt.getText().length());
            }
        }
    }

    // 添加货物信息
    private void addGoods(final OpenGoods tag) {
        // Inflates one goods row bound to the given OpenGoods, sets up its editors, pickers and
        // custom fields, and appends it to mGoodsLayout. childCount is the row count before this
        // row is added.
        final View convertView = mInflater.inflate(R.layout.scheduling_goods_item, mGoodsLayout, false);
        final int childCount = mGoodsLayout.getChildCount();
        // From the second row on, the divider is shown. Adding a new row without an id also
        // collapses all existing rows to summaries; rows loaded from a saved task have ids and
        // leave the others open.
        if (childCount > 0) {
            convertView.findViewById(R.id.horizontal).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tag.getId())) {
                for (int k = 0; k < mGoodsLayout.getChildCount(); k++) {
                    View view = mGoodsLayout.getChildAt(k);
                    view.findViewById(R.id.expend_collapse_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.more_goods_params).setVisibility(View.VISIBLE);
                }
            }
        }

        // 删除货物
        convertView.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Removing the view also drops its OpenGoods from the save, since addSaveTask
                // reads only the rows still in the layout.
                mGoodsLayout.removeView(convertView);
            }
        });
        final View expandCollapseLayout = convertView.findViewById(R.id.expend_collapse_layout);
        final View moreParams = convertView.findViewById(R.id.more_goods_params);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // isShown is read after the first setVisibility call, so the summary always takes
                // the opposite of the new details state; both the header toggle and the summary
                // use this listener.
                expandCollapseLayout.setVisibility(expandCollapseLayout.isShown() ? View.GONE : View.VISIBLE);
                moreParams.setVisibility(expandCollapseLayout.isShown() ? View.GONE : View.VISIBLE);
            }
        };
        // 展开收起一条货物
        convertView.findViewById(R.id.expend_collapse_goods).setOnClickListener(onClickListener);
        moreParams.setOnClickListener(onClickListener);

        // 货物名称
        EditText goodsName = convertView.findViewById(R.id.goods_name);
        // Each text is set before its watcher is attached, so filling the row from its OpenGoods
        // does not trigger the watchers.
        goodsName.setText(tag.getGoodsName());
        addGoodsTextWatcher(goodsName, tag);
        // 货号
        EditText goodsCode = convertView.findViewById(R.id.goods_code);
        goodsCode.setText(tag.getGoodsCode());
        addGoodsTextWatcher(goodsCode, tag);
        // 扫码
        convertView.findViewById(R.id.scan_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Records this row's current index so the scan result returns to it; the index is
                // taken at click time because earlier rows may have been deleted since this row
                // was added.
                mGoodsIndex = mGoodsLayout.indexOfChild(convertView);
                KeyboardUtils.hideSoftInput(SchedulingCargoAddActivity.this);
                startActivityForResult(new Intent(SchedulingCargoAddActivity.this, ScanQRCodeActivity.class), 18);
            }
        });

        // 规格
        EditText goodsSpec = convertView.findViewById(R.id.goods_spec);
        goodsSpec.setText(tag.getSpec());
        addGoodsTextWatcher(goodsSpec, tag);

        // 件数
        EditText goodsQuantity = convertView.findViewById(R.id.goods_quantity);
        goodsQuantity.setText(tag.getQuantity());
        addGoodsTextWatcher(goodsQuantity, tag);

        // 台车费
        EditText jobFeeEdt = convertView.findViewById(R.id.job_fee);
        jobFeeEdt.setText(tag.getJobFee());
        addGoodsTextWatcher(jobFeeEdt, tag);
        // 重量
        EditText goodsWeight = convertView.findViewById(R.id.goods_weight);
        goodsWeight.setText(tag.getWeight());
        // Weight and price both get the job fee editor, so a change to either recomputes the job
        // fee, and setting that text runs the job fee's own watcher, which stores the fee.
        addGoodsTextWatcher(goodsWeight, tag, jobFeeEdt);

        // 单价
        EditText goodsPrice = convertView.findViewById(R.id.goods_price);
        goodsPrice.setText(tag.getPrice());
        addGoodsTextWatcher(goodsPrice, tag, jobFeeEdt);
        // 类型
        MaterialEditTextClear orderTypeEdt = convertView.findViewById(R.id.order_type);
        // The tag here holds the order type id; a new pick from the type screen writes the id into
        // the row's OpenGoods.
        orderTypeEdt.setTag(tag.getOrderTypeId());
        orderTypeEdt.setText(tag.getOrderType());
        orderTypeEdt.setAlwaysCleanBtn(false);
        orderTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Request code 2 matches the order-type branch of onActivityResult, and the extra
                // value 2 is passed on to the type screen.
                mGoodsIndex = mGoodsLayout.indexOfChild(convertView);
                startActivityForResult(new Intent(SchedulingCargoAddActivity.this, SchedulingOrderTypeActivity.class)
                        .putExtra(SchedulingOrderTypeActivity.class.getSimpleName(), 2), 2);
            }
        });

        // 始发地
        EditText mStartPoint = convertView.findViewById(R.id.start_point);
        mStartPoint.setText(tag.getStartName());
        addGoodsTextWatcher(mStartPoint, tag);

        // Opens the stop list with request code 6, which onActivityResult applies to this row's
        // start field.
        convertView.findViewById(R.id.select_stop_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mGoodsIndex = mGoodsLayout.indexOfChild(convertView);
                startActivityForResult(new Intent(SchedulingCargoAddActivity.this, ListStopActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), 6);
            }
        });

        // 目的地
        EditText mEndPoint = convertView.findViewById(R.id.end_point);
        mEndPoint.setText(tag.getEndName());
        addGoodsTextWatcher(mEndPoint, tag);
        convertView.findViewById(R.id.select_stop_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mGoodsIndex = mGoodsLayout.indexOfChild(convertView);
                startActivityForResult(new Intent(SchedulingCargoAddActivity.this, ListStopActivity.class)
                        .putExtra(StickyRecyclerActivity.class.getSimpleName(), true), 7);
            }
        });
        // 司机收入
        EditText driverFee = convertView.findViewById(R.id.driver_fee);
        driverFee.setText(tag.getDriverFee());
        addGoodsTextWatcher(driverFee, tag);

        // 货物备注
        EditText editText = convertView.findViewById(R.id.remark);
        editText.setText(tag.getRemark());
        addGoodsTextWatcher(editText, tag);

        // The row's custom fields are rendered into its own layout, and their values end up in the
        // row's OpenGoods through tag.setCustomizes.
        LinearLayout customLayout = convertView.findViewById(R.id.custom_layout);
        List<OpenCustomize> list = new ArrayList<>();
        // A saved row keeps its own field list. A new row takes copies of the type-2 template, so
        // mCustomizeData must be loaded before a row without an extend is added.
        if (tag.getOpenExtend() != null && tag.getOpenExtend().getCustomize() != null) {
            list.addAll(tag.getOpenExtend().getCustomize());
        } else {
            for (OpenCustomize template : mCustomizeData) {
                list.add(ObjectMapperFactory.getObjectMapper().convertValue(template, OpenCustomize.class));
            }
        }
        tag.setCustomizes(list);
        // Each field is rendered the same way as in addCustomizeEditor, but inside this row, so
        // every row has its own editors, dialogs and image adapters.
        for (OpenCustomize openCustomize : list) {
            String value = openCustomize.getValue();
            int isRequired = openCustomize.getIsRequired();
            View child;
            if (openCustomize.getType() == 7) {
                child = mInflater.inflate(R.layout.scheduling_customize_img, customLayout, false);
                ((TextView) child.findViewById(R.id.name)).setText(openCustomize.getName());
                RecyclerView mOtherImgRecyclerView = child.findViewById(R.id.other_recycler_view);
                mOtherImgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
                RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(SchedulingCargoAddActivity.this)
                        .color(Color.TRANSPARENT)
                        .sizeResId(R.dimen.dp_10)
                        .build();
                mOtherImgRecyclerView.addItemDecoration(itemDecoration);
                OtherImageAdapter mOtherImageAdapter = GalleryImageFactory.onSelectMultiImage(openCustomize.getMaxPicCount());
                mOtherImgRecyclerView.setAdapter(mOtherImageAdapter);
                openCustomize.setObj(mOtherImageAdapter);

                String imgPath = openCustomize.getImage();
                if (!TextUtils.isEmpty(imgPath)) {
                    String[] split = imgPath.split(";");
                    List<String> strings = new ArrayList<>(Arrays.asList(split));
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    for (String string : strings) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(string);
                        photoInfos.add(photoInfo);
                    }
                    if (photoInfos.size() < openCustomize.getMaxPicCount()) {
                        photoInfos.add(new PhotoInfo());
                    }
                    mOtherImageAdapter.setNewData(photoInfos);
                }
            } else {
                // Non-image fields share the editor layout, and the switch below sets each type's
                // hint, input mode and picker.
                child = mInflater.inflate(R.layout.scheduling_customize_editor, customLayout, false);
                final MaterialEditTextClear materialEditText = child.findViewById(R.id.customize_editor);
                if ((isRequired & 1) > 0) {
                    materialEditText.setMinCharacters(1);
                }
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                materialEditText.setText(value);
                materialEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        openCustomize.setValue(s.toString().trim());
                    }
                });
                materialEditText.setFloatingLabelText(openCustomize.getName());
                switch (openCustomize.getType()) {
                    case 1:// 文本
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, openCustomize.getName()));
                        break;
                    case 2:// 数字
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_2);
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:// 金额
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(R.string.hint_customize_input_3);
                        materialEditText.setKeyListener(new DigitsKeyListener(false, true));
                        break;
                    case 4:// 日期
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_4);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                CalendarDialog calendarDialog = (CalendarDialog) materialEditText.getTag();
                                if (calendarDialog == null) {
                                    calendarDialog = CalendarDialog.newInstance(SchedulingCargoAddActivity.this, false);
                                    final CalendarDialog finalCalendarDialog = calendarDialog;
                                    calendarDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                                        @Override
                                        public void onSelectDate(final int year, final int month, final int day) {
                                            super.onSelectDate(year, month, day);
                                            String yyyyMMdd = DateUtil.getYYYMMDDForStr(year, month + 1, day);
                                            materialEditText.setText(yyyyMMdd);
                                            finalCalendarDialog.dismiss();
                                        }
                                    });
                                    materialEditText.setTag(calendarDialog);
                                }

                                String date = String.valueOf(materialEditText.getText()).trim();
                                if (!TextUtils.isEmpty(date)) {
                                    Calendar currCaleDate = Calendar.getInstance();
                                    currCaleDate.setTimeInMillis(DateUtil.getLongTime(date));
                                    calendarDialog.setSelectDay(currCaleDate);
                                }
                                calendarDialog.show(getSupportFragmentManager(), openCustomize.getId());
                            }
                        });
                        break;
                    case 5:// 时间
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(R.string.hint_customize_input_5);
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                KeyboardUtils.hideSoftInput(SchedulingCargoAddActivity.this);
                                TimePickerView mTimePicker = (TimePickerView) materialEditText.getTag();
                                if (mTimePicker == null) {
                                    mTimePicker = new TimePickerBuilder(SchedulingCargoAddActivity.this, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(final Date date, View v) {
                                            materialEditText.setText(DateUtil.getHHmm(date.getTime()));
                                        }
                                    }).setTitleText(getString(R.string.hint_customize_input_5))
                                            .setType(new boolean[]{false, false, false, true, true, false})
                                            .setSubmitColor(ContextCompat.getColor(SchedulingCargoAddActivity.this, R.color.defaultColorPrimary))
                                            .setCancelColor(ContextCompat.getColor(SchedulingCargoAddActivity.this, R.color.defaultColorPrimary))
                                            .build();
                                    materialEditText.setTag(mTimePicker);
                                }
                                mTimePicker.show();
                            }
                        });

                        break;
                    case 6:// 列表
                        materialEditText.setFocusable(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_6, openCustomize.getName()));
                        materialEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                CustomizeValueDialog customizeValueDialog = (CustomizeValueDialog) materialEditText.getTag();
                                if (customizeValueDialog == null) {
                                    customizeValueDialog = new CustomizeValueDialog();
                                    customizeValueDialog.setNewData(openCustomize.getListValue());
                                    customizeValueDialog.setTitle(openCustomize.getName());
                                    customizeValueDialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
                                        @Override
                                        public void onClick(String v) {
                                            materialEditText.setText(v);
                                        }
                                    });
                                    materialEditText.setTag(customizeValueDialog);
                                }
                                customizeValueDialog.show(getSupportFragmentManager(), openCustomize.getId());
                            }
                        });
                        break;
                    case 8:// 电话
                        materialEditText.setAlwaysCleanBtn(false);
                        materialEditText.setHint(getString(R.string.hint_customize_input_1, openCustomize.getName()));
                        materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    default:
                }
            }
            customLayout.addView(child);
        }

        // The tag is set before the row is added, so addSaveTask and onActivityResult can always
        // cast a row's tag to OpenGoods.
        convertView.setTag(tag);
        mGoodsLayout.addView(convertView);
        // Posted so it runs after the row is laid out. The keyboard opens on the new row's start
        // field only for an added row that is not the first, never for rows loaded from a saved
        // task.
        mGoodsLayout.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tag.getId())) {
                    if (childCount > 0) {
                        KeyboardUtils.showSoftInput(mStartPoint);
                    }
                }
            }
        });
    }

    // 货物监听
    private void addGoodsTextWatcher(final EditText mView, final OpenGoods tag, final EditText... edts) {
        // The switch sets the field's text from the OpenGoods again before the watcher is
        // attached, so this initial fill does not trigger it; fields outside the switch keep their
        // current text.
        switch (mView.getId()) {
            case R.id.goods_name:// 货物名称
                mView.setText(tag.getGoodsName());
                break;
            case R.id.goods_code:// 货号
                mView.setText(tag.getGoodsCode());
                break;
            case R.id.goods_spec:// 规格
                mView.setText(tag.getSpec());
                break;
            case R.id.goods_quantity:// 件数
                mView.setText(tag.getQuantity());
                break;
            case R.id.job_fee:// 台车费
                mView.setText(tag.getJobFee());
                break;
            case R.id.goods_weight:// 重量
                mView.setText(tag.getWeight());
                break;
            case R.id.goods_price:// 单价
                mView.setText(tag.getPrice());
                break;
            case R.id.end_point:// 目的地
                mView.setText(tag.getEndName());
                break;
            case R.id.start_point:// 始发地
                mView.setText(tag.getStartName());
                break;
            case R.id.driver_fee:// 司机收入
                mView.setText(tag.getDriverFee());
                break;
            case R.id.remark:// 货物备注
                mView.setText(tag.getRemark());
                break;
            default:
        }

        // After each edit the watcher stores the trimmed text in the matching OpenGoods property,
        // using the view's id to choose the property.
        mView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                switch (mView.getId()) {
                    case R.id.goods_name:// 货物名称
                        tag.setGoodsName(s.toString().trim());
                        break;
                    case R.id.goods_code:// 货号
                        tag.setGoodsCode(s.toString().trim());
                        break;
                    case R.id.goods_spec:// 规格
                        tag.setSpec(s.toString().trim());
                        break;
                    case R.id.goods_quantity:// 件数
                        tag.setQuantity(s.toString().trim());
                        break;
                    case R.id.job_fee:// 台车费
                        tag.setJobFee(s.toString().trim());
                        break;
                    case R.id.goods_weight:// 重量
                        tag.setWeight(s.toString().trim());
                        // edts[0] exists only for weight and price, the two calls that pass the
                        // job fee editor.
                        goodsJobFee(tag, edts[0]);
                        break;
                    case R.id.goods_price:// 单价
                        tag.setPrice(s.toString().trim());
                        goodsJobFee(tag, edts[0]);
                        break;
                    case R.id.driver_fee:// 司机收入
                        tag.setDriverFee(s.toString().trim());
                        break;
                    case R.id.end_point:// 目的地
                        // The tag is null when the destination was typed by hand, or holds the
                        // OpenStop chosen from the stop list. Its clearLatLng flag separates the
                        // first change, made by setText from the picker, from later edits by the
                        // user.
                        OpenStop endStop = (OpenStop) mView.getTag();
                        if (endStop == null) {
                            tag.setEndName(s.toString().trim());
                            tag.setEndLat(null);
                            tag.setEndLng(null);
                        } else if (endStop.isClearLatLng()) {
                            // 手动修改已选地址时清空坐标
                            if (!TextUtils.isEmpty(endStop.getLat()) &&
                                    !TextUtils.isEmpty(endStop.getLng())) {
                                endStop.setLat(null);
                                endStop.setLng(null);
                                endStop.setStopName(null);
                                // setText(null) runs this watcher again. The nested call finds the
                                // stop's coordinates empty and stores an empty name. The lines
                                // after it then set the name to null.
                                mView.setText(null);

                                tag.setEndName(null);
                                tag.setEndLat(null);
                                tag.setEndLng(null);
                            } else {
                                tag.setEndName(s.toString().trim());
                                tag.setEndLat(null);
                                tag.setEndLng(null);
                            }
                        } else {
                            // First change after a pick: the stop's name and coordinates are
                            // copied into the row. The flag is then set so the next change counts
                            // as an edit by hand.
                            tag.setEndName(endStop.getStopName());
                            tag.setEndLat(endStop.getLat());
                            tag.setEndLng(endStop.getLng());
                            endStop.setClearLatLng(true);
                        }
                        break;
                    case R.id.start_point:// 始发地
                        // Same handling as the destination above, for the start point and its
                        // coordinates.
                        OpenStop startStop = (OpenStop) mView.getTag();
                        if (startStop == null) {
                            tag.setStartName(s.toString().trim());
                            tag.setStartLat(null);
                            tag.setStartLng(null);
                        } else if (startStop.isClearLatLng()) {
                            // 手动修改已选地址时清空坐标
                            if (!TextUtils.isEmpty(startStop.getLat()) &&
                                    !TextUtils.isEmpty(startStop.getLng())) {
                                startStop.setLat(null);
                                startStop.setLng(null);
                                startStop.setStopName(null);
                                mView.setText(null);

                                tag.setStartName(null);
                                tag.setStartLat(null);
                                tag.setStartLng(null);
                            } else {
                                tag.setStartName(s.toString().trim());
                                tag.setStartLat(null);
                                tag.setStartLng(null);
                            }
                        } else {
                            tag.setStartName(startStop.getStopName());
                            tag.setStartLat(startStop.getLat());
                            tag.setStartLng(startStop.getLng());
                            startStop.setClearLatLng(true);
                        }
                        break;
                    case R.id.remark:// 货物备注
                        tag.setRemark(s.toString().trim());
                        break;
                    default:
                }

            }
        });
    }

    // 台车费计算
    private void goodsJobFee(final OpenGoods openGoods, final EditText jobFeeEdt) {
        // Computes weight times price into the job fee editor. Setting that text fires the job fee
        // watcher, which stores the fee in the row's OpenGoods.
        String jobFee = openGoods.getWeight();
        String price = openGoods.getPrice();
        // If either value is empty the job fee is cleared, so partial input never leaves an old
        // product in the field.
        if (TextUtils.isEmpty(jobFee) || TextUtils.isEmpty(price)) {
            jobFeeEdt.setText(null);
            return;
        }
        try {
            double goodsWeight = Double.parseDouble(jobFee);
            double goodsPrice = Double.parseDouble(price);
            if (mDecimalFee == null) {
                // With the pattern "#.00" the result always has two decimals and no required
                // integer digit, e.g. 2.5 * 4 gives "10.00" and 0.25 * 2 gives ".50".
                mDecimalFee = new DecimalFormat("#.00");
            }
            jobFeeEdt.setText(mDecimalFee.format(goodsWeight * goodsPrice));
        } catch (Exception e) {
            // Input that does not parse as a number, such as a lone ".", clears the job fee
            // instead of throwing.
            jobFeeEdt.setText(null);
        }
    }

    /**
     * Handles all server responses of this screen: the save result, the loaded task, and the two
     * field lists told apart by their use type. Every failed response only shows its message.
     */
    @Override
    public void onResult(final RequestWork req, final ResponseWork resp) throws Exception {
        super.onResult(req, resp);

        if (resp.isSuccess()) {
            if (req instanceof AddGoodsTaskMultiReq) {// 提交货物任务
                // addSaveTask passes isCheck as the extra argument of both the add and the update
                // call, and it is read back here as position parameter 0.
                boolean isCheck = (boolean) resp.getPositionParams(0);
                // The reload result code is set before either branch, so the calling screen
                // receives it whether this screen closes now or later.
                setResult(Constants.ReloadCode);
                if (isCheck) {
                    if (mConfirm == null) {
                        mConfirm = new ConfirmDialog().setContent(R.string.text_add_scheduling_success).setHiddenCancel(true);
                    }
                    mConfirm.show(getSupportFragmentManager(), "save");
                } else {
                    finish();
                }
            } else if (resp instanceof GetGoodFromIdResp) {
                // Fills the form from the saved task; the goods template is already in
                // mCustomizeData, because this request is sent only after it arrives.
                OpenGoods openGoods = ((GetGoodFromIdResp) resp).getData();
                mContactsName.setText(openGoods.getContactsName());
                mStartDate.setText(openGoods.getStartDate());
                mStartTime.setText(openGoods.getStartTime());
                mEndDate.setText(openGoods.getEndDate());
                mEndTime.setText(openGoods.getEndTime());
                // In edit mode the task-level editors come from the saved task's extend, since the
                // type-3 list is not requested for an existing task.
                addCustomizeEditor(openGoods.getOpenExtend().getCustomize());
                // Only the contact id is known here; a new OpenContacts with that id satisfies the
                // contact check in addSaveTask, and the request sends just that id.
                OpenContacts openContacts = new OpenContacts();
                openContacts.setId(openGoods.getContactsId());
                mContactsName.setTag(openContacts);
                mRemark.setText(openGoods.getRemark());
                // Saved rows carry ids and their own extend, so addGoods keeps their fields and
                // does not collapse the other rows or open the keyboard.
                for (OpenGoods tag : openGoods.getGoods()) {
                    addGoods(tag);
                }
                // Editing offers only a single save, so the save-and-continue button is hidden.
                if (mSaveNew != null) mSaveNew.setVisibility(View.GONE);

                // Zeroes the save button's margins once the second button is hidden.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSave.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mSave.setLayoutParams(layoutParams);
            } else if (resp instanceof ListCustomizeResp) {
                ListCustomizeReq customizeReq = (ListCustomizeReq) req;
                // The two field lists share one response type, so the request's use type string
                // tells them apart.
                if ("2".equals(customizeReq.getUseType())) {// 货物参数
                    mCustomizeData = ((ListCustomizeResp) resp).getData();
                    // The template must be stored before either branch: the empty row and the rows
                    // of the loaded task both read mCustomizeData.
                    if (TextUtils.isEmpty(mId)) {
                        addGoods(new OpenGoods());
                    } else {
                        showProgressLoading(false, false);
                        final GetGoodFromIdReq request = new GetGoodFromIdReq();
                        request.setId(mId);
                        Solriria.getSession().getGoodsTaskFromId(request, SchedulingCargoAddActivity.this);
                    }
                } else if ("3".equals(customizeReq.getUseType())) {// 自定义内容
                    // The task-level fields are shown through addCustomizeEditor, which also
                    // stores the list in mCustomLayout's tag for saving.
                    List<OpenCustomize> data = ((ListCustomizeResp) resp).getData();
                    addCustomizeEditor(data);
                }
            }

        } else {
            // On failure the server message is shown as a warning; no field, row or state is
            // changed.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
