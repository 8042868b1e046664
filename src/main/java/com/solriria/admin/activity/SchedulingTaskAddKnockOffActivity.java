/*
 * Builds the shared form behind adding or editing a scheduling task: customer and contact fields,
 * start, end and waypoint stops, start and end date and time, admin-defined custom fields, and a
 * driving-route summary with an estimated fee. When a stop is picked or edited,
 * schedulingAllComputeFee starts an asynchronous AMap driving search; onDriveRouteSearched fills
 * distance, duration and end time, then computeOrderType asks the server for a fee that arrives in
 * onResult. Much of the state lives in view tags: OpenStop objects on the stop fields and waypoint
 * rows, OpenOrderType on the order type and city fields, and the custom-field list on the custom
 * layout. Subclasses supply the driver and vehicle adapter and the save logic in addSaveTask. They
 * read the form back through extendCustomize and routeJsonData.
 */
package com.solriria.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.adapter.OtherImageAdapter;
import com.solriria.admin.adapter.SchedulingDriverVehicleAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.CustomizeValueDialog;
import com.solriria.admin.dialog.RouteMapDialog;
import com.solriria.admin.factory.GalleryImageFactory;
import com.solriria.admin.factory.OSSHelper;
import com.solriria.admin.factory.RoundBackGroundColorSpan;
import com.solriria.admin.utils.DateUtil;
import com.solriria.admin.view.MaterialEditTextClear;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Solriria;
import com.work.api.open.model.ComputeFeeReq;
import com.work.api.open.model.ComputeFeeResp;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.ListCityReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenOrderType;
import com.work.api.open.model.client.OpenPoint;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;
import com.work.api.open.model.client.OpenStop;
import com.work.util.KeyboardUtils;
import com.work.util.SLog;
import com.work.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: subclasses must supply newAdapter and override addSaveTask, which is empty here,
 * so the save buttons do nothing without it.
 */
public abstract class SchedulingTaskAddKnockOffActivity
	extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
	/**
	 * Record loaded by requestDetail and set in onResult; it stays null while a new task is being
	 * created.
	 */
	protected OpenScheduling mOpenScheduling;
	
	/**
	 * Shared by distance() and computeOrderType to turn a metre value into kilometres with two
	 * decimals, e.g. 1500 becomes "1.50".
	 */
	private static final DecimalFormat distanceFormat = new DecimalFormat("0.00");
	
	/**
	 * Returned by extendCustomize in place of JSON when a local image upload has been started, so
	 * the caller must stop and wait for the retried save.
	 */
	protected static final String CUSTOMIZE_UPLOAD = "customize_upload";
	
	protected EditText mCityName;
	private View mCustomerNameLayout, mContactsNameLayout;
	/**
	 * These EditTexts double as anchors: addCustomizeEditor places custom fields right after them
	 * in mContainer, keyed by each field's managerPos.
	 */
	protected EditText mCustomerName, mContactsName,mSettlementName, mContactsAddress;
	protected MaterialEditText mContactsPhone, mOrderType;
	protected EditText mStartPoint, mEndPoint, mStartDate, mStartTime;
	protected EditText mEndDate, mEndTime, mAssignType;
	protected EditText mDriverMessage, mJobFee;
	protected EditText mDriverFee, mRemark;
	private View mStartPointLayout, mEndPointLayout;
	protected View mContactsPhoneLayout;
	
	private Button mSave, mSaveNew;
	/**
	 * mCustomLayout holds custom fields with no anchor and carries the full custom-field list as
	 * its tag; mWaysLayout holds one row per waypoint, each tagged with its OpenStop.
	 */
	private LinearLayout mCustomLayout, mWaysLayout;
	protected RecyclerView mVehicleDriverView;
	protected SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;
	
	protected TextView mSMSModal;
	private LinearLayout mContainer;
	
	private TextView mRouteDistance, mRouteDuration, mRouteFee;
	private View mRoutePathLayout;
	/**
	 * Holds the latest route, whether searched or rebuilt from a saved record, together with its
	 * distance, duration and fee; routeJsonData and computeOrderType read from it.
	 */
	protected RouteMapDialog mRouteMap;
	
	private LayoutInflater mInflater;
	
	private TimePickerView mStartTimePicker, mEndTimePicker;
	private CalendarDialog mStartDateDialog, mEndDateDialog;
	/**
	 * Points at the custom date dialog that is currently open, so onBackPressed can close it; it
	 * is cleared once a date is picked.
	 */
	private CalendarDialog mCustomizeDateDialog;
	
	/**
	 * Only looks up views. Some of them may be absent from a given layout, and onInitValue
	 * null-checks the optional ones before using them.
	 */
	@Override public void onInitView() throws Exception {
		super.onInitView();
		
		mContainer = findViewById(R.id.container);
		mCustomerName = findViewById(R.id.customer_name);
		mCustomerNameLayout = findViewById(R.id.customer_name_layout);
		mContactsName = findViewById(R.id.contacts_name);
		mContactsNameLayout = findViewById(R.id.contacts_name_layout);
		mContactsPhone = findViewById(R.id.contact_phone);
		mContactsPhoneLayout = findViewById(R.id.contact_phone_layout);
		mContactsAddress = findViewById(R.id.contacts_address);
		mCityName = findViewById(R.id.city_name);
		mOrderType = findViewById(R.id.order_type);
		mAssignType = findViewById(R.id.sch_assign_type);
		
		mStartPoint = findViewById(R.id.start_point);
		mStartPointLayout = findViewById(R.id.start_point_layout);
		mEndPoint = findViewById(R.id.end_point);
		mEndPointLayout = findViewById(R.id.end_point_layout);
		
		mStartDate = findViewById(R.id.s_date);
		mStartTime = findViewById(R.id.s_time);
		mEndDate = findViewById(R.id.e_date);
		mEndTime = findViewById(R.id.e_time);
		mDriverMessage = findViewById(R.id.driver_message);
		
		mWaysLayout = findViewById(R.id.ways_layout);
		mCustomLayout = findViewById(R.id.custom_layout);
		mVehicleDriverView = findViewById(R.id.driver_vehicle_view);
		mSettlementName = findViewById(R.id.settlement_name);
		mJobFee = findViewById(R.id.job_fee);
		mDriverFee = findViewById(R.id.driver_fee);
		mSMSModal = findViewById(R.id.sms_modal);
		mRemark = findViewById(R.id.remark);
		
		mRoutePathLayout = findViewById(R.id.route_layout_path);
		mRouteDistance = findViewById(R.id.distance);
		mRouteDuration = findViewById(R.id.duration);
		mRouteFee = findViewById(R.id.route_fee);
		
		mSave = findViewById(R.id.submit);
		mSaveNew = findViewById(R.id.submit_new);
	}
	
	/**
	 * Must run after onInitView, because it wires listeners onto the looked-up views and creates
	 * mRouteMap, which schedulingAllComputeFee and onResult use without a null check.
	 */
	@Override public void onInitValue() throws Exception {
		super.onInitValue();
		
		mSettlementName.setOnClickListener(this);
		mRoutePathLayout.setOnClickListener(this);
		
		View addLabel = findViewById(R.id.add_customize);
		addLabel.setOnClickListener(this);
		// The link explaining how to add custom fields is hidden when
		// SolririaApplication.isCarOA() is true.
		if (SolririaApplication.isCarOA()) {
			addLabel.setVisibility(View.GONE);
		}
		
		// The stop-picker buttons and the save-and-new button may be absent from a layout, so they
		// are only wired when found.
		View selectStopS = findViewById(R.id.select_stop_start);
		if (selectStopS != null) {
			selectStopS.setOnClickListener(this);
		}
		View selectStopE = findViewById(R.id.select_stop_end);
		if (selectStopE != null) {
			selectStopE.setOnClickListener(this);
		}
		
		mStartDate.setOnClickListener(this);
		mStartTime.setOnClickListener(this);
		mEndDate.setOnClickListener(this);
		mEndTime.setOnClickListener(this);
		if (mSaveNew != null) {
			mSaveNew.setOnClickListener(this);
		}
		mSave.setOnClickListener(this);
		
		findViewById(R.id.add_ways).setOnClickListener(this);
		
		// Both dates default to today and the start time to now; the end time stays empty until a
		// route search fills it.
		final String date = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
		final String time = DateUtil.getHHmm(System.currentTimeMillis());
		mStartDate.setText(date);
		mStartTime.setText(time);
		mEndDate.setText(date);
		
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mVehicleDriverView.setLayoutManager(layoutManager);
		mAddDriverVehicleAdapter = newAdapter();
		mVehicleDriverView.setAdapter(mAddDriverVehicleAdapter);
		mVehicleDriverView.addItemDecoration(
			new HorizontalDividerItemDecoration.Builder(this)
				.colorResId(R.color.background_color).build());
		
		mRouteMap = new RouteMapDialog();
		
		// Attaching the watchers last keeps the default texts set above from triggering them, and
		// the watchers ignore a field until it has an OpenStop tag.
		setStartEndStopWatcher(mStartPoint);
		setStartEndStopWatcher(mEndPoint);
	}
	
	/**
	 * Keeps the field's OpenStop tag in step with typing. A stop with coordinates loses them, and
	 * its text, as soon as the user edits it by hand, and the route is recomputed after every
	 * edit.
	 */
	private void setStartEndStopWatcher(final EditText mPoint) {
		mPoint.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(
				CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(
				CharSequence s, int start, int before, int c) { }
			@Override public void afterTextChanged(Editable s) {
				// Without a tag the text is free-form and no route or fee work happens.
				OpenStop tag = (OpenStop) mPoint.getTag();
				if (tag == null) {
					return;
				}
				tag.setStopName(s.toString().trim());
				// clearLatLng is false only right after code set the text from a picked or loaded
				// stop. That first change just re-arms the flag, so coordinates that were just
				// assigned are not wiped by the code's own setText.
				if (tag.isClearLatLng()) {
					// Clearing the text re-enters this watcher with an empty name; coordinates are
					// already empty by then, so the nested call only recomputes.
					if (!TextUtils.isEmpty(tag.getLat()) && !TextUtils.isEmpty(tag.getLng())) {
						tag.setLat(null);
						tag.setLng(null);
						// 同时清除经纬度
						mPoint.setText(null);
					}
					schedulingAllComputeFee();
				} else {
					// 防止循环响应
					tag.setClearLatLng(true);
				}
			}
		});
	}
	
	/**
	 * The task id comes from an intent extra keyed by this class's simple name; the response is
	 * handled in onResult under GetSchedulingFromIdResp.
	 */
	protected void requestDetail() {
		final String id = getIntent().getStringExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName());
		final GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
		req.setId(id);
		Solriria.getSession().getSchedulingFromId(req, this);
	}
	
	/**
	 * Works in two passes. With isAddManagerPos false it clears mCustomLayout, adds fields with no
	 * anchor there, collects the anchored ones and stores the whole list as the layout's tag. It
	 * then calls itself with true, which rebuilds the anchored fields and inserts each one after
	 * its anchor in mContainer.
	 */
	protected void addCustomizeEditor(List<OpenCustomize> customizes, boolean isAddManagerPos) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		List<OpenCustomize> autoAddCustoms = null;
		// autoAddCustoms exists only in the first pass; the second pass never reaches the branch
		// that uses it.
		if (!isAddManagerPos) {
			autoAddCustoms = new ArrayList<>();
			mCustomLayout.removeAllViews();
		}
		for (final OpenCustomize customize : customizes) {
			final String value = customize.getValue();
			final int isRequired = customize.getIsRequired();
			final View customizeView;
			// Type 7 is an image field: a horizontal strip whose adapter is kept on the
			// OpenCustomize via setObj, so extendCustomize can read the chosen images later.
			if (customize.getType() == 7) {
				customizeView = inflater.inflate(
					R.layout.scheduling_customize_img, mCustomLayout, false);
				((TextView) customizeView.findViewById(
					R.id.name)).setText(customize.getName());
				final RecyclerView mImagesRecyclerView = customizeView.findViewById(
					R.id.other_recycler_view);
				mImagesRecyclerView.setLayoutManager(
					new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
				mImagesRecyclerView.addItemDecoration(
					new VerticalDividerItemDecoration.Builder(this).color(0)
						.sizeResId(R.dimen.dp_10).build());
				
				OtherImageAdapter tmpAdapter = GalleryImageFactory.onSelectMultiImage(
					customize.getMaxPicCount());
				mImagesRecyclerView.setAdapter(tmpAdapter);
				customize.setObj(tmpAdapter);
				
				// Saved images arrive as one string separated by semicolons, e.g. "a.jpg;b.jpg"
				// becomes two PhotoInfo entries.
				final String value2 = customize.getImage();
				if (!TextUtils.isEmpty(value2)) {
					final String[] values = value2.split(";");
					final List<String> imagePaths = new ArrayList<>(Arrays.asList(values));
					List<PhotoInfo> images = new ArrayList<>();
					for (String image : imagePaths) {
						PhotoInfo info = new PhotoInfo();
						info.setPhotoPath(image);
						images.add(info);
					}
					// An empty PhotoInfo is appended only while below getMaxPicCount;
					// extendCustomize skips entries with an empty path. For example, with a
					// maximum of 3 and two saved images, the list holds three entries.
					if (images.size() < customize.getMaxPicCount()) {
						images.add(new PhotoInfo());
					}
					tmpAdapter.setNewData(images);
				}
			} else {
				customizeView = inflater.inflate(
					R.layout.scheduling_customize_editor, mCustomLayout, false);
				final MaterialEditTextClear materialEditText = customizeView.findViewById(
					R.id.customize_editor);
				// Bit 1 of isRequired marks the field as required, enforced by a minimum of one
				// character.
				if ((isRequired & 1) > 0) {
					materialEditText.setMinCharacters(1);
				}
				materialEditText.setText(TextUtils.isEmpty(value) ? "" : value);
				// Typing writes the trimmed text straight back into the OpenCustomize, so the list
				// in mCustomLayout's tag always holds current values.
				materialEditText.addTextChangedListener(new TextWatcher() {
					@Override public void beforeTextChanged(
						CharSequence s, int start, int count, int after) { }
					@Override public void onTextChanged(
						CharSequence s, int start, int before, int count) { }
					@Override public void afterTextChanged(Editable s) {
						customize.setValue(s.toString().trim());
					}
				});
				materialEditText.setFloatingLabelText(customize.getName());
				// 1：文本 2:整数  3:浮点数 4:日期 5:时间 6:列表框,7：图片
				switch (customize.getType()) {
					// Types 1, 2, 3 and 8 are typed in directly; types 4, 5 and 6 are made
					// unfocusable and filled only through a picker on click.
					case 1:
						materialEditText.setAlwaysCleanBtn(false);
						materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
						break;
					case 2:
						materialEditText.setAlwaysCleanBtn(false);
						materialEditText.setHint(R.string.hint_customize_input_2);
						materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
						break;
					case 8:
						materialEditText.setAlwaysCleanBtn(false);
						materialEditText.setHint(getString(R.string.hint_customize_input_1, customize.getName()));
						materialEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
						break;
					case 3:
						materialEditText.setAlwaysCleanBtn(false);
						materialEditText.setHint(R.string.hint_customize_input_3);
						// DigitsKeyListener(false, true) allows unsigned decimal numbers only.
						materialEditText.setKeyListener(new DigitsKeyListener(false,true));
						break;
					case 4:
						materialEditText.setFocusable(false);
						materialEditText.setHint(R.string.hint_customize_input_4);
						materialEditText.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								// The dialog is created on first click and cached in the field's
								// own tag, so each date field reuses its dialog.
								CalendarDialog dialog = (CalendarDialog) materialEditText.getTag();
								if (dialog == null) {
									dialog = CalendarDialog.newInstance(
										SchedulingTaskAddKnockOffActivity.this, false);
									final CalendarDialog finalCalendarDialog = dialog;
									dialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
										@Override public void onSelectDate(int year, int month, int dayOfMonth) {
											super.onSelectDate(year, month, dayOfMonth);
											final String date = DateUtil.getYYYMMDDForStr(
												year, (month + 1), dayOfMonth);
											materialEditText.setText(date);
											finalCalendarDialog.dismiss();
											// Clearing the reference after a pick stops
											// onBackPressed from acting on a dialog that is
											// already closed.
											mCustomizeDateDialog = null;
										}
									});
									materialEditText.setTag(dialog);
								}
								// Preselects the date already in the field so reopening shows the
								// current value; an empty field keeps the dialog's default.
								final String date = String.valueOf(materialEditText.getText()).trim();
								if (!TextUtils.isEmpty(date)) {
									final Calendar calendar = Calendar.getInstance();
									calendar.setTimeInMillis(DateUtil.getLongTime(date));
									dialog.setSelectDay(calendar);
								}
								dialog.show(
									getSupportFragmentManager(),
									customize.getId());
								mCustomizeDateDialog = dialog;
							}
						});
						break;
					case 5:
						materialEditText.setFocusable(false);
						materialEditText.setHint(R.string.hint_customize_input_5);
						materialEditText.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								KeyboardUtils.hideSoftInput(SchedulingTaskAddKnockOffActivity.this);
								// Like the date case, the time picker is built once per field and
								// cached in the field's tag; the type array shows only the hour
								// and minute columns.
								TimePickerView timePickerView = (TimePickerView) materialEditText.getTag();
								if (timePickerView == null) {
									timePickerView = new TimePickerBuilder(
										SchedulingTaskAddKnockOffActivity.this,
										new OnTimeSelectListener() {
											@Override public void onTimeSelect(Date date, View view) {
												materialEditText.setText(
													DateUtil.getHHmm(date.getTime()));
											}
										})
										.setTitleText(getString(R.string.hint_customize_input_5))
										.setType(new boolean[]{false, false, false, true, true, false})
										.setSubmitColor(
											ContextCompat.getColor(
												SchedulingTaskAddKnockOffActivity.this,
												R.color.defaultColorPrimary))
										.setCancelColor(
											ContextCompat.getColor(
												SchedulingTaskAddKnockOffActivity.this,
												R.color.defaultColorPrimary)
										).build();
									materialEditText.setTag(timePickerView);
								}
								timePickerView.show();
							}
						});
						break;
					case 6:
						materialEditText.setFocusable(false);
						materialEditText.setHint(getString(R.string.hint_customize_input_6, customize.getName()));
						materialEditText.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								// The option list is loaded into the dialog only on first click,
								// so later changes to getListValue are not reflected in an
								// existing dialog.
								CustomizeValueDialog dialog = (CustomizeValueDialog) materialEditText.getTag();
								if (dialog == null) {
									dialog = new CustomizeValueDialog();
									dialog.setNewData(customize.getListValue());
									dialog.setTitle(customize.getName());
									dialog.setOnCustomizeClickListener(new CustomizeValueDialog.OnCustomizeClickListener() {
										@Override public void onClick(String value) {
											materialEditText.setText(value);
										}
									});
									materialEditText.setTag(dialog);
								}
								dialog.show(getSupportFragmentManager(), customize.getId());
							}
						});
						break;
				}
			}
			
			// Resolves the anchor index in mContainer. It first tries the field itself, then its
			// wrapper layout, because some fields sit inside a wrapper rather than directly in the
			// container; -1 means there is no anchor.
			final String managerPos = customize.getManagerPos();
			int customizePositionIndex = -1;
			switch (managerPos) {
				// Both names anchor on the contact phone, and startStop and startName, like
				// endStop and endName, share the same anchor.
				case "countryNumber": case "contactsPhone":
					customizePositionIndex = mContainer.indexOfChild(mContactsPhone);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mContactsPhoneLayout);
					}
					break;
				case "customerName":
					customizePositionIndex = mContainer.indexOfChild(mCustomerName);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mCustomerNameLayout);
					}
					break;
				case "contactsName":
					customizePositionIndex = mContainer.indexOfChild(mContactsName);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mContactsNameLayout);
					}
					break;
				case "contactsAddress":
					customizePositionIndex = mContainer.indexOfChild(mContactsAddress);
					break;
				case "startDate":
					customizePositionIndex = mContainer.indexOfChild(mStartDate);
					break;
				case "endDate":
					customizePositionIndex = mContainer.indexOfChild(mEndDate);
					break;
				case "startTime":
					customizePositionIndex = mContainer.indexOfChild(mStartTime);
					break;
				case "endTime":
					customizePositionIndex = mContainer.indexOfChild(mEndTime);
					break;
				case "startStop":
					customizePositionIndex = mContainer.indexOfChild(mStartPoint);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mStartPointLayout);
					}
					break;
				case "startName":
					customizePositionIndex = mContainer.indexOfChild(mStartPoint);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mStartPointLayout);
					}
					break;
				case "endStop":
					customizePositionIndex = mContainer.indexOfChild(mEndPoint);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mEndPointLayout);
					}
					break;
				case "endName":
					customizePositionIndex = mContainer.indexOfChild(mEndPoint);
					if (customizePositionIndex == -1) {
						customizePositionIndex = mContainer.indexOfChild(mEndPointLayout);
					}
					break;
				case "driverMessage":
					customizePositionIndex = mContainer.indexOfChild(mDriverMessage);
					break;
				case "orderType":
					customizePositionIndex = mContainer.indexOfChild(mOrderType);
					break;
				case "settlementName":
					customizePositionIndex = mContainer.indexOfChild(mSettlementName);
					break;
				case "jobFee":
					customizePositionIndex = mContainer.indexOfChild(mJobFee);
					break;
				case "driverFee":
					customizePositionIndex = mContainer.indexOfChild(mDriverFee);
					break;
				case "noticeName":
					customizePositionIndex = mContainer.indexOfChild(mSMSModal);
					break;
				case "remark":
					customizePositionIndex = mContainer.indexOfChild(mRemark);
					break;
				case "schAssignType":
					customizePositionIndex = mContainer.indexOfChild(mAssignType);
					break;
				case "cityName":
					customizePositionIndex = mContainer.indexOfChild(mCityName);
					break;
			}
			// Fields whose anchor is not found, or whose managerPos matches no case, always land
			// in mCustomLayout, in either pass.
			if (customizePositionIndex == -1) {
				mCustomLayout.addView(customizeView);
			} else {
				// In the first pass the view just built for an anchored field is discarded; only
				// the model is kept, and the second pass builds a fresh view.
				if (isAddManagerPos) {
					mContainer.addView(customizeView, customizePositionIndex + 1);
				} else {
					autoAddCustoms.add(customize);
				}
			}
		}
		if (!isAddManagerPos) {
			mCustomLayout.setTag(customizes);
			if (autoAddCustoms.size() > 0) {
				// Each insert goes to anchor+1, so later inserts push earlier ones down. Reversing
				// first keeps the original order: with A then B anchored after X, B is inserted
				// first, then A, giving X, A, B.
				Collections.reverse(autoAddCustoms);
				addCustomizeEditor(autoAddCustoms, true);
			}
		}
	}
	
	/**
	 * Reads the list stored on mCustomLayout by the first pass of addCustomizeEditor, which must
	 * already have run. It returns the JSON text {"customize":[...]}, CUSTOMIZE_UPLOAD if an image
	 * still needs uploading, or an empty string if building the JSON fails.
	 */
	protected String extendCustomize(boolean isNew) {
		final List<OpenCustomize> customs = (List<OpenCustomize>)
			mCustomLayout.getTag();
		String result = "";
		for (OpenCustomize o : customs) {
			// Only image fields need preparing; every other field's value is already in its model
			// through its text watcher.
			if (o.getType() == 7) {
				StringBuilder images = new StringBuilder();
				List<PhotoInfo> imageDataList = ((OtherImageAdapter) o.getObj()).getImageDataList();
				for (PhotoInfo info : imageDataList) {
					final String path = info.getPhotoPath();
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					// A path starting with "http" counts as already uploaded; any other non-empty
					// path is treated as a local file.
					if (path.startsWith("http")) {
						images.append(path).append(";");
					} else {
						// Only one file is uploaded per call. After each success onUploadImage
						// calls addSaveTask again, so two local images take three passes before
						// JSON is produced.
						onUploadImage(info, isNew);
						return CUSTOMIZE_UPLOAD;
					}
				}
				// The trailing separator is dropped, e.g. "u1;u2;" becomes "u1;u2".
				if (images.length() > 0) {
					o.setImage(images.substring(0, images.length() - 1));
				} else {
					// With no images left the field's value is emptied as well as its image
					// string.
					o.setImage("");
					o.setValue("");
				}
			}
		}
		JSONObject extend = new JSONObject();
		try {
			// The serialised list is parsed into a JSONArray, so it is embedded as raw JSON. For
			// example the result is {"customize":[{"a":1}]}.
			extend.put("customize", new JSONArray(ObjectMapperFactory.getObjectMapper().model2JsonStr(customs)));
			result = extend.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Created lazily by onUploadImage and reused for later uploads.
	 */
	private OSSHelper mOSSHelper;

	/**
	 * The listener is replaced on every call so the success callback always holds this call's
	 * PhotoInfo and isNew. On success the local path is replaced by the returned URL, so the next
	 * extendCustomize pass sees an "http" path and moves on.
	 */
	private void onUploadImage(final PhotoInfo picturePath, final boolean isNew) {
		if (mOSSHelper == null) {
			mOSSHelper = new OSSHelper(this);
		}
		mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
			@Override public void onSuccess(String fileUrl, String filePath) {
				picturePath.setPhotoPath(fileUrl);
				addSaveTask(isNew);
			}
			@Override public void onError() {
				ToastUtil.error(SchedulingTaskAddKnockOffActivity.this, R.string.toast_file_upload_error);
				// On failure the progress dialog is closed and the save is not retried.
				dismissProgress();
			}
		});
		final String imgPath = picturePath.getPhotoPath();
		showProgressLoading(false, false);
		mOSSHelper.asyncPut(imgPath);
	}
	
	/**
	 * Supplies the driver and vehicle adapter for mVehicleDriverView; it is called once from
	 * onInitValue.
	 */
	protected abstract SchedulingDriverVehicleAdapter newAdapter();
	
	/**
	 * Called by both submit buttons (isNew true for save-and-new) and again after each successful
	 * image upload.
	 */
	protected void addSaveTask(boolean isNew) {}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
			// The numeric arguments are passed to CustomerActivity unchanged.
			case R.id.settlement_name:
				CustomerActivity.launcherCustomerActivity(
					this, 2,
					4);
				break;
			case R.id.route_layout_path:
				if (mRouteMap != null) {
					mRouteMap.show(getSupportFragmentManager(), "route_map");
				}
				break;
			case R.id.add_customize:
				WebActivity.launcherWeb(
						this, R.string.text_how_to_add_customize,
						R.string.add_customize_web);
				break;
			case R.id.s_date:
				// The start date dialog is built on first use. Picking a start date later than the
				// current end date moves the end date to match, keeping end on or after start.
				if (mStartDateDialog == null) {
					mStartDateDialog = CalendarDialog.newInstance(this, false);
					mStartDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
						@Override public void onSelectDate(int year, int month, int dayOfMonth) {
							super.onSelectDate(year, month, dayOfMonth);
							final String date = DateUtil.getYYYMMDDForStr(
								year, (month + 1), dayOfMonth);
							mStartDate.setText(date);
							mStartDateDialog.dismiss();
							final long selectedLong = DateUtil.getLongTime(date);
							long endLong = DateUtil.getLongTime(mEndDate.getText().toString());
							if (endLong < selectedLong) {
								mEndDate.setText(date);
							}
						}
					});
				}
				// Opens the dialog on the date already shown, which onInitValue sets to today by
				// default.
				final String date = mStartDate.getText().toString().trim();
				final Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(DateUtil.getLongTime(date));
				mStartDateDialog.setSelectDay(calendar);
				mStartDateDialog.show(getSupportFragmentManager(), "s_date");
				break;
			case R.id.s_time:
				if (mStartTimePicker == null) {
					mStartTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
						@Override public void onTimeSelect(Date date, View v) {
							mStartTime.setText(DateUtil.getHHmm(date.getTime()));
						}
					})
						.setTitleText(getString(R.string.label_add_scheduling_travel_s_time))
						.setType(new boolean[]{false, false, false, true, true, false})
						.setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
						.setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
						.build();
				}
				KeyboardUtils.hideSoftInput(this);
				mStartTimePicker.show();
				break;
			case R.id.e_date:
				if (mEndDateDialog == null) {
					mEndDateDialog = CalendarDialog.newInstance(this, false);
					mEndDateDialog.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
						@Override public void onSelectDate(int year, int month, int dayOfMonth) {
							super.onSelectDate(year, month, dayOfMonth);
							final long startLong = DateUtil.getLongTime(
								mStartDate.getText().toString());
							long endLong = DateUtil.getLongTime(
								DateUtil.getYYYMMDDForStr(year, (month + 1), dayOfMonth));
							// An end date earlier than the start date is ignored: the field keeps
							// its old value, but the dialog still closes.
							if (endLong >= startLong) {
								mEndDate.setText(
									DateUtil.getYYYMMDDForStr(year, (month + 1), dayOfMonth));
							}
							mEndDateDialog.dismiss();
						}
					});
				}
				final String finalDate = mEndDate.getText().toString().trim();
				Calendar finalCalendar = Calendar.getInstance();
				finalCalendar.setTimeInMillis(DateUtil.getLongTime(finalDate));
				mEndDateDialog.setSelectDay(finalCalendar);
				mEndDateDialog.show(getSupportFragmentManager(), "e_date");
				break;
			case R.id.e_time:
				if (mEndTimePicker == null) {
					mEndTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
						@Override public void onTimeSelect(Date date, View v) {
							mEndTime.setText(DateUtil.getHHmm(date.getTime()));
						}
					})
						.setTitleText(getString(R.string.label_add_scheduling_travel_e_time))
						.setType(new boolean[]{false, false, false, true, true, false})
						.setSubmitColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
						.setCancelColor(ContextCompat.getColor(this, R.color.defaultColorPrimary))
						.build();
				}
				KeyboardUtils.hideSoftInput(this);
				mEndTimePicker.show();
				break;
			// Both save buttons go to addSaveTask; only the isNew flag differs.
			case R.id.submit:
				addSaveTask(false);
				break;
			case R.id.submit_new:
				addSaveTask(true);
				break;
			// Request codes START_STOP and END_STOP are the start and end stop pickers, handled
			// in onActivityResult.
			case R.id.select_stop_start:
				startActivityForResult(new Intent(this, ListStopActivity.class)
					.putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SchedulingTaskAddActivity.START_STOP);
				break;
			case R.id.select_stop_end:
				startActivityForResult(new Intent(this, ListStopActivity.class)
					.putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SchedulingTaskAddActivity.END_STOP);
				break;
			// addWays(null) adds a blank waypoint row.
			case R.id.add_ways:
				addWays(null);
				break;
		}
	}
	
	/**
	 * Adds one waypoint row tagged with its OpenStop; openWays is null for a new blank row, or a
	 * stop loaded from a saved route.
	 */
	private void addWays(OpenStop openWays) {
		if (mInflater == null) {
			mInflater = LayoutInflater.from(this);
		}
		final int childCount = mWaysLayout.getChildCount();
		// A new row is refused while the last row still has no stop name, so at most one row at
		// the end can be blank.
		if (childCount > 0) {
			if (TextUtils.isEmpty(
				((OpenStop)mWaysLayout.getChildAt(childCount - 1).getTag()).getStopName())) {
				ToastUtil.error(this, R.string.toast_ways_error);
				return;
			}
		}
		
		final View convertView = mInflater.inflate(
			R.layout.item_ways, mWaysLayout, false);
		final MaterialEditText mPoint = convertView.findViewById(R.id.ways_point);
		if (openWays == null) {
			openWays = new OpenStop();
		} else {
			// The loaded text is set before the watcher and tag are attached, so it triggers no
			// watcher. A stop with both coordinates is shown highlighted.
			if (!(TextUtils.isEmpty(openWays.getLng()) || TextUtils.isEmpty(openWays.getLat()))) {
				mPoint.setText(pointLatLng(openWays.getStopName()));
			} else {
				mPoint.setText(openWays.getStopName());
			}
			// Set after the text so that any later manual edit of a loaded waypoint clears its
			// coordinates.
			openWays.setClearLatLng(true);
		}
		
		// Works like setStartEndStopWatcher but reads the row's tag. Unlike that watcher it does
		// not trim the name and has no null guard, since every row gets a tag.
		mPoint.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(
				CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(
				CharSequence s, int start, int before, int c) { }
			@Override public void afterTextChanged(Editable s) {
				OpenStop tag = (OpenStop) convertView.getTag();
				tag.setStopName(s.toString());
				if (tag.isClearLatLng()) {
					if (!TextUtils.isEmpty(tag.getLat()) && !TextUtils.isEmpty(tag.getLng())) {
						tag.setLat(null);
						tag.setLng(null);
						mPoint.setText(null);
					}
					schedulingAllComputeFee();
				} else {
					tag.setClearLatLng(true);
				}
			}
		});
		// Deleting a row does not start a new route search.
		convertView.findViewById(R.id.delete_stop).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mWaysLayout.removeView(convertView);
			}
		});
		convertView.findViewById(R.id.select_stop_ways).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The row's current index goes out with request code WAYS_STOP and comes back as
				// "Position", so onActivityResult updates this row.
				final int position = mWaysLayout.indexOfChild(convertView);
				startActivityForResult(new Intent(
					SchedulingTaskAddKnockOffActivity.this, ListStopActivity.class)
					.putExtra("Position", position)
					.putExtra(StickyRecyclerActivity.class.getSimpleName(), true), SchedulingTaskAddActivity.WAYS_STOP);
			}
		});
		// The tag is set before the row is added, so schedulingAllComputeFee and routeJsonData can
		// read it as soon as the row exists.
		convertView.setTag(openWays);
		mWaysLayout.addView(convertView);
	}
	
	/**
	 * Handles the three stop pickers. Each one stores the chosen OpenStop as the field's or row's
	 * tag, shows its name highlighted when it has coordinates, moves the cursor to the end and
	 * recomputes the route.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, such as a cancelled picker, changes nothing.
		if (data == null) {
			return;
		}
		if (requestCode == SchedulingTaskAddActivity.START_STOP) {
			OpenStop details = (OpenStop) data.getSerializableExtra(
				StickyRecyclerActivity.class.getSimpleName());
			// clearLatLng is set false before setText so the watcher's first call only re-arms the
			// flag and the picked coordinates survive.
			details.setClearLatLng(false);
			mStartPoint.setTag(details);
			
			if (!(TextUtils.isEmpty(details.getLat()) || TextUtils.isEmpty(details.getLng()))) {
				mStartPoint.setText(pointLatLng(details.getStopName()));
			} else {
				mStartPoint.setText(details.getStopName());
			}
			mStartPoint.setSelection(mStartPoint.getText().length());
			schedulingAllComputeFee();
		} else if (requestCode == SchedulingTaskAddActivity.END_STOP) {
			OpenStop details = (OpenStop) data.getSerializableExtra(StickyRecyclerActivity.class.getSimpleName());
			details.setClearLatLng(false);
			mEndPoint.setTag(details);
			if (!(TextUtils.isEmpty(details.getLat()) || TextUtils.isEmpty(details.getLng()))) {
				mEndPoint.setText(pointLatLng(details.getStopName()));
			} else {
				mEndPoint.setText(details.getStopName());
			}
			mEndPoint.setSelection(mEndPoint.getText().length());
			schedulingAllComputeFee();
		} else if (requestCode == SchedulingTaskAddActivity.WAYS_STOP) {
			// Position is the row index sent by that row's picker button; -1 means it was missing,
			// and the result is then ignored.
			final int position = data.getIntExtra("Position", -1);
			final OpenStop details = (OpenStop) data.getSerializableExtra(
				StickyRecyclerActivity.class.getSimpleName());
			if (position != -1 && details != null) {
				View waysView = mWaysLayout.getChildAt(position);
				EditText mWaysStop = waysView.findViewById(R.id.ways_point);
				details.setClearLatLng(false);
				waysView.setTag(details);
				if (!(TextUtils.isEmpty(details.getLat()) || TextUtils.isEmpty(details.getLng()))) {
					mWaysStop.setText(pointLatLng(details.getStopName()));
				} else {
					mWaysStop.setText(details.getStopName());
				}
				mWaysStop.setSelection(mWaysStop.getText().length());
				schedulingAllComputeFee();
			}
		}
	}
	
	/**
	 * Marks a stop name as resolved to coordinates by spanning the whole text with a
	 * RoundBackGroundColorSpan built from two colour resources and black text. An empty name gets
	 * zero-length spans.
	 */
	private SpannableString pointLatLng(String address) {
		final int length = address.length();
		final SpannableString content = new SpannableString(address);
		RoundBackGroundColorSpan backGroundColorSpan = new RoundBackGroundColorSpan(
			ContextCompat.getColor(this, R.color.color_f1f9ff),
			ContextCompat.getColor(this, R.color.color_2da0f0));
		content.setSpan(backGroundColorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColor = new ForegroundColorSpan(0xFF000000);
		content.setSpan(foregroundColor, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return content;
	}
	
	/**
	 * The old route display is always hidden and reset first, so an early return leaves no stale
	 * route or fee on screen.
	 */
	protected void schedulingAllComputeFee() {
		mRoutePathLayout.setVisibility(View.GONE);
		mRouteMap.resetData();
		
		OpenStop details = (OpenStop) mStartPoint.getTag();
		OpenStop detailsEnd = (OpenStop) mEndPoint.getTag();
		// Nothing is searched until both the start and end fields carry an OpenStop tag, that is,
		// until a stop has been picked or loaded.
		if (details == null || detailsEnd == null) {
			return;
		}

		final RouteSearch routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		// 获取路线规划
		String sLat, sLng, eLat, eLng;
		sLat = details.getLat();
		sLng = details.getLng();
		eLat = detailsEnd.getLat();
		eLng = detailsEnd.getLng();
		// Typed text alone, with no coordinates, never starts a search.
		if (TextUtils.isEmpty(sLat) || TextUtils.isEmpty(eLat)) {
			return;
		}
		final RouteSearch.FromAndTo routePair = new RouteSearch.FromAndTo(
			new LatLonPoint(Double.parseDouble(sLat), Double.parseDouble(sLng)),
			new LatLonPoint(Double.parseDouble(eLat), Double.parseDouble(eLng)));

		int childCount = mWaysLayout.getChildCount();
		List<LatLonPoint> throughPointList = new ArrayList<>();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View childAt = mWaysLayout.getChildAt(i);
				OpenStop tag = (OpenStop) childAt.getTag();
				// Blank waypoint rows are skipped, but a named waypoint without coordinates
				// cancels the whole search rather than routing past it.
				if (!TextUtils.isEmpty(tag.getStopName())) {
					String latitude = tag.getLat();
					String longitude = tag.getLng();
					if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
						return;
					}
					throughPointList.add(new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)));
				}
			}
		}

		// The driving query covers start, end and waypoints in row order, with mode 0, no avoid
		// areas and an empty avoid road. The result arrives asynchronously in
		// onDriveRouteSearched.
		final RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(routePair, 0, throughPointList, null, "");
		routeSearch.calculateDriveRouteAsyn(driveQuery);
	}
	
	/**
	 * Only errorCode 1000 with at least one path updates the form; any other result leaves the
	 * route display hidden, as schedulingAllComputeFee left it.
	 */
	@Override public void onDriveRouteSearched(
		DriveRouteResult routeResult, int errorCode) {
		SLog.e("查询里程和时间：" + errorCode + ">" + (routeResult == null ? 0 : routeResult.getPaths().size()));
		if (errorCode == 1000) {
			if (routeResult.getPaths().size() > 0) {
				// Only the first path is used; its distance and duration fill the labels and are
				// copied into mRouteMap, which later supplies the mileage for the fee request.
				final DrivePath dataMain = routeResult.getPaths().get(0);
				final float distance = dataMain.getDistance();
				final float duration = dataMain.getDuration();
				
				mRouteMap.setDriveRouteResult(routeResult);
				mRouteDistance.setText(distance(SchedulingTaskAddKnockOffActivity.this, distance));
				mRouteMap.setDistance(mRouteDistance.getText().toString());
				mRouteDistance.setVisibility(View.VISIBLE);
				
				mRouteDuration.setText(duration(SchedulingTaskAddKnockOffActivity.this, duration));
				mRouteMap.setDuration(mRouteDuration.getText().toString());
				mRouteDuration.setVisibility(View.VISIBLE);
				
				mRoutePathLayout.setVisibility(View.VISIBLE);

				final long startDate = DateUtil.getLongTime(
					mStartDate.getText() + " " + mStartTime.getText());
				// Duration is in seconds, so the end is start plus duration×1000 ms. For example,
				// a start of 08:30 and 5400 s give an end of 10:00, and crossing midnight also
				// moves the end date.
				final long resultDate = (long) (startDate + duration * 1000);
				mEndDate.setText(DateUtil.getYYYY_MM_DD(resultDate));
				mEndTime.setText(DateUtil.getHHmm(resultDate));
				
				// 计算行程费用
				computeOrderType();
			}
		}
	}
	
	@Override public void onBusRouteSearched(
		BusRouteResult result, int errorCode) {}
	
	@Override public void onWalkRouteSearched(
		WalkRouteResult result, int errorCode) {}
	
	@Override public void onRideRouteSearched(
		RideRouteResult result, int errorCode) {}
	
	// 价格计算变化，查询行程价格
	protected void computeOrderType() {
		// A fee is only requested once a route with non-zero distance exists and an order type has
		// been chosen; without an order type the user gets a warning.
		if (mRouteMap == null || mRouteMap.getDistance() == 0.0f) {
			return;
		}
		final OpenOrderType model = (OpenOrderType) mOrderType.getTag();
		if (model == null) {
			ToastUtil.warning(this, R.string.toast_order_fee_fail);
			return;
		}
		mRouteFee.setVisibility(View.GONE);
		final ComputeFeeReq req = new ComputeFeeReq();
		req.setStartDate(mStartDate.getText().toString());
		req.setStartTime(mStartTime.getText().toString());
		req.setEndDate(mEndDate.getText().toString());
		req.setEndTime(mEndTime.getText().toString());
		req.setOrderTypeId(model.getId());
		
		final float distance = mRouteMap.getDistance();
		// Mileage is sent in kilometres with two decimals, e.g. 12340 becomes "12.34".
		req.setMileage(distanceFormat.format(distance / 1000f));
		
		Solriria.getSession().computeFee(req, this);
	}
	
	/**
	 * Handles both server replies this class sends: the task detail fills the whole form and the
	 * fee reply fills the fee label.
	 */
	@Override public void onResult(
		RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		
		if (resp.isSuccess()) {
			if (resp instanceof GetSchedulingFromIdResp) {
				mOpenScheduling = ((GetSchedulingFromIdResp) resp).getData();
				
				mCustomerName.setText(mOpenScheduling.getCustomerName());
				mContactsName.setText(mOpenScheduling.getContactsName());
				mContactsPhone.setText(mOpenScheduling.getContactsPhone());
				mContactsAddress.setText(mOpenScheduling.getContactsAddress());

				// City and assign type get their tag objects only when a name is present; the
				// order type tag is always rebuilt from the record.
				final String cityName = mOpenScheduling.getCityName();
				if (!TextUtils.isEmpty(cityName)) {
					OpenOrderType entity = new OpenOrderType();
					entity.setId(mOpenScheduling.getCityId());
					entity.setCityName(mOpenScheduling.getCityName());
					mCityName.setText(cityName);
					mCityName.setTag(entity);
				}
				
				mOrderType.setText(mOpenScheduling.getOrderType());
				OpenOrderType orderType = new OpenOrderType();
				orderType.setId(mOpenScheduling.getOrderTypeId());
				orderType.setTypeName(mOpenScheduling.getOrderType());
				orderType.setDriverVehicleType(mOpenScheduling.getDriverVehicleType());
				mOrderType.setTag(orderType);
				final String schedulingTaskType = mOpenScheduling.getSchAssignTypeName();
				if (!TextUtils.isEmpty(schedulingTaskType)) {
					OpenOrderType newEntity = new OpenOrderType();
					newEntity.setName(schedulingTaskType);
					newEntity.setValue(mOpenScheduling.getSchAssignType());
					mAssignType.setText(schedulingTaskType);
					mAssignType.setTag(newEntity);
				}
				
				// These setText calls happen while the stop fields have no tag yet, so the
				// watchers ignore them.
				mStartPoint.setText(mOpenScheduling.getStartStop());
				mEndPoint.setText(mOpenScheduling.getEndStop());
				mStartDate.setText(mOpenScheduling.getStartDate());
				mStartTime.setText(mOpenScheduling.getStartTime());
				mEndDate.setText(mOpenScheduling.getEndDate());
				mEndTime.setText(mOpenScheduling.getEndTime());
				mDriverMessage.setText(mOpenScheduling.getDriverMessage());
				// Builds the custom fields through the two-pass path, which also sets the list
				// that extendCustomize later reads.
				addCustomizeEditor(mOpenScheduling.getOpenExtend().getCustomize(), false);
				
				List<OpenDriver> vehicleList = mOpenScheduling.getSons();
				mAddDriverVehicleAdapter.setNewData(vehicleList);
				
				mSettlementName.setText(mOpenScheduling.getSettlementName());
				mJobFee.setText(mOpenScheduling.getJobFee());
				mDriverFee.setText(mOpenScheduling.getDriverFee());
				mRemark.setText(mOpenScheduling.getRemark());
				
				// Editing mode drops the save button's margins.
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mSave.getLayoutParams();
				param.setMargins(0, 0, 0, 0);
				mSave.setLayoutParams(param);
				// 添加并计算路径
				OpenRoute entity = mOpenScheduling.getRouteDetail();
				// Waypoint rows are rebuilt from the saved route, so earlier rows are removed
				// first.
				mWaysLayout.removeAllViews();
				if (entity != null) {
					List<OpenPoint> pathPoints = entity.getPathPoints();
					float distance = entity.getEstMile();

					float time = entity.getEstTime();
					DriveRouteResult driveRouteResult = new DriveRouteResult();
					// Start and end coordinates come from the first and last saved path points,
					// not from separate stop records. Tags are set before the highlighted text,
					// with clearLatLng false, so the watcher keeps these coordinates.
					if (pathPoints != null && pathPoints.size() > 0) {
						driveRouteResult.setStartPos(new LatLonPoint(pathPoints.get(0).getLat(), pathPoints.get(0).getLng()));
						driveRouteResult.setTargetPos(new LatLonPoint(pathPoints.get(pathPoints.size() - 1).getLat(), pathPoints.get(pathPoints.size() - 1).getLng()));

						OpenStop openStartStop = new OpenStop();
						openStartStop.setStopName(mOpenScheduling.getStartStop());
						openStartStop.setClearLatLng(false);
						openStartStop.setLat(String.valueOf(driveRouteResult.getStartPos().getLatitude()));
						openStartStop.setLng(String.valueOf(driveRouteResult.getStartPos().getLongitude()));
						mStartPoint.setTag(openStartStop);
						mStartPoint.setText(pointLatLng(openStartStop.getStopName()));

						OpenStop openEndStop = new OpenStop();
						openEndStop.setClearLatLng(false);
						openEndStop.setStopName(mOpenScheduling.getEndStop());
						openEndStop.setLat(String.valueOf(driveRouteResult.getTargetPos().getLatitude()));
						openEndStop.setLng(String.valueOf(driveRouteResult.getTargetPos().getLongitude()));
						mEndPoint.setTag(openEndStop);
						mEndPoint.setText(pointLatLng(openEndStop.getStopName()));
					}
					List<LatLonPoint> wayList = new ArrayList<>();
					List<String> waysNames = entity.getWaysNames();
					List<OpenPoint> waysPoints = entity.getWaysPoints();

					// Waypoint names and points are paired by index; each pair becomes a row
					// through addWays and a point in the rebuilt query.
					if (waysNames != null && waysNames.size() > 0) {
						mInflater = LayoutInflater.from(this);
						for (int i = 0; i < waysNames.size(); i++) {
							OpenStop temp = new OpenStop();
							OpenPoint openPoint = waysPoints.get(i);
							temp.setStopName(waysNames.get(i));
							temp.setLat(String.valueOf(openPoint.getLat()));
							temp.setLng(String.valueOf(openPoint.getLng()));
							temp.setClearLatLng(false);
							addWays(temp);

							wayList.add(new LatLonPoint(openPoint.getLat(), openPoint.getLng()));
						}
					}
					// The saved route is turned into a DriveRouteResult without a new search: one
					// DriveStep whose polyline holds every path point, with the saved distance and
					// duration, so mRouteMap can show it as if it had been searched.
					RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
					driveRouteResult.setDriveQuery(new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayList, null, ""));

					DrivePath drivePath = new DrivePath();
					List<LatLonPoint> list = new ArrayList<>();
					if (pathPoints != null) {
						for (OpenPoint point : pathPoints) {
							list.add(new LatLonPoint(point.getLat(), point.getLng()));
						}
					}

					List<DriveStep> steps = new ArrayList<>();
					DriveStep step = new DriveStep();
					step.setPolyline(list);
					steps.add(step);
					drivePath.setSteps(steps);
					List<DrivePath> paths = new ArrayList<>();
					drivePath.setDistance(distance);
					drivePath.setDuration((long) time);
					paths.add(drivePath);
					driveRouteResult.setPaths(paths);
					// Without saved path points the route summary stays hidden.
					if (pathPoints == null || pathPoints.size() == 0) {
						mRoutePathLayout.setVisibility(View.GONE);
					} else {
						mRouteMap.setDriveRouteResult(driveRouteResult);
						mRouteDistance.setText(distance(SchedulingTaskAddKnockOffActivity.this, distance));
						mRouteMap.setDistance(mRouteDistance.getText().toString());
						mRouteDistance.setVisibility(View.VISIBLE);

						mRouteDuration.setText(duration(SchedulingTaskAddKnockOffActivity.this, time));
						mRouteMap.setDuration(mRouteDuration.getText().toString());
						mRouteDuration.setVisibility(View.VISIBLE);

						mRoutePathLayout.setVisibility(View.VISIBLE);
						mRouteFee.setVisibility(View.GONE);
						// A saved price is shown only when present; no fee request is sent when
						// the record is loaded.
						if (!TextUtils.isEmpty(entity.getPrice())) {
							mRouteFee.setText(getString(R.string.text_route_fee_all, entity.getPrice()));
							mRouteFee.setVisibility(View.VISIBLE);
							mRouteMap.setFee(mRouteFee.getText().toString());
						}
					}
				}
			} else if (resp instanceof ComputeFeeResp) {
				// The returned job fee is shown and stored in mRouteMap, where routeJsonData reads
				// it as the price.
				OpenScheduling data = ((ComputeFeeResp) resp).getData();
				if (data != null) {
					mRouteFee.setText(getString(R.string.text_route_fee_all, data.getJobFee()));
					mRouteFee.setVisibility(View.VISIBLE);
					mRouteMap.setFee(mRouteFee.getText().toString());
					mRouteMap.setJobFee(data.getJobFee());
				}
			}
		} else {
			// 不显示城市区域
			if (req instanceof ListCityReq) {
				// A failed city list request hides the city field without a message; any other
				// failure shows the server message.
				mCityName.setVisibility(View.GONE);
			} else {
				ToastUtil.warning(this, resp.getMessage());
			}
		}
	}
	
	/**
	 * Formats a distance in metres as kilometres with two decimals, e.g. 1500 gives "1.50" in the
	 * distance string.
	 */
	public static String distance(Context context, float dataMain) {
		return context.getString(
			R.string.text_route_distance_all,
			distanceFormat.format(dataMain / 1000f));
	}
	
	public static String duration(Context context, float duration) {
		// Splits seconds into whole hours and zero-padded whole minutes, e.g. 5400 gives "1" and
		// "30", and 3720 gives "1" and "02"; leftover seconds are dropped.
		int durationInt = (int) Math.floor(duration / 3600);
		int durationFloat = (int) Math.floor((duration % 3600) / 60);

		return context.getString(R.string.text_route_duration_all,
				String.valueOf(durationInt), durationFloat < 10 ? ("0" + durationFloat) : String.valueOf(durationFloat));
	}
	
	/**
	 * Collects the route stored in mRouteMap as JSON for saving: path and waypoint coordinates,
	 * waypoint names, estimated time and mileage, and price. It returns an empty string if
	 * mRouteMap is null or building the JSON fails.
	 */
	protected String routeJsonData() {
		int childCount = mWaysLayout.getChildCount();
		// 放入路线轨迹等数据
		if (mRouteMap != null) {
			final String pathLats = mRouteMap.getPathLats();
			final String pathLngs = mRouteMap.getPathLngs();
			JSONObject object = new JSONObject();
			try {
				object.put("pathLats", pathLats);
				object.put("pathLngs", pathLngs);

				final String waysLats = mRouteMap.getWaysLats();
				final String waysLngs = mRouteMap.getWaysLngs();
				object.put("waysLats", waysLats);
				object.put("waysLngs", waysLngs);

				// Names of non-blank rows are joined in row order, each followed by a comma, e.g.
				// "A,B,".
				final StringBuilder builder = new StringBuilder();
				for (int i = 0; i < childCount; i++) {
					View childAt = mWaysLayout.getChildAt(i);
					OpenStop tag = (OpenStop) childAt.getTag();
					if (!TextUtils.isEmpty(tag.getStopName())) {
						builder.append(tag.getStopName()).append(",");
					}
				}
				object.put("waysNames", builder.toString());
				object.put("estTime", mRouteMap.getDuration());
				object.put("estMile", mRouteMap.getDistance());
				object.put("price", mRouteMap.getJobFee());
				return object.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * Each press closes at most one open date dialog, in this order, before falling back to the
	 * default back behaviour.
	 */
	@Override public void onBackPressed() {
		if (mStartDateDialog != null && mStartDateDialog.isShow()) {
			mStartDateDialog.dismiss();
			return;
		}
		if (mEndDateDialog != null && mEndDateDialog.isShow()) {
			mEndDateDialog.dismiss();
			return;
		}
		if (mCustomizeDateDialog != null && mCustomizeDateDialog.isShow()) {
			mCustomizeDateDialog.dismiss();
			return;
		}
		super.onBackPressed();
	}
}
