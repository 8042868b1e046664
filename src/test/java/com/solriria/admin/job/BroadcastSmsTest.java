/*
 * One long Robolectric scenario for bulk SMS: a task is started on the add screen, its template
 * chosen in the template picker, its receivers in the driver picker, and it is then submitted and
 * checked on the SMS records screen reached through the main activity. Row lookups and text checks
 * come from TravelReportTest's static chooseType, rowAt and shows, the rest from AppTestBase. Each
 * stage reuses activity objects from the ones before, so the steps must run in this order.
 */
package com.solriria.admin.job;

import static com.solriria.admin.job.TravelReportTest.chooseType;
import static com.solriria.admin.job.TravelReportTest.rowAt;
import static com.solriria.admin.job.TravelReportTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.UserSmsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bulk SMS. */
public class BroadcastSmsTest extends AppTestBase {

    @Test
    public void templatesTaskToAllDriversAndTheSmsBalance() throws Exception {
        MainActivity main = signIn();
        BaseActivity tasks = (BaseActivity) fromHome(main, "群发短信");
        titleButton(tasks).performClick();
        Activity add = nextScreen(tasks);
        // Submitting the untouched form first shows that the task name is checked before anything
        // else.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("周五放假");

        // the template picker: a template of one's own is added; under review it cannot be picked; deleted
        add.findViewById(R.id.template).performClick();
        BaseActivity templates = (BaseActivity) nextScreen(add);
        RecyclerView list = templates.getRecyclerView();
        // The picker opens with two rows; waiting for that count avoids reading a half-loaded
        // list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        titleButton(templates).performClick();
        pickMenu("新建模板");
        Activity newTemplate = nextScreen(templates);
        ((EditText) newTemplate.findViewById(R.id.name)).setText("加班通知");
        ((EditText) newTemplate.findViewById(R.id.content)).setText("今晚加班：");
        // Clicking params appends the placeholder ${params1} directly after the typed text.
        newTemplate.findViewById(R.id.params).performClick();
        assertEquals("今晚加班：${params1}", text(newTemplate, R.id.content));
        newTemplate.findViewById(R.id.submit).performClick();
        // dialog finds the dialog fragment tagged add_template, whose confirm must be pressed for
        // the template to be saved.
        dialog(newTemplate, "add_template").getDialog().findViewById(R.id.confirm).performClick();
        backTo(newTemplate, templates);
        // Exactly one row, marked 审核中, shows that the new template is the only one listed after
        // the return.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && shows(rowAt(list, 0), "审核中"));
        // the add screen's answer again, now on the second tab: the list reloads, no row stands twice
        backTo(newTemplate, templates);
        // waitFor only waits for any rows to appear; the assertEquals after it then requires
        // exactly one.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        rowAt(list, 0).performClick();
        // A template still under review opens the sms_1 dialog mentioning 审核 instead of being
        // picked, so templates stays open.
        assertTrue(shows(dialog(templates, "sms_1").getDialog().getWindow().getDecorView(), "审核"));
        assertFalse(templates.isFinishing());
        rowAt(list, 0).findViewById(R.id.delete).performClick();
        dialog(templates, "delete_template").getDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // settle after the wait lets any late reload run, and the second count check shows that
        // the deleted row does not come back.
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        // an approved system template, its field filled in
        ((TabLayout) templates.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Tab 0 lists the two system templates; the one at row 1 is picked, which returns to add.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowAt(list, 1).performClick();
        backTo(templates, add);
        ((EditText) ((ViewGroup) add.findViewById(R.id.params_layout)).getChildAt(0).findViewById(R.id.customize_editor)).setText("周五");
        assertEquals("各位师傅：周五放假一天，请合理安排出车。", text(add, R.id.content));

        add.findViewById(R.id.submit).performClick();
        // With a name and a template set, validation now stops at the missing receivers.
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());

        // receivers: the count of all drivers, then all of them picked
        TextView drivers = add.findViewById(R.id.all_driver);
        drivers.performClick();
        // The all_driver label gains the driver count, 3, while the picker opens on top.
        waitFor(() -> "司机（3）".contentEquals(drivers.getText()));
        BaseActivity picker = (BaseActivity) nextScreen(add);
        waitFor(() -> picker.getRecyclerView().getAdapter().getItemCount() >= 3);
        // checked_all ticks every driver and the title button confirms, so the label still reads 3
        // back on add.
        picker.findViewById(R.id.checked_all).performClick();
        titleButton(picker).performClick();
        backTo(picker, add);
        assertEquals("司机（3）", drivers.getText().toString());

        add.findViewById(R.id.submit).performClick();
        View confirm = dialog(add, "count_sms").getDialog().getWindow().getDecorView();
        // The count_sms confirmation predicts 3 messages, one for each picked driver.
        assertTrue(shows(confirm, "预计消耗3条短信"));
        confirm.findViewById(R.id.confirm).performClick();
        backTo(add, tasks);
        // lastSms reads what was sent to one of the three numbers, which equals the filled-in
        // template.
        assertEquals("各位师傅：周五放假一天，请合理安排出车。", lastSms("13900000003"));
        waitFor(() -> tasks.getRecyclerView().getAdapter().getItemCount() == 1);
        assertTrue(shows(rowAt(tasks.getRecyclerView(), 0), "接收人：3人"));

        // the balance went from 200 to 197; the SMS records list the three
        main.findViewById(R.id.main_tabs).findViewWithTag(3).performClick();
        row(main.findViewById(R.id.user_list), "短信服务").performClick();
        UserSmsActivity sms = (UserSmsActivity) nextScreen(main);
        // The total is polled while it loads; the report type first shows 充值记录.
        waitFor(() -> "197".equals(text(sms, R.id.total)));
        assertEquals("充值记录", text(sms, R.id.report_type));
        // Report type 2 lists the sent messages; the loop checks rows 1 to 3 and skips row 0.
        chooseType(sms, 2);
        waitFor(() -> sms.getAdapter().getData().size() >= 3);
        for (int i = 1; i <= 3; i++) {
            assertTrue(shows(rowAt(sms.getRecyclerView(), i), "各位师傅：周五放假一天"));
        }
        // today's consumption: no voice calls or violation queries reads 0
        chooseType(sms, 1);
        waitFor(() -> shows(rowAt(sms.getRecyclerView(), 1), "语音：0次") && shows(rowAt(sms.getRecyclerView(), 1), "违章查询：0次"));
    }
}
