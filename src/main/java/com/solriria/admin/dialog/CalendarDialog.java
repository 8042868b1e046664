/*
 * Full-screen date picker that shows a scrolling month list beside a column of years, and reports
 * either one tapped day or a begin/end range to an OnCalendarDateListener. Callers configure it
 * through the chained setters or newInstance before it is shown. onInitView wires the views, and
 * onInitValue builds the year column from the month adapter and scrolls to the requested month.
 * The picker reads its limits and mode back through the DatePickerController getters. Year taps
 * and month scrolling keep the two lists in step through mLetterMap and mDefaultPosition. In range
 * mode the two header fields hold the chosen dates both as text and as Calendar tags.
 */
package com.solriria.admin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.YearAdapter;
import com.solriria.admin.utils.DateUtil;
import com.work.util.SizeUtils;
import com.pelrono.view.MaterialMenuDrawable;
import com.pelrono.view.MaterialMenuView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarDialog extends BaseDialog
        implements DatePickerController,
        View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Header views for the range: the go views show the begin date and the back views the end
     * date, each with a delete icon handled by onDateClick.
     */
    private RelativeLayout mGoLayout;
    private TextView mGo;
    private ImageView mGoDelete;
    private RelativeLayout mBackLayout;
    private TextView mBack;
    private ImageView mBackDelete;
    private DayPickerView mDayPickerView;
    /**
     * Stored here and read by the picker through getMin, getMax, getSelectDay and isMultiSelect
     * once setController runs in onInitValue.
     */
    private Calendar mMin;
    private Calendar mMax;
    private Calendar mSelectDay;
    private boolean mMultiSelect;
    /**
     * Month to open at; it is consumed by onInitValue and then cleared, so a later initialization
     * falls back to mDefaultPosition.
     */
    private Calendar mMoveCalendar;
    private OnCalendarDateListener mOnCalendarDateListener;
    private SimpleMonthAdapter mSimpleAdapter;
    private RecyclerView mYearView;
    private YearAdapter mAdapter;
    /**
     * Maps each year string to the adapter position of that year's first month, filled in
     * onInitValue and used when a year is tapped.
     */
    private HashMap<String, Integer> mLetterMap = new HashMap<>();
    /**
     * Adapter position the month list is anchored at, updated when scrolling stops and when a year
     * is tapped.
     */
    private int mDefaultPosition = 0;

    @Override
    public void onInitView() {
        super.onInitView();
        mGoLayout = findViewById(R.id.go_layout);
        mGo = findViewById(R.id.go);
        mGoDelete = findViewById(R.id.go_delete);
        mBackLayout = findViewById(R.id.back_layout);
        mBack = findViewById(R.id.back);
        mBackDelete = findViewById(R.id.back_delete);
        mDayPickerView = findViewById(R.id.day_picker);
        mYearView = findViewById(R.id.year_view);
        MaterialMenuView close = findViewById(R.id.close);
        close.setState(MaterialMenuDrawable.IconState.X);
        close.setOnClickListener(this);
        MaterialMenuView checked = findViewById(R.id.checked);
        checked.setState(MaterialMenuDrawable.IconState.CHECK);
        checked.setOnClickListener(this);
        // In single-day mode the begin/end header is hidden and only onDayOfMonthSelected reports
        // a choice.
        if (!isMultiSelect()) {
            findViewById(R.id.time_layout).setVisibility(View.GONE);
        }

        mYearView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemCount = state.getItemCount() - 1;
                int position = parent.getChildLayoutPosition(view);
                // The last year gets 50dp of space below and the first gets 20dp above; with a
                // single year, position 0 equals itemCount, so only the bottom space applies.
                if (position == itemCount) {
                    outRect.set(0, 0, 0, SizeUtils.dp2px(getDialogContext(), 50));
                } else if (position == 0) {
                    outRect.set(0, SizeUtils.dp2px(getDialogContext(), 20), 0, 0);
                }
            }
        });
        mDayPickerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updates the highlighted year once the list comes to rest rather than on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    quickSideBarSelected();
                }
            }
        });
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        // Registers this dialog with the picker, both as the source of limits and mode and as the
        // receiver of day and range callbacks.
        mDayPickerView.setController(this);
        // The delete icons use onDateClick, which also refreshes the picker and the header after
        // clearing.
        mGoDelete.setOnClickListener(onDateClick);
        mBackDelete.setOnClickListener(onDateClick);
        SimpleMonthAdapter adapter = mDayPickerView.getSimpleAdapter();
        mSimpleAdapter = adapter;
        List<String> yearList = new ArrayList<>();
        // Walks every month in adapter order; the first month seen for each year adds that year to
        // the column and records its position. For example, if the list starts at a year's March,
        // that year maps to 0, and the next year, whose January is the tenth item, maps to 10. If
        // mMoveCalendar names a listed month, that position becomes the default; otherwise
        // mDefaultPosition keeps its previous value.
        for (int i = 0, len = mSimpleAdapter.getItemCount(); i < len; i++) {
            int year = mSimpleAdapter.getItemYear(i);
            String itemYear = String.valueOf(year);
            if (!yearList.contains(itemYear)) {
                yearList.add(itemYear);
                mLetterMap.put(itemYear, i);
            }
            if (mMoveCalendar != null) {
                int month = mSimpleAdapter.getItemMonth(i);
                int moveYear = mMoveCalendar.get(Calendar.YEAR);
                int moveMonth = mMoveCalendar.get(Calendar.MONTH);
                if (moveYear == year && month == moveMonth) {
                    mDefaultPosition = i;
                }
            }
        }
        scrollToPositionWithOffset(mDefaultPosition);
        // Cleared so the move request applies only to this initialization.
        mMoveCalendar = null;
        mAdapter = new YearAdapter(yearList);
        LinearLayoutManager manager = new LinearLayoutManager(getDialogContext());
        mYearView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(this);
        mYearView.setAdapter(mAdapter);
        // Highlights the year of the month the list opened at.
        mAdapter.setSelectYear(String.valueOf(mSimpleAdapter.getItemYear(mDefaultPosition)));
    }

    /**
     * Runs when the month list stops scrolling: it takes the first visible month, highlights its
     * year and makes it the new anchor position.
     */
    private void quickSideBarSelected() {
        if (mDayPickerView.getLayoutManager() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) mDayPickerView.getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            int year = mSimpleAdapter.getItemYear(position);
            mAdapter.setSelectYear(String.valueOf(year));
            mDefaultPosition = position;
        }
    }

    @Override
    public Calendar getMax() {
        return mMax;
    }

    @Override
    public Calendar getMin() {
        return mMin;
    }

    @Override
    public Calendar getSelectDay() {
        return mSelectDay;
    }

    @Override
    public boolean isMultiSelect() {
        return mMultiSelect;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // In range mode this callback does nothing, and the header is filled by
        // onDateRangeSelected instead.
        if (!isMultiSelect()) {
            if (mOnCalendarDateListener != null) {
                mOnCalendarDateListener.onSelectDate(year, month, day);
            }
        }
    }

    /**
     * Mirrors the picker's current range into the header. Each present end gets the accent
     * background, a visible delete icon, its date formatted by DateUtil, and its Calendar kept as
     * the view's tag. An absent end resets to white, with a hidden icon and no text or tag.
     * Calendar.getInstance keeps the current time of day, so only the date fields come from the
     * picked day.
     */
    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        if (isMultiSelect()) {
            SimpleMonthAdapter.CalendarDay first = selectedDays.getFirst();
            SimpleMonthAdapter.CalendarDay last = selectedDays.getLast();
            if (first != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(first.year, first.month, first.day);
                mGoLayout.setBackgroundColor(ContextCompat.getColor(getDialogContext(), R.color.color_2da0f0));
                mGoDelete.setVisibility(View.VISIBLE);
                mGo.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
                mGo.setTag(calendar);
            } else {
                mGoLayout.setBackgroundColor(Color.WHITE);
                mGoDelete.setVisibility(View.INVISIBLE);
                mGo.setText(null);
                mGo.setTag(null);
            }
            if (last != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(last.year, last.month, last.day);
                mBackLayout.setBackgroundColor(ContextCompat.getColor(getDialogContext(), R.color.color_2da0f0));
                mBackDelete.setVisibility(View.VISIBLE);
                mBack.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
                mBack.setTag(calendar);
            } else {
                mBackLayout.setBackgroundColor(Color.WHITE);
                mBackDelete.setVisibility(View.INVISIBLE);
                mBack.setText(null);
                mBack.setTag(null);
            }
            Calendar goCalendar = (Calendar) mGo.getTag();
            Calendar backCalendar = (Calendar) mBack.getTag();
            // When both ends exist and the begin is later, the two fields and the picker's first
            // and last are swapped; tapping the 20th and then the 5th shows the 5th as begin and
            // the 20th as end.
            if (goCalendar != null && backCalendar != null) {
                if (goCalendar.getTimeInMillis() > backCalendar.getTimeInMillis()) {
                    // 如果出发时间比较晚，颠倒过来放
                    mGo.setText(DateUtil.getYYYY_MM_DD(backCalendar.getTimeInMillis()));
                    mGo.setTag(backCalendar);
                    selectedDays.setFirst(last);
                    mBack.setText(DateUtil.getYYYY_MM_DD(goCalendar.getTimeInMillis()));
                    mBack.setTag(goCalendar);
                    selectedDays.setLast(first);
                }
            }
        }
    }

    /**
     * Each chained setter stores one option and returns this, so newInstance can configure the
     * dialog in one expression.
     */
    public CalendarDialog setMax(Calendar max) {
        this.mMax = max;
        return this;
    }

    public CalendarDialog setMin(Calendar min) {
        this.mMin = min;
        return this;
    }

    public CalendarDialog setMultiSelect(boolean multiSelect) {
        this.mMultiSelect = multiSelect;
        return this;
    }

    public CalendarDialog setSelectDay(Calendar selectDay) {
        this.mSelectDay = selectDay;
        return this;
    }

    public CalendarDialog setMoveCalendar(Calendar moveCalendar) {
        this.mMoveCalendar = moveCalendar;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_delete: {
                mDayPickerView.getSelectedDays().setFirst(null);
                mDayPickerView.getSelectedDays().setLast(null);
                break;
            }
            case R.id.back_delete: {
                mDayPickerView.getSelectedDays().setLast(null);
                break;
            }
            // Reports the header texts as begin and end, then dismisses only in single-day mode;
            // after an end has been cleared its text is an empty string.
            case R.id.checked: {
                if (mOnCalendarDateListener != null) {
                    String beginDate = mGo.getText().toString();
                    String endDate = mBack.getText().toString();
                    mOnCalendarDateListener.onSelectRangeDate(beginDate, endDate);
                }
                if (!isMultiSelect()) {
                    dismiss();
                }
                break;
            }
            case R.id.close: {
                dismiss();
                break;
            }
        }
    }

    /**
     * Click handler for the two delete icons: the begin icon clears the whole range and the end
     * icon only its last day. The picker is then rebuilt through setUpAdapter, and
     * onDateRangeSelected re-syncs the header with the partial or empty range.
     */
    private View.OnClickListener onDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_delete: {
                    mDayPickerView.getSelectedDays().setFirst(null);
                    mDayPickerView.getSelectedDays().setLast(null);
                    break;
                }
                case R.id.back_delete: {
                    mDayPickerView.getSelectedDays().setLast(null);
                    break;
                }
            }
            mDayPickerView.setUpAdapter();
            onDateRangeSelected(mDayPickerView.getSelectedDays());
        }
    };

    /**
     * Puts the item at index at the top of the month list with zero offset; a null index or a
     * missing layout manager leaves the list where it is.
     */
    private void scrollToPositionWithOffset(Integer index) {
        if (index != null) {
            if (mDayPickerView.getLayoutManager() != null) {
                LinearLayoutManager manager = (LinearLayoutManager) mDayPickerView.getLayoutManager();
                manager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * Callback base with empty defaults, so users override only what they need: onSelectDate fires
     * for a tapped day in single-day mode, and onSelectRangeDate fires when the check button is
     * pressed.
     */
    public static abstract class OnCalendarDateListener {
        public void onSelectDate(int year, int month, int day) {

        }

        public void onSelectRangeDate(String beginDate, String endDate) {

        }
    }

    public void setOnCalendarDateListener(OnCalendarDateListener onCalendarDateListener) {
        this.mOnCalendarDateListener = onCalendarDateListener;
    }

    /**
     * On a year tap, highlights that year and scrolls the month list to its first month using the
     * position recorded in mLetterMap; that position also becomes the new anchor.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String year = mAdapter.getItem(position);
        mAdapter.setSelectYear(year);
        if (mLetterMap.containsKey(year)) {
            Integer index = mLetterMap.get(year);
            if (index != null) {
                scrollToPositionWithOffset(index);
                mDefaultPosition = index;
            }
        }
    }

    /**
     * Defaults to range selection.
     */
    public static CalendarDialog newInstance(Context context) {
        return newInstance(context, true);
    }

    public static CalendarDialog newInstance(Context context, boolean multiSelect) {
        // The earliest selectable date is parsed from a string resource by DateUtil and the latest
        // is fixed. Calendar months are zero-based, so month 11 is the final month of the year.
        // The dialog opens at the current month.
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(DateUtil.getLongTime(context.getString(R.string.text_expense_start_date_default)));
        Calendar max = Calendar.getInstance();
        max.set(2099, 11, 31);
        return new CalendarDialog()
                .setMin(min)
                .setMax(max)
                .setMultiSelect(multiSelect)
                .setMoveCalendar(Calendar.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public float onDimAmount() {
        return 0;
    }
}
