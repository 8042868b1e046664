/*
 * Abstract base screen that shows a list under a see-through action bar whose background fades in
 * as the list scrolls, with a header that holds a start date, an end date and a report-type
 * picker. onInitView builds the list, asks the subclass for its adapter and header through
 * onAdapter and onHeaderView, and wires the clicks. onInitValue creates the report-type dialog
 * when getMenuParam returns non-null, then shows loading and calls requestData. Choosing a date
 * range or a report type clears the adapter and calls requestData again. Subclasses read the
 * current filters through getStartDate, getEndDate and getReportType.
 */
package com.solriria.admin.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.dialog.ExpenseReportDialog;
import com.solriria.admin.inter.OnMenuParamCallbackListener;
import com.solriria.admin.model.MenuParam;
import com.jaeger.library.StatusBarUtil;
import com.work.util.ToastUtil;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.Calendar;
import java.util.List;

/**
 * 带浮动的工具栏
 */

public abstract class FloatToolbarActivity<T extends BaseQuickAdapter> extends BaseActivity
        implements View.OnClickListener, OnMenuParamCallbackListener {

    /**
     * Found in the header view by id; they stay null when the header has no s_date or e_date view.
     */
    protected TextView mStartDate;
    protected TextView mEndDate;
    /**
     * Assigned only when the header has both date views; onMenuClick writes the chosen title into
     * it.
     */
    private TextView mReportType;

    private T mAdapter;
    private CalendarDialog mCalendar;
    private ExpenseReportDialog mExpenseReport;
    private TextView mTitle;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        FrameLayout frameLayout = findViewById(R.id.container);
        View recyclerView = createRefreshRecyclerView();
        // Inserted at index 0, so the list sits beneath any children the layout already places in
        // the container; -1 is MATCH_PARENT for both width and height.
        frameLayout.addView(recyclerView, 0, new FrameLayout.LayoutParams(-1, -1));

        RecyclerView rv = getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // onAdapter must return a non-null adapter, because addHeaderView and setAdapter below use
        // it directly.
        this.mAdapter = onAdapter();
        final View headerView = onHeaderView();
        // Fills the default date range and wires the header clicks before the header is attached
        // to the adapter.
        loadHeaderView(headerView);
        this.mAdapter.addHeaderView(headerView);

        rv.setAdapter(this.mAdapter);

        final LinearLayout mActionbarLayout = findViewById(R.id.action_bar_layout);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (llm != null) {
                    int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                    View firstVisibleView = llm.findViewByPosition(firstVisibleItemPosition);
                    if (firstVisibleView != null) {
                        int height = firstVisibleView.getHeight();
                        // Estimates scroll distance by assuming every row is as tall as the first
                        // visible one, e.g. the header at position 0 with top -100 gives 100,
                        // while position 2 with height 300 and top -50 gives 650.
                        int scrollY = (firstVisibleItemPosition) * height - firstVisibleView.getTop();
                        // Drawable alpha runs from 0 to 255, so the bar becomes fully opaque once
                        // the estimate reaches 255 pixels, and 650 is capped to 255.
                        scrollY = Math.min(scrollY, 255);
                        Drawable background = mActionbarLayout.getBackground();
                        // mutate() gives this view its own drawable state, so the alpha change
                        // does not spread to other views sharing the same background resource.
                        background.mutate().setAlpha(scrollY);
                    }
                }
            }
        });

        this.mTitle = findViewById(R.id.title);
        final MaterialMenuView backImg = findViewById(R.id.back);
        backImg.setState(MaterialMenuDrawable.IconState.ARROW);
        backImg.setOnClickListener(this);

        findViewById(R.id.right_title).setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        // With null menu params no report dialog exists: the report-type click then does nothing,
        // and getReportType must not be called.
        if (getMenuParam() != null) {
            this.mExpenseReport = new ExpenseReportDialog();
            this.mExpenseReport.setMenu(getMenuParam());
            this.mExpenseReport.setMenuParamCallback(this);
        }

        showProgressLoading();
        requestData();
        setMore(false);
    }

    @Override
    public void onMenuClick(MenuParam menuParam) {
        // Clears the old rows before the new request so results for the previous report type do
        // not mix with the new ones.
        mExpenseReport.dismiss();
        this.mReportType.setText(menuParam.getTitle());
        showProgressLoading();
        resetAdapter();
        requestData();
    }

    private void loadHeaderView(View headerView) {
        this.mEndDate = headerView.findViewById(R.id.e_date);
        this.mStartDate = headerView.findViewById(R.id.s_date);
        if (mEndDate != null && mStartDate != null) {
            this.mReportType = headerView.findViewById(R.id.report_type);
            this.mReportType.setOnClickListener(this);
            headerView.findViewById(R.id.date_layout).setOnClickListener(this);

            // Default range runs from the first day of the current month to today.
            final Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded to "03"; a day of 7
            // is padded to "07" the same way.
            final int month = c.get(Calendar.MONTH) + 1;

            String sMonth;
            if (month < 10) {
                sMonth = "0" + month;
            } else {
                sMonth = String.valueOf(month);
            }
            final int day = c.get(Calendar.DATE);

            String sDay;
            if (day < 10) {
                sDay = "0" + day;
            } else {
                sDay = String.valueOf(day);
            }

            // The string resource formats year, month and day; the start date always uses day
            // "01".
            mStartDate.setText(getResources().getString(R.string.text_expense_report_date, year, sMonth, "01"));
            mEndDate.setText(getResources().getString(R.string.text_expense_report_date, year, sMonth, sDay));
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.back: //返回
                onBackPressed();
                break;
            case R.id.date_layout://选择日期
                // The calendar dialog is created once and reused, and its listener is attached
                // only at creation.
                if (this.mCalendar == null) {
                    this.mCalendar = CalendarDialog.newInstance(this);
                    this.mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {

                        @Override
                        public void onSelectRangeDate(String startDate, String endDate) {
                            super.onSelectRangeDate(startDate, endDate);
                            // An empty start or end date shows a toast and returns, leaving the
                            // dialog open and the list untouched.
                            if (TextUtils.isEmpty(startDate)) {
                                ToastUtil.error(FloatToolbarActivity.this, R.string.toast_select_s_date_empty);
                                return;
                            }
                            if (TextUtils.isEmpty(endDate)) {
                                ToastUtil.error(FloatToolbarActivity.this, R.string.toast_select_e_date_empty);
                                return;
                            }
                            // Clears the list, closes the dialog, stores the new range in the
                            // header, then reloads with it.
                            resetAdapter();
                            mCalendar.dismiss();
                            mStartDate.setText(startDate);
                            mEndDate.setText(endDate);
                            showProgressLoading();
                            requestData();
                        }
                    });
                }
                this.mCalendar.show(getSupportFragmentManager(), "calendar");
                break;
            case R.id.report_type://单据类型
                // Null when getMenuParam returned null, in which case the tap is ignored.
                final ExpenseReportDialog mExpenseReport = this.mExpenseReport;
                if (mExpenseReport != null){
                    mExpenseReport.show(getSupportFragmentManager(), "report");
                }
                break;
            case R.id.right_title:
                // Hands the right-title tap to onRightClickListener, which subclasses can
                // override.
                onRightClickListener(v);
                break;
        }
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void setTitleName(int resId) {
        // Writes into this layout's own title view, so it needs onInitView to have run first.
        this.mTitle.setText(resId);
    }

    @Override
    public boolean isShowTitleBar() {
        // The base title bar is hidden because this layout supplies its own title, back button and
        // right title.
        return false;
    }

    protected void resetAdapter() {
        final T adapter = this.mAdapter;
        adapter.clear();
    }

    /**
     * Does nothing here; subclasses override it to load data using the current dates and report
     * type.
     */
    protected void requestData() {
    }

    protected String getStartDate() {
        // Returns the text shown in the header, either the default format or the string handed
        // back by the calendar dialog.
        return this.mStartDate.getText().toString();
    }

    protected String getEndDate() {
        return this.mEndDate.getText().toString();
    }

    protected String getReportType() {
        // Returns the selected value from the report dialog, so it needs getMenuParam to have
        // returned non-null.
        return this.mExpenseReport.value();
    }

    public T getAdapter() {
        return this.mAdapter;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open calendar dialog first and leaves the screen only when none is
        // showing.
        if (this.mCalendar != null && this.mCalendar.isShow()) {
            this.mCalendar.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Report types for the picker; returning null turns the picker off.
     */
    protected abstract List<MenuParam> getMenuParam();

    protected abstract T onAdapter();

    protected abstract View onHeaderView();

    @Override
    public int onCustomContentId() {
        return R.layout.activity_float_tool_bar;
    }
}
