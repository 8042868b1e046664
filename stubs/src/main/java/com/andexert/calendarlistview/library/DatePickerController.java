// Stand-in for CalendarListView's DatePickerController, in this code's form: the range of months,
// the preselected day, single or range mode, and the callbacks for a picked day and a picked range.
package com.andexert.calendarlistview.library;

import java.util.Calendar;

public interface DatePickerController {
    Calendar getMin();

    Calendar getMax();

    Calendar getSelectDay();

    boolean isMultiSelect();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
