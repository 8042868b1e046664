// Stand-in for CalendarListView's DayPickerView: a vertical list with one row per month from the
// controller's min to its max month.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DayPickerView extends RecyclerView {
    private DatePickerController mController;
    private SimpleMonthAdapter mAdapter;
    private final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> mSelectedDays = new SimpleMonthAdapter.SelectedDays<>();

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** The controller's preselected day starts selected. */
    public void setController(DatePickerController controller) {
        mController = controller;
        if (controller.getSelectDay() != null) mSelectedDays.setFirst(new SimpleMonthAdapter.CalendarDay(controller.getSelectDay()));
        setUpAdapter();
    }

    /** Builds the month list, or redraws it after the selection changed from outside. */
    public void setUpAdapter() {
        if (mAdapter == null) {
            mAdapter = new SimpleMonthAdapter(mController, mSelectedDays);
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public SimpleMonthAdapter getSimpleAdapter() {
        return mAdapter;
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return mSelectedDays;
    }
}
