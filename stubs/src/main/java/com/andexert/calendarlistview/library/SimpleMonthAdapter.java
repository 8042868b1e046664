// Stand-in for CalendarListView's SimpleMonthAdapter: one row per month (title, week days, a 6 x 7
// grid of days). Days outside min..max are disabled. A tap picks the day: in single mode it becomes
// the selection; in range mode it starts a new range, or ends the open one. Months are 0-based.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {
    private static final int SELECTED = Color.rgb(45, 160, 240);
    private static final int IN_RANGE = Color.rgb(200, 230, 250);

    private final DatePickerController mController;
    private final SelectedDays<CalendarDay> mSelectedDays;
    private final Calendar mFirstMonth;
    private final int mMonthCount;
    private final long mMin, mMax;

    public SimpleMonthAdapter(DatePickerController controller, SelectedDays<CalendarDay> selectedDays) {
        mController = controller;
        mSelectedDays = selectedDays;
        Calendar min = controller.getMin(), max = controller.getMax();
        if (min == null) min = Calendar.getInstance();
        if (max == null) {
            max = (Calendar) min.clone();
            max.add(Calendar.YEAR, 1);
        }
        mMin = new CalendarDay(min).key();
        mMax = new CalendarDay(max).key();
        mFirstMonth = Calendar.getInstance();
        mFirstMonth.clear();
        mFirstMonth.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 1);
        mMonthCount = (max.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12 + max.get(Calendar.MONTH) - min.get(Calendar.MONTH) + 1;
    }

    private Calendar month(int position) {
        Calendar c = (Calendar) mFirstMonth.clone();
        c.add(Calendar.MONTH, position);
        return c;
    }

    public int getItemYear(int position) {
        return month(position).get(Calendar.YEAR);
    }

    public int getItemMonth(int position) {
        return month(position).get(Calendar.MONTH);
    }

    @Override
    public int getItemCount() {
        return mMonthCount;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        Calendar c = month(position);
        final int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH);
        holder.title.setText(year + "年" + (month + 1) + "月");
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay first = mSelectedDays.getFirst(), last = mSelectedDays.getLast();
        long today = new CalendarDay(Calendar.getInstance()).key();
        for (int i = 0; i < 42; i++) {
            TextView cell = holder.days[i];
            final int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(null);
                continue;
            }
            long key = new CalendarDay(year, month, day).key();
            boolean selected = (first != null && first.key() == key) || (last != null && last.key() == key);
            boolean inRange = first != null && last != null && key > Math.min(first.key(), last.key()) && key < Math.max(first.key(), last.key());
            boolean enabled = key >= mMin && key <= mMax;
            cell.setText(String.valueOf(day));
            cell.setBackgroundColor(selected ? SELECTED : inRange ? IN_RANGE : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : !enabled ? Color.LTGRAY : key == today ? SELECTED : Color.DKGRAY);
            cell.setEnabled(enabled);
            cell.setOnClickListener(!enabled ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(new CalendarDay(year, month, day));
                }
            });
        }
    }

    private void onDayClick(CalendarDay day) {
        if (mController.isMultiSelect() && mSelectedDays.getFirst() != null && mSelectedDays.getLast() == null) {
            mSelectedDays.setLast(day);
        } else {
            mSelectedDays.setFirst(day);
            mSelectedDays.setLast(null);
        }
        mController.onDayOfMonthSelected(day.year, day.month, day.day);
        if (mController.isMultiSelect()) mController.onDateRangeSelected(mSelectedDays);
        notifyDataSetChanged();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView[] days = new TextView[42];

        MonthHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            title = cell(context);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
            LinearLayout week = row(context, root);
            for (String name : "日一二三四五六".split("")) week.addView(cell(context, name));
            for (int r = 0; r < 6; r++) {
                LinearLayout row = row(context, root);
                for (int d = 0; d < 7; d++) row.addView(days[r * 7 + d] = cell(context, null));
            }
        }

        private static LinearLayout row(Context context, LinearLayout root) {
            LinearLayout row = new LinearLayout(context);
            root.addView(row);
            return row;
        }

        private static TextView cell(Context context) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private static TextView cell(Context context, String text) {
            TextView view = cell(context);
            view.setText(text);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return view;
        }
    }

    public static class SelectedDays<K> {
        private K mFirst;
        private K mLast;

        public K getFirst() {
            return mFirst;
        }

        public void setFirst(K first) {
            mFirst = first;
        }

        public K getLast() {
            return mLast;
        }

        public void setLast(K last) {
            mLast = last;
        }
    }

    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        long key() {
            return year * 10000L + month * 100 + day;
        }
    }
}
