package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.OBDReportActivity;
import com.solriria.admin.activity.OBDReportDetailListActivity;
import com.solriria.admin.activity.TravelListActivity;
import com.solriria.admin.activity.TravelReportActivity;
import com.solriria.admin.dialog.BaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Trip and OBD reports. Its static methods are gestures the report, violation, message and
 * bulk SMS tests share besides AppTestBase's: a row by position, a report type, a date range.
 */
public class TravelReportTest extends AppTestBase {

    @Test
    public void tripAndObdReportsForADateRange() throws Exception {
        MainActivity main = signIn();
        TravelReportActivity report = (TravelReportActivity) fromHome(main, "行驶报告");
        pickRange(report, -1, 0);
        // yesterday's three trips and today's one: 197.6 km in 4 h 15 min, 110 km/h at most
        waitFor(() -> report.getAdapter().getData().size() == 2);
        assertEquals("197.60", text(report, R.id.travel));
        assertEquals("110", text(report, R.id.max_speed));
        assertEquals("46", text(report, R.id.avg_speed));
        // yesterday's task mileage is the closed dispatch task's 140 km, not the trips' 182 km
        assertTrue(shows(rowAt(report.getRecyclerView(), 2), "任务里程：140.00公里"));
        chooseType(report, 2);
        waitFor(() -> report.getAdapter().getData().size() == 2
                && "粤B23456".equals(report.getAdapter().getData().get(1).getName()));
        assertTrue(screenText(report).contains("粤B12345"));

        report.findViewById(R.id.right_title).performClick();
        TravelListActivity trips = (TravelListActivity) nextScreen(report);
        pickRange(trips, -1, 0);
        waitFor(() -> trips.getAdapter().getData().size() == 4);
        assertTrue(screenText(trips).contains("福田CBD"));
        chooseType(trips, 1);
        waitFor(() -> trips.getAdapter().getData().size() == 1);
        assertEquals("静止", text(trips, R.id.report_type));
        assertFalse(screenText(trips).contains("福田CBD"));

        OBDReportActivity obd = (OBDReportActivity) fromHome(main, "OBD报告");
        pickRange(obd, -1, 0);
        waitFor(() -> obd.getAdapter().getData().size() == 1);
        assertEquals("42.0", text(obd, R.id.travel));
        rowAt(obd.getRecyclerView(), 1).performClick();
        Activity list = nextScreen(obd);
        assertTrue(screenText(list).contains("粤B12345"));
        rowAt(((OBDReportDetailListActivity) list).getRecyclerView(), 0).performClick();
        Activity detail = nextScreen(list);
        waitFor(() -> "T0001".equals(text(detail, R.id.travel_id)));
        assertEquals("LSGUA84L5NE000001", text(detail, R.id.vin));
    }

    // ---- a row by position, the report type menu, the calendar

    /** The row at an adapter position (headers count), scrolled to and laid out. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean shows(View view, String text) {
        return text(view).contains(text);
    }

    /** Taps the report type (or filter) and the entry at position in its menu. */
    static void chooseType(Activity screen, int position) {
        screen.findViewById(R.id.report_type).performClick();
        rowAt((RecyclerView) dialog(screen, "report").getDialog().findViewById(R.id.recycler_view), position).performClick();
        settle();
    }

    /**
     * Once the screen has loaded, taps the date range, its first and last day (days from today) in
     * the calendar, then the tick.
     */
    static void pickRange(Activity screen, int from, int to) {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        screen.findViewById(R.id.date_layout).performClick();
        BaseDialog calendar = dialog(screen, "calendar");
        DayPickerView picker = calendar.getDialog().findViewById(R.id.day_picker);
        SimpleMonthAdapter months = picker.getSimpleAdapter();
        for (int offset : new int[]{from, to}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, offset);
            for (int i = 0; i < months.getItemCount(); i++) {
                if (months.getItemYear(i) == day.get(Calendar.YEAR) && months.getItemMonth(i) == day.get(Calendar.MONTH)) {
                    tapDay((ViewGroup) rowAt(picker, i), String.valueOf(day.get(Calendar.DATE)));
                }
            }
        }
        calendar.getDialog().findViewById(R.id.checked).performClick();
        settle();
    }

    /** Taps the day cell of a month (title, week days, then six weeks of seven cells). */
    private static void tapDay(ViewGroup month, String day) {
        for (int r = 2; r < month.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                if (day.contentEquals(((TextView) week.getChildAt(c)).getText())) {
                    week.getChildAt(c).performClick();
                    return;
                }
            }
        }
    }
}
