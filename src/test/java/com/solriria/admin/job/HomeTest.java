package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.ApprovalActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.VehicleActivity;
import com.solriria.admin.activity.WebHighActivity;
import com.solriria.admin.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home tab. */
public class HomeTest extends AppTestBase {
    @Test
    public void homeShowsBroadcastsBannerBadgesAndOpensMenuEntries() throws Exception {
        signIn();
        // the app started again with the stored user; coming back to it later refreshes the counts
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        RecyclerView list = home.getRecyclerView();
        waitFor(() -> row(list, "车辆管理") != null);
        // the notice and the orders come in separate answers and both tickers turn every 5 s; each shows
        // its text on alternate turns here, and the two can be a turn apart, so each is awaited on its own
        String notice = tickerScreen(main, "公告：");
        assertTrue(notice, notice.contains("公告：车辆年检季到了，请及时安排车辆年检。"));
        String orders = tickerScreen(main, "发布了运力订单");
        assertTrue(orders, orders.matches("(?s).*\\n\\d\\d-\\d\\d\t顺\\*\\*车队发布了运力订单 ￥[23]00\\n.*"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_cast).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());

        app.pause().resume();
        list.scrollToPosition(3);
        waitFor(() -> row(list, "用车审批") != null && badge(list, "用车审批").getVisibility() == View.VISIBLE);
        for (String approval : new String[]{"用车审批", "维保审批", "报销审批", "请假审批"}) {
            assertEquals(approval, "1", badge(list, approval).getText().toString());
        }
        assertEquals(View.GONE, badge(list, "调度任务").getVisibility());

        Intent intent = fromHome(main, "用车审批").getIntent();
        assertEquals(ApprovalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vehicle", intent.getStringExtra(ApprovalActivity.class.getName()));

        list.scrollToPosition(1);
        settle();
        assertTrue(fromHome(main, "车辆") instanceof VehicleActivity);

        list.scrollToPosition(5);
        settle();
        intent = fromHome(main, "帮助中心").getIntent();
        assertEquals(WebHighActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/oss/help\\.html"));
    }

    /** The screen once a ticker shows text, the clock moving on in half-second steps until it does. */
    private static String tickerScreen(MainActivity main, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return screenText(main).contains(text);
        });
        return screenText(main);
    }

    private static TextView badge(View list, String title) {
        return row(list, title).findViewById(R.id.badge);
    }
}
