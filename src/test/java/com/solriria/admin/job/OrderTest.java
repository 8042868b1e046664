/*
 * Checks the order withdrawal screen. A status filter is picked from a dialog, and selecting rows
 * feeds a withdrawal button whose label carries the selected total. A confirm dialog then submits
 * the withdrawal. Only orders in the withdrawable status add to the amount, and the button is
 * disabled while that sum is empty. The stored user is cleared before each test so sign-in starts
 * fresh.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Orders. */
public class OrderTest extends AppTestBase {

    /** GreenDao keeps the last test's signed-in user in a static. */
    @Before
    public void signOut() {
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void withdrawableOrderIsSelectedAndWithdrawn() throws Exception {
        Activity orders = fromHome(signIn(), "运力市场");
        TextView total = orders.findViewById(R.id.total);
        TextView withdraw = orders.findViewById(R.id.sch_order_embody);
        // All orders total 500. Filtering to withdrawable lowers it to 300 and hides the order
        // that cannot be withdrawn.
        waitFor(() -> total.getText().toString().equals("¥500.0"));
        status(orders, "可提现");
        waitFor(() -> total.getText().toString().equals("¥300.0"));
        assertTrue(row(orders.getWindow().getDecorView(), "SO20240002") == null);

        // Clicking the order number selects the row, and the button label takes on its amount.
        row(orders.getWindow().getDecorView(), "SO20240001").findViewById(R.id.order_no).performClick();
        assertEquals("提现¥300.0", withdraw.getText().toString());
        withdraw.performClick();
        settle();
        dialog(orders, "embody").findViewById(R.id.confirm).performClick();
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // After the submit, the withdrawable total drops to 0, and the order reappears under the
        // in-withdrawal status with the button disabled.
        waitFor(() -> total.getText().toString().equals("¥0.0"));
        status(orders, "提现中");
        waitFor(() -> row(orders.getWindow().getDecorView(), "SO20240001") != null);
        assertFalse(withdraw.isEnabled());
    }

    @Test
    public void onlyWithdrawableOrdersCountTowardsTheWithdrawal() throws Exception {
        Activity orders = fromHome(signIn(), "运力市场");
        TextView withdraw = orders.findViewById(R.id.sch_order_embody);
        waitFor(() -> row(orders.getWindow().getDecorView(), "SO20240001") != null);
        // Select all picks every row, yet the label still reads 300 because the other orders add
        // nothing. Clicking the withdrawable row then deselects it, leaving a bare label and a
        // disabled button.
        orders.findViewById(R.id.select_all).performClick();
        assertEquals("提现¥300.0", withdraw.getText().toString());
        assertTrue(withdraw.isEnabled());
        row(orders.getWindow().getDecorView(), "SO20240001").findViewById(R.id.order_no).performClick();
        assertEquals("提现", withdraw.getText().toString());
        assertFalse(withdraw.isEnabled());
    }

    /** Picks an entry of the order status filter. */
    private static void status(Activity orders, String entry) {
        orders.findViewById(R.id.report_type).performClick();
        // Settling after each tap lets the "report" dialog appear first and then lets the chosen
        // entry apply.
        settle();
        row(dialog(orders, "report").getView(), entry).performClick();
        settle();
    }
}
