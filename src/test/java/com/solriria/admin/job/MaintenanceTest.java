/*
 * Drives the maintenance screens against the test backend: the record list and its report modes,
 * the add form with a searched repairer and repair and work rows, the detail, and an edit that
 * removes a row. The form's amount field keeps a running total of the rows it holds, and the tests
 * check it after each change. The @Before hook clears the stored user so signIn starts afresh.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.ListStopAdapter;
import com.solriria.admin.adapter.MaintenanceReportAdapter;
import com.work.api.open.model.client.OpenMaintenance;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.stream.Collectors;

/** Maintenance records by date, the report view, add and edit with repair and work rows. */
public class MaintenanceTest extends AppTestBase {

    @Before
    public void signedOut() {
        // The stored user outlives a test (GreenDao keeps its session in a static field).
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void addWithRepairAndWorkRowsThenEditFromTheDetail() throws Exception {
        MainActivity main = signIn();
        Activity records = fromHome(main, "维修保养");
        RecyclerView list = list(records.getWindow().getDecorView(), MaintenanceReportAdapter.class);
        waitFor(() -> row(list, "车牌：粤B23456") != null);
        records.findViewById(R.id.right_title).performClick();
        Activity add = nextScreen(records);

        pickRow(add, R.id.vehicle, "粤B34567(大巴3号)");
        // a search from the keyboard lists each match once
        add.findViewById(R.id.select_repairer).performClick();
        Activity repairers = nextScreen(add);
        type(repairers, R.id.search, "福田");
        ((EditText) repairers.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list(repairers.getWindow().getDecorView(), ListStopAdapter.class);
        waitFor(() -> row(found, "福田汽修厂") != null);
        // settle lets any further answer arrive before counting, so a match listed twice would
        // fail the size check of 1.
        settle();
        assertEquals(1, ((ListStopAdapter) found.getAdapter()).getData().size());
        tap(repairers, "福田汽修厂");
        backTo(repairers, add);
        type(add, R.id.reason, "更换轮胎");
        type(add, R.id.r_name, "轮胎");
        type(add, R.id.r_fee, "50");
        type(add, R.id.r_price, "400");
        type(add, R.id.r_quantity, "2");
        add.findViewById(R.id.add_repair).performClick();
        type(add, R.id.w_name, "四轮定位");
        type(add, R.id.w_amount, "120");
        add.findViewById(R.id.add_work).performClick();
        // Each add button turns the typed fields into a row, and the total sums them: fee 50 +
        // price 400 × quantity 2 + work 120 = 970.
        assertEquals("970", text(add, R.id.amount));
        add.findViewById(R.id.submit).performClick();
        backTo(add, records);

        waitFor(() -> row(list, "车牌：粤B34567") != null);
        // newest first: today's two, then the one of ten days ago
        assertEquals("[粤B23456, 粤B34567, 粤B12345]", ((MaintenanceReportAdapter) list.getAdapter()).getData().stream()
                .map(OpenMaintenance::getPlateNo).collect(Collectors.toList()).toString());
        row(list, "车牌：粤B34567").performClick();
        Activity detail = nextScreen(records);
        waitFor(() -> screenText(detail).contains("四轮定位"));
        assertEquals("维保详情", text(detail, R.id.base_title_name));
        // The four fields are joined with | so a single comparison reports all of them at once.
        assertEquals("粤B34567|970|更换轮胎|福田汽修厂", text(detail, R.id.vehicle) + "|" + text(detail, R.id.amount)
                + "|" + text(detail, R.id.reason) + "|" + text(detail, R.id.repairer));
        // The repair row shows its name followed by today's date.
        assertTrue(screenText(detail).contains("轮胎\n" + LocalDate.now() + "\n"));

        // Edit: the stored rows come back, the work row is removed and the total follows.
        titleButton(detail).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(detail);
        waitFor(() -> text(edit, R.id.amount).equals("970"));
        // The work cells form their own list, found as the parent of the 四轮定位 cell; its last cell
        // is scrolled into view before being tapped, which removes the work row: 970 − 120 = 850.
        RecyclerView cells = (RecyclerView) row(edit.findViewById(R.id.works_list), "四轮定位").getParent();
        cells.scrollToPosition(cells.getAdapter().getItemCount() - 1);
        settle();
        cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals("850", text(edit, R.id.amount));
        edit.findViewById(R.id.submit).performClick();
        backTo(edit, detail);
        // The detail reloads after the edit, so the new total and the missing work row are polled
        // together.
        waitFor(() -> text(detail, R.id.amount).equals("850") && !screenText(detail).contains("四轮定位"));
    }

    @Test
    public void reportViewTotalsDaysByVehicleAndTheFormNeedsAVehicle() throws Exception {
        MainActivity main = signIn();
        Activity records = fromHome(main, "维修保养");
        RecyclerView list = list(records.getWindow().getDecorView(), MaintenanceReportAdapter.class);
        waitFor(() -> row(list, "车牌：粤B23456") != null);
        // In the default view each record row names its type.
        assertTrue(text(row(list, "车牌：粤B23456")).contains("类型：维修"));

        records.findViewById(R.id.report_type).performClick();
        // 按车辆 switches the list to per-vehicle totals, where the 2天 row belongs to 粤B23456.
        row(dialog(records, "report").findViewById(R.id.recycler_view), "按车辆").performClick();
        waitFor(() -> row(list, "2天") != null);
        assertTrue(text(row(list, "2天")).startsWith("粤B23456\n"));

        records.findViewById(R.id.right_title).performClick();
        Activity add = nextScreen(records);
        add.findViewById(R.id.submit).performClick();
        // A new form with no vehicle picked is refused with a toast and stays open.
        assertEquals("请选择车辆", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
