/*
 * Tests signing in with an SMS code. A correct code stores a user with a token and the phone
 * number, and the main screen then shows its four tabs. A wrong code stores no token and starts
 * nothing. After a correct code, a newly launched LoginActivity finds the stored user, starts
 * MainActivity and finishes itself.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.LoginActivity;
import com.solriria.admin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Start and sign in. */
public class SignInTest extends AppTestBase {
    @Test
    public void signInStoresTheUserAndShowsTheFourTabs() throws Exception {
        MainActivity main = signIn();
        assertFalse(GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getToken().isEmpty());
        String screen = screenText(main);
        for (String tab : new String[]{"首页", "地图", "发现", "我的"}) {
            assertTrue(tab, screen.contains(tab));
        }
        assertEquals(PHONE, GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getPhone());
    }

    @Test
    public void aWrongCodeIsRefusedAndAStoredUserSkipsSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        login.findViewById(R.id.send).performClick();
        waitFor(() -> server.lastSms(PHONE) != null);
        // The regex keeps the first run of six digits in the message, so a message containing
        // "123456" yields "123456".
        String code = server.lastSms(PHONE).replaceAll(".*?(\\d{6}).*", "$1");
        EditText typed = login.findViewById(R.id.sms_code);
        // The last digit is changed so that the code always differs: a final '0' becomes '1' and
        // any other digit becomes '0', so 123456 is typed as 123450.
        typed.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        for (User user : GreenDao.getSession().getUserDao().queryBuilder().list()) {
            assertTrue(user.getToken() == null || user.getToken().isEmpty());
        }

        typed.setText(code);
        login.findViewById(R.id.submit).performClick();
        // Only peeks, so the started activity stays queued.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A second LoginActivity, built after the correct code, sees the stored user; it starts
        // MainActivity without the form and finishes.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
