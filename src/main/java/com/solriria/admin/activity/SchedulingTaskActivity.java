/*
 * Lists dispatch tasks for the one day held in mDay, with a status filter and a text line of
 * counts for each status. Each change of day, status or tab goes through restData, which sends a
 * list request and a count request for that day; replies for any other day are dropped. mAdapter's
 * item type picks the tab: below 3 a row opens the task detail, from 3 up the subclass handles it.
 * The search box and the title's add button open other screens, and a ReloadCode result reloads
 * the list, moving to the day that came back if there is one.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingTaskAdapter;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.ExpenseReportDialog;
import com.solriria.admin.inter.OnMenuParamCallbackListener;
import com.solriria.admin.model.MenuParam;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountSchedulingReq;
import com.work.api.open.model.CountSchedulingResp;
import com.work.api.open.model.ListSchedulingReq;
import com.work.api.open.model.ListSchedulingResp;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Dispatch tasks of one day, filtered by status, with the day's counts per status. The day moves
 * by the arrows or the calendar; the search box opens the keyword search for that day, and the
 * title's add button a new task. SchedulingCargoActivity reuses the day, status and list parts
 * for its goods tabs (item types 3 to 5).
 */
public class SchedulingTaskActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * The item type stored in the adapter is this screen's shared record of which tab is showing.
     */
    protected SchedulingTaskAdapter mAdapter;
    protected EditText mSearch;
    protected TextView mTaskCountLayout;
    protected View mRightView;
    protected RadioGroup mSchedulingType;
    /**
     * The dialog holds the selected status; requestData reads its value and the tab handler resets
     * its entries.
     */
    protected ExpenseReportDialog mSelectStatusDialog;
    private TextView mDate;
    private TextView mStatus;
    private CalendarDialog mCalendar;
    /**
     * Starts at the current moment; only its date part is sent or shown.
     */
    private final Calendar mDay = Calendar.getInstance();

    @Override
    public View onCustomTitleRight(TextView rightView) {
        ImageView add = new ImageView(this);
        add.setImageResource(R.mipmap.nav_add);
        // Kept so that subclasses can reach the add button.
        mRightView = add;
        return add;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mSearch = findViewById(R.id.search);
        mTaskCountLayout = findViewById(R.id.task_count_layout);
        mSchedulingType = findViewById(R.id.scheduling_type);
        mDate = findViewById(R.id.date);
        mStatus = findViewById(R.id.select_status);
        ((FrameLayout) findViewById(R.id.container)).addView(createRefreshRecyclerView());
        mAdapter = new SchedulingTaskAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Built in onInitValue because mStatus, found in onInitView, must already exist.
        mSelectStatusDialog = new ExpenseReportDialog().setMenu(getStatusParams()).setTitle(R.string.label_scheduling_status);
        mSelectStatusDialog.setMenuParamCallback(new OnMenuParamCallbackListener() {
            @Override
            public void onMenuClick(MenuParam menuParam) {
                mSelectStatusDialog.dismiss();
                mStatus.setText(menuParam.getTitle());
                showProgressLoading(false, false);
                // Choosing a status closes the dialog, shows its title and reloads the same day.
                restData();
            }
        });
        // The label starts as the dialog's current entry, which is the one that requestData sends.
        mStatus.setText(mSelectStatusDialog.menuParam().getTitle());
        mStatus.setOnClickListener(this);
        mDate.setOnClickListener(this);
        findViewById(R.id.prev_day).setOnClickListener(this);
        findViewById(R.id.next_day).setOnClickListener(this);
        // Only the cargo layout has the type tabs. RadioGroup.check() also reports the button it
        // unchecks and then the new one twice; only a real change of type goes on.
        if (mSchedulingType != null) {
            mSchedulingType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (((CompoundButton) group.findViewById(checkedId)).isChecked()
                            && itemType(checkedId) != mAdapter.getSchedulingItemType()) {
                        SchedulingTaskActivity.this.onCheckedChanged(group, checkedId);
                    }
                }
            });
        }
        // Without an in-place search the box only opens the search screen.
        if (!isSearch()) {
            // When not focusable the box brings up no keyboard, and a tap goes to onClick as
            // R.id.search.
            mSearch.setFocusable(false);
            mSearch.setOnClickListener(this);
        }
        mDate.setText(getYmd());
        // Paging is off because one request returns the whole day.
        setMore(false);
        // Posted, so a subclass has set its item type before the first request.
        doPullRefreshing(0L);
    }

    /**
     * The shown day as yyyy-MM-dd.
     */
    protected String getYmd() {
        // Every request and the day-match check in onResult use this same string.
        return DateUtil.getYYYY_MM_DD(mDay.getTimeInMillis());
    }

    /**
     * Reloads the list from the start after a filter changed.
     */
    protected void restData() {
        // Subclasses can override this to reload differently; here it just sends both requests
        // again.
        requestData();
    }

    protected void requestData() {
        // From and to are the same day, so each request covers exactly one day.
        String date = getYmd();
        ListSchedulingReq req = new ListSchedulingReq();
        req.setFromDate(date);
        req.setToDate(date);
        // The value of the selected status entry, e.g. "127" for all or "4" for one status.
        req.setSchedulingStatus(mSelectStatusDialog.value());
        req.setLength(-1);
        Solriria.getSession().listScheduling(req, this);
        CountSchedulingReq count = new CountSchedulingReq();
        count.setFromDate(date);
        count.setToDate(date);
        // Counts ignore the status filter, so the count line always covers every status for the
        // day.
        Solriria.getSession().countScheduling(count, this);
    }

    /**
     * Status filter entries; the values are status bits and 127 is every status.
     */
    protected List<MenuParam> getStatusParams() {
        // Each value is its own bit, 1 to 64, and 127 is all seven added together; the count line
        // reads its keys from these same values.
        List<MenuParam> params = new ArrayList<>();
        params.add(new MenuParam(R.string.label_scheduling_status_127, "127"));
        params.add(new MenuParam(R.string.text_scheduling_status_1, "1"));
        params.add(new MenuParam(R.string.text_scheduling_status_2, "2"));
        params.add(new MenuParam(R.string.text_scheduling_status_4, "4"));
        params.add(new MenuParam(R.string.text_scheduling_status_8, "8"));
        params.add(new MenuParam(R.string.text_scheduling_status_16, "16"));
        params.add(new MenuParam(R.string.text_scheduling_status_32, "32"));
        params.add(new MenuParam(R.string.text_scheduling_status_64, "64"));
        return params;
    }

    /**
     * True when the search box filters this list itself.
     */
    protected boolean isSearch() {
        // Subclasses that return true keep the box editable and do not open the search screen.
        return false;
    }

    /**
     * Cargo tabs: delivery tasks 3, goods 4, waybills 5.
     */
    private static int itemType(int checkedId) {
        // Worked: R.id.scheduling_order gives 5, and any id that is neither goods nor order gives
        // 3.
        return checkedId == R.id.scheduling_goods ? 4 : checkedId == R.id.scheduling_order ? 5 : 3;
    }

    private void changeDay(int days) {
        // add() rolls across month and year ends, so the day before the 1st is the last day of the
        // month before.
        mDay.add(Calendar.DAY_OF_MONTH, days);
        mDate.setText(getYmd());
        showProgressLoading(false, false);
        // Progress is shown without blocking input, and both requests go out for the new day.
        restData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pulling down reloads the same day and filter.
        requestData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The type changes before the reload so the adapter binds the new tab's rows.
        mAdapter.setSchedulingItemType(itemType(checkedId));
        // Old rows are cleared so that the previous tab's rows never show under the new type.
        mAdapter.clear();
        // The status entries are rebuilt from getStatusParams for the new tab.
        mSelectStatusDialog.resetData(getStatusParams());
        mStatus.setText(mSelectStatusDialog.menuParam().getTitle());
        showProgressLoading(false, false);
        restData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_day:
                changeDay(-1);
                break;
            case R.id.next_day:
                changeDay(1);
                break;
            case R.id.select_status:
                mSelectStatusDialog.show(getSupportFragmentManager(), "status");
                break;
            case R.id.search:
                // The search screen gets the shown day and may send back ReloadCode.
                startActivityForResult(new Intent(this, SchedulingTaskSearchActivity.class)
                        .putExtra(SchedulingTaskSearchActivity.class.getSimpleName(), getYmd()), 0);
                break;
            case R.id.date:
                if (mCalendar == null) {
                    // The calendar is made once and then reused for each later tap.
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            mDay.set(year, month, day);
                            // A zero shift reuses the path that updates the label and reloads the
                            // day.
                            changeDay(0);
                        }
                    });
                }
                // The dialog gets a copy, so only onSelectDate changes mDay.
                mCalendar.setSelectDay((Calendar) mDay.clone());
                mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
        }
    }

    @Override
    public void onRightClickListener(View v) {
        // The add screen is seeded with the shown day.
        SchedulingTaskAddActivity.launcherAddTask(this, null, getYmd());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenScheduling item = mAdapter.getItem(position);
        // Cargo rows (item types 3 to 5) open their own screens in the subclass.
        if (item != null && mAdapter.getSchedulingItemType() < 3) {
            // Returning with ReloadCode from the detail refreshes this list.
            startActivityForResult(new Intent(this, SchedulingTaskDetailActivity.class)
                    .putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), item.getId()), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a plain back, leaves the list as it is.
        if (resultCode == Constants.ReloadCode) {
            // A new task comes back with its start day, which the list then shows.
            String date = data == null ? null : data.getStringExtra(SchedulingTaskAddActivity.class.getSimpleName());
            if (!TextUtils.isEmpty(date)) {
                mDay.setTimeInMillis(DateUtil.getLongTime(date));
                mDate.setText(getYmd());
            }
            showProgressLoading(false, false);
            // A reload runs even when no date came back, for the day already shown.
            restData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // An answer for a day no longer on screen (the arrows tapped quickly) is dropped.
            if (resp instanceof ListSchedulingResp && getYmd().equals(((ListSchedulingReq) req).getFromDate())) {
                // The list reply replaces all rows, since each request covers a whole day.
                mAdapter.setNewData(((ListSchedulingResp) resp).getData());
                setMore(false);
            } else if (resp instanceof CountSchedulingResp && getYmd().equals(((CountSchedulingReq) req).getFromDate())) {
                // One figure per status entry of the filter, e.g. "全部 5  待接单 2 ...".
                Map<String, Integer> data = ((CountSchedulingResp) resp).getData();
                StringBuilder counts = new StringBuilder();
                for (MenuParam param : getStatusParams()) {
                    // Worked: entry "127" reads key "total", and entry "4" reads "status4"; a
                    // missing key shows 0.
                    Integer n = data.get("127".equals(param.getValue()) ? "total" : "status" + param.getValue());
                    counts.append(getString(param.getTitle())).append(' ').append(n == null ? 0 : n).append("   ");
                }
                // trim() drops the spaces left after the last figure.
                mTaskCountLayout.setText(counts.toString().trim());
            } else if (req instanceof SetGrabingReq || req instanceof UpdateStatusReq) {
                // Grab and status replies change counts as well, so both requests are sent again.
                restData();
            }
        } else if (req instanceof ListSchedulingReq || req instanceof SetGrabingReq || req instanceof UpdateStatusReq) {
            // A failed count request shows no toast and leaves the old count line.
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        if (mCalendar != null && mCalendar.isShow()) {
            // Back first closes an open calendar; only after that does it leave the screen.
            mCalendar.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
