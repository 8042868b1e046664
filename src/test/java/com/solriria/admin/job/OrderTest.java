package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.dialog.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 13: orders. */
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
        waitFor(() -> total.getText().toString().equals("¥500.0"));
        status(orders, "可提现");
        waitFor(() -> total.getText().toString().equals("¥300.0"));
        assertTrue(rowShowing(orders.getWindow().getDecorView(), "SO20240002") == null);

        rowShowing(orders.getWindow().getDecorView(), "SO20240001").findViewById(R.id.order_no).performClick();
        assertEquals("提现¥300.0", withdraw.getText().toString());
        withdraw.performClick();
        settle();
        shownDialog(orders, "embody").findViewById(R.id.confirm).performClick();
        waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> total.getText().toString().equals("¥0.0"));
        status(orders, "提现中");
        waitFor(() -> rowShowing(orders.getWindow().getDecorView(), "SO20240001") != null);
        assertFalse(withdraw.isEnabled());
    }

    @Test
    public void onlyWithdrawableOrdersCountTowardsTheWithdrawal() throws Exception {
        Activity orders = fromHome(signIn(), "运力市场");
        TextView withdraw = orders.findViewById(R.id.sch_order_embody);
        waitFor(() -> rowShowing(orders.getWindow().getDecorView(), "SO20240001") != null);
        orders.findViewById(R.id.select_all).performClick();
        assertEquals("提现¥300.0", withdraw.getText().toString());
        assertTrue(withdraw.isEnabled());
        rowShowing(orders.getWindow().getDecorView(), "SO20240001").findViewById(R.id.order_no).performClick();
        assertEquals("提现", withdraw.getText().toString());
        assertFalse(withdraw.isEnabled());
    }

    /** Picks an entry of the order status filter. */
    private static void status(Activity orders, String entry) {
        orders.findViewById(R.id.report_type).performClick();
        settle();
        rowShowing(shownDialog(orders, "report").getView(), entry).performClick();
        settle();
    }

    private static Activity fromHome(MainActivity main, String entry) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the main screen's permission requests
        }
        tap(main, entry);
        return nextScreen(main);
    }

    /** Opens the screen the activity started, letting its delayed first pull-down refresh run. */
    private static Activity nextScreen(Activity a) throws Exception {
        Activity child = open(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return child;
    }

    private static void tap(Activity a, String text) {
        waitFor(() -> rowShowing(a.getWindow().getDecorView(), text) != null);
        rowShowing(a.getWindow().getDecorView(), text).performClick();
        settle();
    }

    private static BaseDialog shownDialog(Activity a, String tag) {
        return (BaseDialog) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The innermost list row (lists laid out tall enough to bind every row) that shows text. */
    private static View rowShowing(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text) ? v : null;
        }
        if (v instanceof RecyclerView) {
            v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
            v.layout(0, 0, 1080, 20000);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i), found = rowShowing(child, text);
            if (found != null && (!(v instanceof RecyclerView) || found.getParent() instanceof RecyclerView)) {
                return found;
            } else if (found != null && child.hasOnClickListeners()) {
                return child;
            }
        }
        return null;
    }
}
