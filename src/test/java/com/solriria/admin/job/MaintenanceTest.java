package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.HomeAdapter;
import com.solriria.admin.adapter.HomeHighAdapter;
import com.solriria.admin.adapter.MaintenanceReportAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Job 16: maintenance records by date, the report view, add and edit with repair and work rows. */
public class MaintenanceTest extends AppTestBase {

    @Before
    public void signedOut() {
        // The stored user outlives a test (GreenDao keeps its session in a static field).
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void addWithRepairAndWorkRowsThenEditFromTheDetail() throws Exception {
        MainActivity main = signIn();
        Activity records = fromMenu(main, "维修保养");
        RecyclerView list = list(records.getWindow().getDecorView(), MaintenanceReportAdapter.class);
        waitFor(() -> row(list, "粤B23456") != null);
        records.findViewById(R.id.right_title).performClick();
        Intent addIntent = shadowOf(records).getNextStartedActivity();
        Activity add = open(addIntent);

        add.findViewById(R.id.vehicle).performClick();
        pick(add, "粤B34567");
        add.findViewById(R.id.select_repairer).performClick();
        pick(add, "福田汽修厂");
        type(add, R.id.reason, "更换轮胎");
        type(add, R.id.r_name, "轮胎");
        type(add, R.id.r_fee, "50");
        type(add, R.id.r_price, "400");
        type(add, R.id.r_quantity, "2");
        add.findViewById(R.id.add_repair).performClick();
        type(add, R.id.w_name, "四轮定位");
        type(add, R.id.w_amount, "120");
        add.findViewById(R.id.add_work).performClick();
        assertEquals("970", text(add, R.id.amount));
        add.findViewById(R.id.submit).performClick();
        back(records, addIntent, add);

        waitFor(() -> row(list, "粤B34567") != null);
        row(list, "粤B34567").performClick();
        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        Activity detail = open(detailIntent);
        waitFor(() -> screenText(detail).contains("四轮定位"));
        assertEquals("粤B34567|970|更换轮胎|福田汽修厂", text(detail, R.id.vehicle) + "|" + text(detail, R.id.amount)
                + "|" + text(detail, R.id.reason) + "|" + text(detail, R.id.repairer));
        assertTrue(screenText(detail).contains("轮胎\n" + LocalDate.now() + "\n"));

        // Edit: the stored rows come back, the work row is removed and the total follows.
        titleRight(detail).performClick();
        menu("编辑");
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        Activity edit = open(editIntent);
        waitFor(() -> text(edit, R.id.amount).equals("970"));
        RecyclerView cells = list(row(edit.findViewById(R.id.works_list), "四轮定位"), RecyclerView.Adapter.class);
        cells.scrollToPosition(cells.getAdapter().getItemCount() - 1);
        settle();
        cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals("850", text(edit, R.id.amount));
        edit.findViewById(R.id.submit).performClick();
        back(detail, editIntent, edit);
        waitFor(() -> text(detail, R.id.amount).equals("850"));
        assertFalse(screenText(detail).contains("四轮定位"));
    }

    @Test
    public void reportViewTotalsDaysByVehicleAndTheFormNeedsAVehicle() throws Exception {
        MainActivity main = signIn();
        Activity records = fromMenu(main, "维修保养");
        RecyclerView list = list(records.getWindow().getDecorView(), MaintenanceReportAdapter.class);
        waitFor(() -> row(list, "粤B23456") != null);
        assertTrue(text(row(list, "粤B23456")).contains("类型：维修"));

        records.findViewById(R.id.report_type).performClick();
        row(dialog(records).findViewById(R.id.recycler_view), "按车辆").performClick();
        waitFor(() -> row(list, "2天") != null);
        assertTrue(text(row(list, "2天")).startsWith("粤B23456\n"));

        records.findViewById(R.id.right_title).performClick();
        Activity add = open(shadowOf(records).getNextStartedActivity());
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择车辆", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** Picks the row showing text in the picker that activity started, and hands it back. */
    private static void pick(Activity activity, String text) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity picker = open(intent);
        RecyclerView rows = list(picker.getWindow().getDecorView(), RecyclerView.Adapter.class);
        waitFor(() -> row(rows, text) != null);
        row(rows, text).performClick();
        back(activity, intent, picker);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- the home menu, results, dialogs, menus, list rows and their texts

    private Activity fromMenu(MainActivity main, String name) throws Exception {
        RecyclerView home = list(main.getWindow().getDecorView(), HomeHighAdapter.class);
        waitFor(() -> row(home, name) != null);
        row(list(row(home, name), HomeAdapter.class), name).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Waits for child to finish and hands its result to parent, which started it with intent. */
    private static void back(Activity parent, Intent intent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static View titleRight(Activity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.base_title_name).getParent();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    /** The dialog fragment shown last on activity. */
    private static Dialog dialog(Activity activity) {
        settle();
        List<?> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
    }

    /** Taps the item titled title of the popup menu shown last. */
    private static void menu(String title) {
        settle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.contentEquals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
    }

    /** The row of rv showing text, scrolled into view, or null. */
    private static View row(RecyclerView rv, String text) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForLayoutPosition(p);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static String text(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return view == null || view.getVisibility() != View.VISIBLE ? "" : text;
    }

    /** The first list under root whose adapter is of type adapter. */
    private static RecyclerView list(View root, Class<?> adapter) {
        RecyclerView found = root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter()) ? (RecyclerView) root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = list(((ViewGroup) root).getChildAt(i), adapter);
        }
        return found;
    }
}
