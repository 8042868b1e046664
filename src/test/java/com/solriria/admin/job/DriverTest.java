/*
 * Exercises the driver screens against the test backend: the searchable list, the add form with
 * its invite-code dialog, detail, edit and delete, and the multi-select picker opened from the
 * broadcast SMS form. The @Before hook clears the stored user and the shared picker selection,
 * since both outlive a test. Screens are chained with nextScreen and backTo, and waitFor polls
 * until the backend's answers reach the views.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BroadcastSmsAddActivity;
import com.solriria.admin.activity.DriverActivity;
import com.solriria.admin.activity.DriverAddActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.DriverAdapter;
import com.solriria.admin.dialog.BaseDialog;
import com.solriria.admin.factory.DataIntentMapStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Drivers. */
@Config(qualifiers = "w360dp-h1400dp")
public class DriverTest extends AppTestBase {
    /**
     * A phone not yet in the fleet, so submitting it leads to the invite dialog rather than the
     * refusal checked in the second test.
     */
    private static final String PHONE_9 = "13900000009";

    /** A fresh app: signed out, no picker selection left over. */
    @Before
    public void freshApp() {
        GreenDao.getSession().getUserDao().deleteAll();
        DataIntentMapStorage.getInstance().clear();
    }

    @Test
    public void listSearchAddWithInviteCodeDetailEditDelete() throws Exception {
        MainActivity main = signIn();
        Activity list = fromHome(main, "司机");
        waitFor(() -> screenText(list).contains("赵师傅"));
        assertTrue(screenText(list).contains("共3位司机"));
        // The list filters as the text changes: with 王 typed, 李师傅 must drop out while 王师傅 stays,
        // and clearing the box brings everyone back.
        type(list, R.id.search, "王");
        waitFor(() -> !screenText(list).contains("李师傅") && screenText(list).contains("王师傅"));
        type(list, R.id.search, "");
        waitFor(() -> screenText(list).contains("李师傅"));

        // the server asks for the driver's consent: an invite code sent to the driver's phone
        titleButton(list).performClick();
        Activity add = nextScreen(list);
        assertEquals("国家/地区", text(add, R.id.country_change));
        type(add, R.id.username, "孙师傅");
        type(add, R.id.phone, PHONE_9);
        add.findViewById(R.id.submit).performClick();
        // The server answers the submit by asking for consent, which shows this dialog tagged
        // add_phone; its send button makes the backend record an SMS for the phone.
        BaseDialog invite = dialog(add, "add_phone");
        invite.findViewById(R.id.send).performClick();
        waitFor(() -> server.lastSms(PHONE_9) != null);
        // The phone number is cut out of the message first, because its eleven digits contain
        // six-digit runs the pattern could match before the code.
        Matcher code = Pattern.compile("(\\d{6})").matcher(server.lastSms(PHONE_9).replace(PHONE_9, ""));
        assertTrue(code.find());
        ((EditText) invite.findViewById(R.id.sms_code)).setText(code.group(1));
        invite.findViewById(R.id.confirm).performClick();
        waitFor(add::isFinishing);
        backTo(add, list);
        waitFor(() -> screenText(list).contains("孙师傅"));
        assertTrue(screenText(list).contains("共4位司机"));
        // With four drivers, 孙师傅 sits at index 1 of the adapter, and its header id equals the
        // character 'S', widened to a number for the comparison.
        DriverAdapter rows = (DriverAdapter) ((DriverActivity) list).getRecyclerView().getAdapter();
        assertEquals("孙师傅", rows.getItem(1).getUserName());
        assertEquals('S', rows.getHeaderId(1));

        tap(list, "孙师傅");
        Activity detail = nextScreen(list);
        waitFor(() -> ("+86 " + PHONE_9).equals(text(detail, R.id.phone)));

        titleButton(detail).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(detail);
        waitFor(() -> "孙师傅".equals(text(edit, R.id.username)));
        type(edit, R.id.license_no, "440300199001010099");
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        backTo(edit, detail);
        waitFor(() -> "440300199001010099".equals(text(detail, R.id.license_no)));

        titleButton(detail).performClick();
        pickMenu("删除");
        confirm(detail);
        waitFor(detail::isFinishing);
        backTo(detail, list);
        waitFor(() -> !screenText(list).contains("孙师傅") && screenText(list).contains("共3位司机"));
    }

    @Test
    public void formNeedsNameAndPhoneAndShowsTheServersRefusal() throws Exception {
        MainActivity main = signIn();
        Activity add = open(new Intent(main, DriverAddActivity.class));
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.username, "钱师傅");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // a phone already in the fleet: only the message, no invite dialog
        type(add, R.id.phone, "13900000001");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> "该手机号的司机已存在".equals(ShadowToast.getTextOfLatestToast()));
        // No fragment tagged add_phone means the invite dialog never opened, and the form stays
        // open for another try.
        assertNull(((DriverAddActivity) add).getSupportFragmentManager().findFragmentByTag("add_phone"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void multiSelectPickerHandsBackTheChosenDrivers() throws Exception {
        MainActivity main = signIn();
        Activity sms = open(new Intent(main, BroadcastSmsAddActivity.class));
        sms.findViewById(R.id.all_driver).performClick();
        Activity picker = nextScreen(sms);
        waitFor(() -> screenText(picker).contains("赵师傅") && "司机（3）".equals(text(sms, R.id.all_driver)));
        rowCheckBox(picker, "李师傅").performClick();
        assertTrue(screenText(picker).contains("已选1人"));
        // Select-all checks every driver, so the count goes from 1 to 3; settle lets the posted
        // update reach the label before it is read.
        picker.findViewById(R.id.checked_all).performClick();
        settle();
        assertTrue(screenText(picker).contains("已选3人"));
        // Unchecking one row after select-all leaves 2, and that count is what the SMS form's
        // button shows once the picker closes.
        rowCheckBox(picker, "王师傅").performClick();
        assertTrue(screenText(picker).contains("已选2人"));
        titleButton(picker).performClick();
        assertTrue(picker.isFinishing());
        backTo(picker, sms);
        assertEquals("司机（2）", text(sms, R.id.all_driver));
    }

    /**
     * Finds the row holding name anywhere in the window and returns its checkbox.
     */
    private static View rowCheckBox(Activity a, String name) {
        return row(a.getWindow().getDecorView(), name).findViewById(R.id.checked);
    }
}
