/*
 * Tests the two ways a session ends: the user logs out from the settings screen, or the server
 * refuses the stored token when the app starts. Both cases are checked by assertSignedOut, which
 * requires that no stored user keeps a token and that LoginActivity is started with
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.LoginActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Session end. */
public class SessionTest extends AppTestBase {
    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = signIn();
        tap(main, "我的");
        RecyclerView menu = main.getCurrentFragment().getView().findViewById(R.id.user_list);
        // 设置 is the last entry of the "我的" menu, so the list is scrolled to it and laid out before
        // it is tapped.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        settle();
        tap(main, "设置");
        SettingActivity setting = (SettingActivity) nextScreen(main);
        setting.findViewById(R.id.logout).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("logout_app");
        assertTrue(text(dialog.getView()).contains("确定退出当前账号吗？"));
        dialog.getView().findViewById(R.id.confirm).performClick();
        assertSignedOut(setting);
    }

    @Test
    public void aTokenTheServerDoesNotKnowSignsOut() throws Exception {
        signIn();
        // The stored token is replaced with one the server never issued, and the user is kept in
        // the store.
        UserDao users = GreenDao.getSession().getUserDao();
        User user = users.queryBuilder().list().get(0);
        user.setToken("0123456789abcdef");
        users.update(user);
        // With a user stored, LoginActivity goes straight to MainActivity, and MainActivity's
        // first request carries the refused token.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = (MainActivity) nextScreen(launcher);
        // the latest start without a component is the map tab's location permission request
        waitFor(() -> shadowOf(main).peekNextStartedActivity().getComponent() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertSignedOut(main);
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so this helper must run once per
     * started activity, after the sign-out has happened.
     */
    private static void assertSignedOut(Activity activity) {
        for (User user : GreenDao.getSession().getUserDao().queryBuilder().list()) {
            assertTrue(user.getToken() == null || user.getToken().isEmpty());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
