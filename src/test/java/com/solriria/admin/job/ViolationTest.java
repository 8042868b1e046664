/*
 * Drives the violation screens end to end under Robolectric, starting from a signed-in
 * MainActivity and moving between screens with the AppTestBase helpers (fromHome, nextScreen,
 * dialog, pickMenu, waitFor). The first test runs paid violation queries in three ways: a fleet
 * plate picked from the suggestions, an unknown plate entered by hand, and the form reached from a
 * vehicle's detail. It then opens the per-vehicle report and checks that the user's query records
 * show the balance falling by one per query. The second test covers the refusals: no plate, a
 * vehicle with missing details, and a query made after the balance is used up.
 */
package com.solriria.admin.job;

import static com.solriria.admin.job.TravelReportTest.rowAt;
import static com.solriria.admin.job.TravelReportTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.UserViolationActivity;
import com.solriria.admin.activity.ViolationActivity;
import com.solriria.admin.activity.ViolationDetailActivity;
import com.solriria.admin.activity.ViolationReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Violations. */
public class ViolationTest extends AppTestBase {

    @Test
    public void queryByPlateReportAndRecords() throws Exception {
        // Each later screen is reached from this MainActivity, so the home entries and the tabs
        // used further down all share one signed-in session.
        MainActivity main = signIn();
        ViolationActivity query = (ViolationActivity) fromHome(main, "违章查询");
        ((EditText) query.findViewById(R.id.search)).setText("粤B23456");
        RecyclerView suggestions = query.findViewById(R.id.vehicle_view);
        // The suggestion and result lists fill only after the request answers, so each count is
        // polled with waitFor instead of being asserted at once.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        rowAt(suggestions, 0).performClick();
        RecyclerView results = query.findViewById(R.id.recycler_view);
        // Three items for two violations: row 0 holds the queried vehicle (the unknown-plate case
        // below checks row 0 for its plate), so the first violation sits at index 1.
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        assertEquals("共2条违章", text(query, R.id.header_count));
        assertTrue(shows(rowAt(results, 1), "超速行驶"));

        // a plate that is not in the fleet: no thanks to adding it, then VIN and engine no. by hand
        ((EditText) query.findViewById(R.id.search)).setText("粤A00001");
        // The test waits for the suggestions to clear, so the query button sees no fleet vehicle
        // matching 粤A00001.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 0);
        query.findViewById(R.id.query).performClick();
        // Cancelling the "vehicle" dialog declines adding the plate to the fleet, which brings up
        // the "temp" dialog for entering the vehicle's details by hand.
        dialog(query, "vehicle").getDialog().findViewById(R.id.cancel).performClick();
        View entry = dialog(query, "temp").getDialog().getWindow().getDecorView();
        ((EditText) entry.findViewById(R.id.vehicle_identity)).setText("LVIN0000000000099");
        ((EditText) entry.findViewById(R.id.engine_no)).setText("E0099");
        entry.findViewById(R.id.vio).performClick();
        // The plate type has to be chosen from the menu that the vio field opens; it is not typed.
        pickMenu("小型汽车");
        entry.findViewById(R.id.confirm).performClick();
        // The typed plate appears in result row 0, and the header count is 0 because no violation
        // is stored for it.
        waitFor(() -> shows(rowAt(results, 0), "粤A00001"));
        assertEquals("共0条违章", text(query, R.id.header_count));

        // the report by vehicle: 粤B23456 with both its violations, opened to list them; 粤B12345 lists only its own
        titleButton(query).performClick();
        ViolationReportActivity report = (ViolationReportActivity) nextScreen(query);
        // Recycler rows run one ahead of the adapter's data: row 1 is item 0 and row 2 is item 1,
        // so the report has a header row before the vehicles.
        waitFor(() -> report.getAdapter().getData().size() == 3);
        assertEquals("4", text(report, R.id.total));
        assertEquals("1", text(report, R.id.handled));
        assertTrue(shows(rowAt(report.getRecyclerView(), 1), "罚款：350元"));
        rowAt(report.getRecyclerView(), 1).performClick();
        // A vehicle's violations are loaded only when its row is clicked, so getViolations stays
        // null until that answer arrives.
        waitFor(() -> report.getAdapter().getItem(0).getViolations() != null);
        assertTrue(shows(rowAt(report.getRecyclerView(), 1), "违反禁止停车标线"));
        // Row 2 still maps to item 1 after item 0 is opened, so the opened violations are shown
        // inside row 1 and not added as rows of their own.
        rowAt(report.getRecyclerView(), 2).performClick();
        waitFor(() -> report.getAdapter().getItem(1).getViolations() != null);
        assertEquals(1, report.getAdapter().getItem(1).getViolations().size());

        // the vehicle's own violation form from its detail, then its results
        Activity vehicles = fromHome(main, "车辆");
        // The vehicle list loads asynchronously, so the test waits for the plate to show before
        // looking up its row.
        waitFor(() -> shows(vehicles.getWindow().getDecorView(), "粤B23456"));
        row(((BaseActivity) vehicles).getRecyclerView(), "粤B23456(货车2号)").performClick();
        Activity vehicle = nextScreen(vehicles);
        // The VIN showing on screen means the vehicle detail has loaded, which has to happen
        // before its title menu is used.
        waitFor(() -> shows(vehicle.getWindow().getDecorView(), "LEFEDCG10MHN00002"));
        titleButton(vehicle).performClick();
        pickMenu("违章查询");
        Activity form = nextScreen(vehicle);
        // The form takes its plate type from the vehicle, so it can be submitted with no input.
        assertEquals("大型汽车", text(form, R.id.vio));
        form.findViewById(R.id.submit).performClick();
        ViolationDetailActivity found = (ViolationDetailActivity) nextScreen(form);
        // As on the query screen, three items means a vehicle row plus the two violations of
        // 粤B23456.
        waitFor(() -> found.getRecyclerView().getAdapter().getItemCount() == 3);
        assertTrue(shows(found.getWindow().getDecorView(), "共2条违章"));

        // three queries were paid for out of 20, each listed in the records
        main.findViewById(R.id.main_tabs).findViewWithTag(3).performClick();
        row(main.findViewById(R.id.user_list), "违章查询服务").performClick();
        UserViolationActivity records = (UserViolationActivity) nextScreen(main);
        // 17 is 20 minus the three paid queries above: suggestion pick, manual entry and vehicle
        // form; the report does not count. The test also waits for more than three rows so that
        // rows 1 to 3 exist.
        waitFor(() -> "17".equals(text(records, R.id.total)) && records.getRecyclerView().getAdapter().getItemCount() > 3);
        // queries of the same second may be listed in either order
        String rows = text(rowAt(records.getRecyclerView(), 1)) + text(rowAt(records.getRecyclerView(), 2))
                + text(rowAt(records.getRecyclerView(), 3));
        // Each query leaves its own remaining balance (19, 18, then 17), so the three rows must
        // together contain all three values.
        for (String balance : new String[]{"余额：17次", "余额：18次", "余额：19次"}) {
            assertTrue(balance, rows.contains(balance));
        }
    }

    @Test
    public void noQueryWithoutPlateOrWithAnIncompleteVehicleAndTheRefusalOnceTheBalanceIsUsed() throws Exception {
        ViolationActivity query = (ViolationActivity) fromHome(signIn(), "违章查询");
        query.findViewById(R.id.query).performClick();
        // Querying with an empty search box shows only a toast asking for a plate.
        assertEquals("搜索车牌号", ShadowToast.getTextOfLatestToast());
        EditText search = query.findViewById(R.id.search);
        RecyclerView suggestions = query.findViewById(R.id.vehicle_view);
        search.setText("粤B34567");
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        rowAt(suggestions, 0).performClick();
        // 粤B34567 lacks VIN, engine number and plate type, so picking it opens the "update" dialog
        // listing all three fields and runs no query.
        assertTrue(shows(dialog(query, "update").getDialog().getWindow().getDecorView(), "【车架号】\n【发动机号】\n【号牌种类】"));

        // 20 queries paid for, the 21st refused with the server's word and nothing listed
        search.setText("粤B23456");
        waitFor(() -> shows(rowAt(suggestions, 0), "粤B23456"));
        rowAt(suggestions, 0).performClick();
        RecyclerView results = query.findViewById(R.id.recycler_view);
        // The suggestion click is query 1, and each pass waits for that answer before clicking the
        // first history chip. The loop therefore makes queries 2 to 21, and the last of them finds
        // the 20 paid queries used up.
        for (int i = 1; i <= 20; i++) {
            waitFor(() -> "共2条违章".equals(text(query, R.id.header_count)));
            ((ViewGroup) rowAt(results, 0).findViewById(R.id.history_flow)).getChildAt(0).performClick();
        }
        waitFor(() -> "违章查询次数不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused query leaves the result list empty, so the header falls back to 0.
        assertEquals("共0条违章", text(query, R.id.header_count));
    }
}
