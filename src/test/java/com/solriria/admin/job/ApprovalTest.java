/*
 * Robolectric tests that drive the approval screens reached from the main activity's home entries,
 * polling with waitFor while lists and details load. Two tests follow one request from the pending
 * tab to the processed tab, one after an approve from the detail and one after a veto from the
 * list row. The third checks that expense and leave approvals open a detail ending in the two
 * decision buttons. The decide and tab helpers at the end hold the dialog and tab lookups that all
 * three tests share.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Approvals from the home menu: pending and processed lists, detail, approve and veto. */
public class ApprovalTest extends AppTestBase {

    @Before
    public void signedOut() {
        // The stored user outlives a test (GreenDao keeps its session in a static field).
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void approveFromTheDetailMovesTheRequestToProcessed() throws Exception {
        MainActivity main = signIn();
        Activity approvals = fromHome(main, "用车审批");
        // Asserting that the text opens with the title and both tab labels, in this order, pins
        // index 0 to 待审批 and index 1 to 已审批, which the tab calls rely on.
        assertTrue(screenText(approvals).startsWith("用车审批\n待审批\n已审批\n"));
        RecyclerView pending = tab(approvals, 0);
        // The pending list fills asynchronously, so the row is clicked only after waitFor has
        // found it; clicking sooner would hit a null row.
        waitFor(() -> row(pending, "福田CBD") != null);
        row(pending, "福田CBD").performClick();
        Activity detail = nextScreen(approvals);
        waitFor(() -> screenText(detail).contains("陈先生"));
        detail.findViewById(R.id.agree).performClick();
        // decide reads the latest dialog, so it must follow the agree click that opens the 批准
        // editor.
        decide("批准", "车辆已安排");
        // The detail finishing marks the approval as done; after backTo, the pending tab must drop
        // the row.
        waitFor(detail::isFinishing);
        backTo(detail, approvals);
        waitFor(() -> row(pending, "福田CBD") == null);

        // Opening the screen again from main gives a processed list that is loaded after the
        // decision.
        RecyclerView processed = tab(fromHome(main, "用车审批"), 1);
        waitFor(() -> row(processed, "福田CBD") != null);
        assertTrue(text(row(processed, "福田CBD")).contains("已批准"));
    }

    @Test
    public void vetoFromTheRowThenALateDecisionShowsTheServerMessage() throws Exception {
        MainActivity main = signIn();
        Activity approvals = fromHome(main, "维保审批");
        RecyclerView pending = tab(approvals, 0);
        waitFor(() -> row(pending, "申请人：王师傅") != null);
        row(pending, "申请人：王师傅").performClick();
        Activity detail = nextScreen(approvals);
        waitFor(() -> screenText(detail).contains("刹车片磨损"));

        // The veto is clicked on the list row while detail is still open with the request it
        // loaded before.
        row(pending, "申请人：王师傅").findViewById(R.id.veto).performClick();
        decide("否决", "先换前轮");
        waitFor(() -> row(pending, "申请人：王师傅") == null);
        // The detail was opened before the veto: the server refuses to approve it now.
        detail.findViewById(R.id.agree).performClick();
        // An empty remark is still confirmed here; the outcome checked is the toast, with the
        // detail left open.
        decide("批准", "");
        // getTextOfLatestToast gives null before any toast; String.valueOf turns that into "null",
        // so the check keeps waiting instead of failing.
        waitFor(() -> "该申请已处理".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unlike the successful approve in the first test, the refused one leaves the detail open.
        assertFalse(detail.isFinishing());

        RecyclerView processed = tab(fromHome(main, "维保审批"), 1);
        waitFor(() -> row(processed, "申请人：王师傅") != null);
        assertTrue(text(row(processed, "申请人：王师傅")).contains("已否决"));
    }

    @Test
    public void expenseAndLeaveRequestsListAndOpenTheirDetail() throws Exception {
        MainActivity main = signIn();
        // Each entry holds the home label, the text that finds the pending row and a fragment
        // expected in the detail; for 报销审批 the lines 过路费, - and 85.0 must follow 费用类型.
        String[][] kinds = {{"报销审批", "广深高速过路费", "费用类型\n过路费\n-\n85.0\n"}, {"请假审批", "事假", "请假类型\n事假\n"}};
        for (String[] kind : kinds) {
            Activity approvals = fromHome(main, kind[0]);
            RecyclerView pending = tab(approvals, 0);
            waitFor(() -> row(pending, kind[1]) != null);
            row(pending, kind[1]).performClick();
            Activity detail = nextScreen(approvals);
            waitFor(() -> screenText(detail).contains(kind[2]));
            // Both kinds end the detail with the veto button, then the approve button.
            assertTrue(screenText(detail).endsWith("否决\n批准\n"));
        }
    }

    /** Types the remark into the approval editor titled title and confirms it. */
    private static void decide(String title, String remark) {
        // settle runs first so that the editor opened by the preceding click is the one
        // ShadowDialog reports as latest; the title check catches a veto editor where an approve
        // was meant, and the reverse.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editor)).setText(remark);
        // decide does not wait for the outcome, so callers follow it with waitFor.
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** The list of a tab (0 pending, 1 processed) of an approval screen. */
    private static RecyclerView tab(Activity approvals, int tab) {
        // The fragment index is used as the tab index, so this relies on the support fragment
        // manager holding the pending page at 0 and the processed page at 1; the RecyclerView is
        // then taken from that page by list.
        View page = ((FragmentActivity) approvals).getSupportFragmentManager().getFragments().get(tab).getView();
        return list(page, RecyclerView.Adapter.class);
    }
}
