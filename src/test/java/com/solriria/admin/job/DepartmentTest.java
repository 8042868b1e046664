/*
 * Drives the vehicle add form through its department picker against the test backend, then checks
 * the saved vehicle's detail. The picker refuses to close with nothing chosen, showing a toast.
 * With two rows tapped it closes and hands the names back to the form, each on its own line. After
 * submit, the list is polled until the new plate appears, and the detail must show exactly the two
 * chosen departments.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Departments, picked for a vehicle (drivers and contacts share GroupBaseActivity). */
@Config(qualifiers = "w360dp-h1400dp")
public class DepartmentTest extends AppTestBase {

    @Before
    public void signedOut() {
        // The stored user outlives a test, so it is cleared here; signIn then starts from a
        // signed-out app.
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void pickDepartmentsForANewVehicle() throws Exception {
        MainActivity main = signIn();
        Activity list = fromHome(main, "车辆");
        waitFor(() -> screenText(list).contains("粤B12345"));
        titleButton(list).performClick();
        Activity add = nextScreen(list);
        type(add, R.id.plate_no, "京B66666");

        add.findViewById(R.id.select_group).performClick();
        Activity groups = nextScreen(add);
        waitFor(() -> screenText(groups).contains("财务部"));
        titleButton(groups).performClick();
        // Confirming an empty selection only shows this toast, and the picker stays open.
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        assertFalse(groups.isFinishing());
        tap(groups, "运输部");
        tap(groups, "财务部");
        titleButton(groups).performClick();
        assertTrue(groups.isFinishing());
        backTo(groups, add);
        assertTrue(screenText(add).contains("运输部\n财务部\n"));

        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        backTo(add, list);
        waitFor(() -> screenText(list).contains("京B66666"));
        // the vehicle's department code is 1 | 4: its detail shows those two departments only
        tap(list, "京B66666");
        Activity detail = nextScreen(list);
        waitFor(() -> screenText(detail).contains("财务部"));
        assertTrue(screenText(detail).contains("运输部"));
        assertFalse(screenText(detail).contains("客服部"));
    }
}
