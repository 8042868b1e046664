/*
 * Opens report screens from the home menu of one signed-in main screen. It checks expense totals
 * and by-vehicle rows, dispatch and leave counts over a date range, and the FAQ list with its
 * dialog. In the reminders list, a new yearly inspection is added, validated, listed and
 * completed. Ranges and dates are taken relative to today, so the seeded records fall inside them
 * whenever the test runs. Each step waits on the screen's adapter instead of a fixed delay.
 */
package com.solriria.admin.job;

import static com.solriria.admin.job.TravelReportTest.chooseType;
import static com.solriria.admin.job.TravelReportTest.pickRange;
import static com.solriria.admin.job.TravelReportTest.rowAt;
import static com.solriria.admin.job.TravelReportTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.ExpenseReportActivity;
import com.solriria.admin.activity.LeaveReportActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.SchedulingReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The report, remind and question screens that had no host, reached from the home menu. */
public class ReportHostTest extends AppTestBase {

    @Test
    public void eachHostShowsItsFirstScreenAndAReminderIsAddedListedAndDone() throws Exception {
        MainActivity main = signIn();
        // the one unpaid expense (today's toll, 85) is in the totals
        ExpenseReportActivity expenses = (ExpenseReportActivity) fromHome(main, "费用统计");
        // Row 0 of the expense list carries the totals.
        waitFor(() -> shows(rowAt(expenses.getRecyclerView(), 0), "85.00"));
        // by vehicle, a row shows each of its expense types, the profit last
        chooseType(expenses, 2);
        waitFor(() -> expenses.getRecyclerView().getAdapter().getItemCount() > 1);
        assertTrue(shows(rowAt(expenses.getRecyclerView(), 1), "利润"));

        // yesterday's, today's and tomorrow's dispatch tasks; the leave that starts in two days
        SchedulingReportActivity dispatch = (SchedulingReportActivity) fromHome(main, "调度统计");
        // A range from one day before today to three days after covers the three dispatch tasks
        // and the leave, and the total label must match the list size.
        pickRange(dispatch, -1, 3);
        waitFor(() -> dispatch.getAdapter().getData().size() == 3);
        assertEquals("3", text(dispatch, R.id.total));
        LeaveReportActivity leave = (LeaveReportActivity) fromHome(main, "请假统计");
        pickRange(leave, -1, 3);
        waitFor(() -> leave.getAdapter().getData().size() == 1);
        assertTrue(shows(rowAt(leave.getRecyclerView(), 1), "赵师傅"));
        assertEquals("1", text(leave, R.id.total));

        Activity questions = fromHome(main, "常见问题");
        RecyclerView faq = ((BaseActivity) questions).getRecyclerView();
        waitFor(() -> faq.getAdapter().getItemCount() == 2);
        // Opening the first question shows a dialog whose text asks for a plate number.
        rowAt(faq, 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "填写车牌号"));

        // a yearly inspection of 粤B34567 due in five days: added, listed, done (next date a year on)
        BaseActivity reminds = (BaseActivity) fromHome(main, "提醒");
        RecyclerView list = reminds.getRecyclerView();
        // Two items: the list's extra item plus the one seeded reminder.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(rowAt(list, 1), "车牌：粤B23456"));
        titleButton(reminds).performClick();
        Activity add = nextScreen(reminds);
        // An empty submit fails on the type. After the type and plate are picked, it fails on the
        // period, so the validations run in that order.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择提醒类型", ShadowToast.getTextOfLatestToast());
        pickRow(add, R.id.name, "车辆年检");
        pickRow(add, R.id.plate_no, "粤B34567(大巴3号)");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入周期天数", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.period)).setText("365");
        ((EditText) add.findViewById(R.id.next_date)).setText(day(5));
        add.findViewById(R.id.submit).performClick();
        backTo(add, reminds);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View added = rowAt(list, 2);
        assertTrue(shows(added, "粤B34567") && shows(added, day(5)));
        added.findViewById(R.id.complete).performClick();
        dialog(reminds, "complete").getDialog().findViewById(R.id.confirm).performClick();
        // Completing keeps the count and moves the next date on by the period: due in 5 days plus
        // 365 gives day(370).
        waitFor(() -> list.getAdapter().getItemCount() == 3 && shows(rowAt(list, 2), day(5 + 365)));
    }

    /**
     * Shifts today by the given number of days and formats it as year-month-day. Calendar.add
     * carries over into months and years, and Locale.US keeps the digits ASCII whatever the
     * default locale.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }
}
