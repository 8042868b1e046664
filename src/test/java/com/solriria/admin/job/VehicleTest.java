/*
 * Tests the vehicle screens against the test server: the list with its count and plate search,
 * then adding, opening, editing and deleting one vehicle. The form test refuses an empty plate on
 * the device and shows the server's refusal of a plate that is already taken. Each test starts
 * from a cleared user store and signs in again.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.VehicleActivity;
import com.solriria.admin.activity.VehicleAddActivity;
import com.solriria.admin.adapter.VehicleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Vehicles. */
@Config(qualifiers = "w360dp-h1400dp")
public class VehicleTest extends AppTestBase {

    /** The user store outlives a test in this JVM: start each test signed out. */
    @Before
    public void signedOut() {
        // Without this, a user stored by an earlier test would make LoginActivity skip the login
        // screen that signIn goes through.
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void listSearchAddDetailEditDelete() throws Exception {
        MainActivity main = signIn();
        Activity list = fromHome(main, "车辆");
        // 粤B45678(备用车) is the last of the four vehicles, so waiting for it means the whole list
        // has loaded.
        waitFor(() -> screenText(list).contains("粤B45678(备用车)\n"));
        assertTrue(screenText(list).contains("共4辆车"));

        // Typing part of a plate narrows the list to the matching vehicle, and clearing the text
        // restores all of them.
        type(list, R.id.search, "23456");
        waitFor(() -> !screenText(list).contains("粤B12345") && screenText(list).contains("粤B23456(货车2号)"));
        type(list, R.id.search, "");
        waitFor(() -> screenText(list).contains("粤B12345"));

        // add: the new plate sorts under J, ahead of the Y (粤) plates
        titleButton(list).performClick();
        Activity add = nextScreen(list);
        type(add, R.id.plate_no, "京A88888");
        type(add, R.id.vehicle_name, "新车");
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        backTo(add, list);
        waitFor(() -> screenText(list).contains("京A88888(新车)"));
        VehicleAdapter adapter = (VehicleAdapter) ((VehicleActivity) list).getRecyclerView().getAdapter();
        assertEquals("京A88888", adapter.getItem(0).getPlateNo());
        // assertEquals compares the header id as a number with the char's code, so 'J' means a
        // header id of 74.
        assertEquals('J', adapter.getHeaderId(0));
        assertEquals('Y', adapter.getHeaderId(1));
        // The count rises from four to five.
        assertTrue(screenText(list).contains("共5辆车"));

        tap(list, "京A88888(新车)");
        Activity detail = nextScreen(list);
        waitFor(() -> screenText(detail).contains("新车"));
        assertEquals("京A88888", text(detail, R.id.plate_no));

        // Editing is reached through the detail's title menu, and the detail shows the new name
        // once the edit screen has finished.
        titleButton(detail).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(detail);
        waitFor(() -> "新车".equals(text(edit, R.id.vehicle_name)));
        type(edit, R.id.vehicle_name, "新车二");
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        backTo(edit, detail);
        waitFor(() -> "新车二".equals(text(detail, R.id.vehicle_name)));

        // Deleting needs the confirm dialog; the detail then closes, and the list drops the plate
        // and counts four vehicles again.
        titleButton(detail).performClick();
        pickMenu("删除");
        confirm(detail);
        waitFor(detail::isFinishing);
        backTo(detail, list);
        waitFor(() -> !screenText(list).contains("京A88888") && screenText(list).contains("共4辆车"));
    }

    @Test
    public void formRefusesAnEmptyPlateAndShowsTheServersRefusal() throws Exception {
        MainActivity main = signIn();
        // The add form is opened straight from an intent, without going through the vehicle list.
        Activity add = open(new Intent(main, VehicleAddActivity.class));
        type(add, R.id.vehicle_name, "无牌车");
        add.findViewById(R.id.submit).performClick();
        // refused on the spot, before any answer could come back
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        // 粤B12345 is already in the list, so the request goes out and the server's refusal is
        // shown as a toast while the form stays open.
        type(add, R.id.plate_no, "粤B12345");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> "该车牌号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
