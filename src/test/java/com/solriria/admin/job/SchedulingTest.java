/*
 * Robolectric tests that drive the dispatch task screens against the test server behind
 * AppTestBase. The long test follows one new task from the add form through grabbing, search,
 * driver assignment, the status steps and the close form, then checks its operation history and
 * the day's counts. The other two tests check how start and end times are shown relative to the
 * start day, and that the add form stops at the first missing field without opening the "save"
 * dialog. A @Before clears the stored users, so each test reaches the home screen through signIn
 * rather than through a user left behind by another test.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.dialog.BaseDialog;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListSchedulingReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Dispatch tasks. */
public class SchedulingTest extends AppTestBase {

    /** GreenDao keeps the last test's signed-in user in a static. */
    @Before
    public void signOut() {
        // Runs before every test. SignInTest shows that a stored user makes LoginActivity skip
        // straight to MainActivity, and that would change where signIn starts.
        GreenDao.getSession().getUserDao().deleteAll();
    }

    /**
     * Each later step depends on the earlier ones: the task is created, grabbed, assigned, stepped
     * and closed in that order, and the same list and counts views are reused after each screen
     * returns.
     */
    @Test
    public void addedTaskIsListedCountedOpenedAssignedAndClosed() throws Exception {
        // Today starts with exactly one task, so the counts line begins "全部 1 ".
        Activity list = fromHome(signIn(), "调度任务");
        TextView counts = list.findViewById(R.id.task_count_layout);
        waitFor(() -> counts.getText().toString().startsWith("全部 1 "));
        // The row's item_view text joins the order type, the start time and the end time, each
        // followed by a newline.
        assertEquals("市内用车\n09:00\n12:00\n", text(taskRow(list, "宝安机场").findViewById(R.id.item_view)));
        // the next day's answer coming back late (后一天 then 前一天 tapped quickly) is not shown under today
        ListSchedulingReq late = new ListSchedulingReq();
        // The request is sent straight through the session with the list as its receiver, so its
        // answer reaches the list as if the list had asked for the next day; settle lets it
        // arrive, and that day's 南山科技园 row must still not appear.
        late.setFromDate(LocalDate.now().plusDays(1).toString());
        late.setLength(-1);
        Solriria.getSession().listScheduling(late, (BaseActivity) list);
        settle();
        assertNull(row(list.getWindow().getDecorView(), "南山科技园"));

        // The title button opens the add form.
        titleButton(list).performClick();
        Activity add = nextScreen(list);
        type(add, R.id.contacts_name, "周女士");
        type(add, R.id.contact_phone, "13700000009");
        pickRow(add, R.id.city_name, "深圳市");
        pickRow(add, R.id.order_type, "市内用车");
        pickRow(add, R.id.sch_assign_type, "司机抢单");
        pickRow(add, R.id.select_stop_start, "深圳北站");
        pickRow(add, R.id.select_stop_end, "广州仓库");
        // The fee view stays hidden until contact, city, order type, assignment type and both
        // stops are filled, so the test waits for it to become visible.
        TextView fee = add.findViewById(R.id.route_fee);
        waitFor(() -> fee.getVisibility() == View.VISIBLE);
        assertEquals("预估费用312.08元", fee.getText().toString());
        add.findViewById(R.id.route_layout_path).performClick();
        settle();
        // The route map dialog must repeat the same fee text and give the route's distance.
        BaseDialog map = dialog(add, "route_map");
        assertEquals("全程97.36公里", ((TextView) map.findViewById(R.id.distance)).getText().toString());
        assertEquals(fee.getText(), ((TextView) map.findViewById(R.id.fee)).getText());
        map.dismiss();
        pickRow(add, R.id.add_driver_vehicle_layout, "粤B34567(大巴3号)");
        add.findViewById(R.id.submit).performClick();
        // Cancelling the "save" dialog still leaves the task stored, because after going back the
        // list counts two tasks, one of them 待接单.
        dialog(add, "save").findViewById(R.id.cancel).performClick();
        backTo(add, list);
        waitFor(() -> counts.getText().toString().startsWith("全部 2   待接单 1 "));

        // settle lets the grab request finish before the search screen opens.
        taskRow(list, "广州仓库").findViewById(R.id.grab).performClick();
        settle();
        list.findViewById(R.id.search).performClick();
        Activity search = nextScreen(list);
        // The search matches on the contact name, and the new task's row must appear.
        type(search, R.id.search, "周女士");
        waitFor(() -> row(search.getWindow().getDecorView(), "广州仓库") != null);

        taskRow(list, "广州仓库").performClick();
        Activity detail = nextScreen(list);
        String shown = screenText(detail);
        // The detail screen must show every value entered in the form.
        for (String s : new String[]{"待接单", "深圳市", "司机抢单", "粤B34567", "周女士", "深圳北站", "广州仓库"}) {
            assertTrue(s, shown.contains(s));
        }
        // The path to assign a driver is the assign screen, then the driver picker, then the
        // vehicle dialog for 王师傅; its confirm returns to the assign screen.
        detail.findViewById(R.id.assign_driver).performClick();
        Activity assign = nextScreen(detail);
        assign.findViewById(R.id.add_driver_vehicle_layout).performClick();
        Activity driver = nextScreen(assign);
        tap(driver, "王师傅");
        dialog(driver, "select_vehicle").findViewById(R.id.confirm).performClick();
        backTo(driver, assign);
        // The title button submits the assignment, and the screen finishes once it is accepted.
        titleButton(assign).performClick();
        waitFor(assign::isFinishing);
        backTo(assign, detail);
        waitFor(() -> screenText(detail).contains("王师傅 粤B23456"));
        TextView next = detail.findViewById(R.id.next_status);
        // The next_status label changes only after each step's answer arrives, so every tap waits
        // for the expected label; tapping the last label, 收车, opens the close form.
        for (String step : new String[]{"开始执行", "完成任务", "收车"}) {
            waitFor(() -> next.getText().toString().equals(step));
            next.performClick();
        }
        Activity close = nextScreen(detail);
        // The close form shows 已完成 as the current status before the mileage is entered.
        waitFor(() -> ((TextView) close.findViewById(R.id.scheduling_status)).getText().toString().equals("已完成"));
        type(close, R.id.mileage, "97");
        close.findViewById(R.id.submit).performClick();
        waitFor(close::isFinishing);
        backTo(close, detail);
        // Once the task is closed, the detail shows 已收车 and hides every action button.
        waitFor(() -> screenText(detail).contains("已收车"));
        assertEquals(View.GONE, detail.findViewById(R.id.action_layout).getVisibility());

        titleButton(detail).performClick();
        pickMenu("操作记录");
        Activity history = nextScreen(detail);
        // Each step above must leave one history entry; assigning the driver records both the
        // driver and the plate chosen in the vehicle dialog.
        for (String s : new String[]{"创建调度任务", "发布抢单", "指派司机：王师傅 粤B23456", "状态变更为执行中", "状态变更为已完成", "收车"}) {
            waitFor(() -> row(history.getWindow().getDecorView(), s) != null);
        }
        detail.onBackPressed();
        backTo(detail, list);
        waitFor(() -> counts.getText().toString().contains("已收车 1"));
        // Yesterday has one task, 深圳宝安.
        list.findViewById(R.id.prev_day).performClick();
        // the day's list and its counts come in separate answers
        waitFor(() -> row(list.getWindow().getDecorView(), "深圳宝安") != null && counts.getText().toString().startsWith("全部 1 "));
    }

    /** Start and end count days from the task's start day; a missing end time is still to be set. */
    @Test
    public void taskTimesShowTheDaysAfterTheStartDay() throws Exception {
        Activity list = fromHome(signIn(), "调度任务");
        // The first tap must finish loading yesterday before the second tap moves to the day
        // before it.
        list.findViewById(R.id.prev_day).performClick();
        waitFor(() -> row(list.getWindow().getDecorView(), "深圳宝安") != null);
        list.findViewById(R.id.prev_day).performClick();
        View overnight = taskRow(list, "宝安机场");
        assertEquals("22:00", ((TextView) overnight.findViewById(R.id.s_date)).getText().toString());
        // The task starts at 22:00 and ends at 06:00 on the next day, so the end shows one day
        // after the start day as "+1/06:00".
        assertEquals("+1/06:00", ((TextView) overnight.findViewById(R.id.e_date)).getText().toString());
        assertEquals("待定", ((TextView) taskRow(list, "福田CBD").findViewById(R.id.e_date)).getText().toString());
    }

    /**
     * The form checks contact, phone and order type in that order, and each submit reports only
     * the first one that is missing.
     */
    @Test
    public void addFormStopsAtTheFirstMissingField() throws Exception {
        Activity list = fromHome(signIn(), "调度任务");
        titleButton(list).performClick();
        Activity add = nextScreen(list);
        // The form's hints show "请输入数字" but not "请输入包装方式".
        waitFor(() -> screenText(add).contains("请输入数字"));
        assertFalse(screenText(add).contains("请输入包装方式"));
        pickRow(add, R.id.select_stop_start, "深圳北站");
        pickRow(add, R.id.select_stop_end, "宝安机场");
        waitFor(() -> add.findViewById(R.id.route_layout_path).getVisibility() == View.VISIBLE);
        // With both stops picked but no order type, the route row appears, yet no fee is worked
        // out; a toast asks for the order type instead.
        assertEquals("请先选择订单类型", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) add.findViewById(R.id.route_fee)).getText().toString());

        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.contacts_name, "周女士");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.contact_phone, "13700000009");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择订单类型", ShadowToast.getTextOfLatestToast());
        // settle gives any pending dialog time to show; the "save" dialog must not appear, and the
        // form must stay open.
        settle();
        assertNull(((AppCompatActivity) add).getSupportFragmentManager().findFragmentByTag("save"));
        assertFalse(add.isFinishing());
    }
}
