/*
 * Registers a new company from the login screen in register mode, reading the SMS code from the
 * test server's last message. It then checks the stored user and the car-type dialog that the home
 * screen shows for the new account. Finally it checks that the server afterwards reports the
 * dialog as no longer needed. The menu data is compared by reference to tell that it was reloaded
 * after the types were saved.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.http.network.model.ResponseWork;
import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.LoginActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.HomeHighAdapter;
import com.solriria.admin.fragment.HomeFragment;
import com.work.api.open.Solriria;
import com.work.api.open.model.UpdateTokenResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Register a company. */
public class RegisterTest extends AppTestBase {
    /**
     * Used for the code request, the SMS lookup and the stored-user check, so all three refer to
     * the same account.
     */
    private static final String NEW_PHONE = "13700009999";

    @Test
    public void registerSavesTheCarTypesAndReloadsTheMenu() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.switch_mode).performClick();
        ((EditText) login.findViewById(R.id.phone)).setText(NEW_PHONE);
        login.findViewById(R.id.send).performClick();
        waitFor(() -> server.lastSms(NEW_PHONE) != null);
        ((EditText) login.findViewById(R.id.sms_code)).setText(server.lastSms(NEW_PHONE).replaceAll(".*?(\\d{6}).*", "$1"));
        ((EditText) login.findViewById(R.id.nickname)).setText("赵总");
        ((EditText) login.findViewById(R.id.company)).setText("新程物流");
        login.findViewById(R.id.submit).performClick();
        // Sign-up counts as done once a next screen is queued, and only then is the stored user
        // read.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Reads the first stored user, which after this sign-up is the new account.
        User user = GreenDao.getSession().getUserDao().queryBuilder().list().get(0);
        assertEquals("新程物流", user.getCompany());
        assertEquals(NEW_PHONE, user.getPhone());

        MainActivity main = (MainActivity) nextScreen(login);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        HomeHighAdapter menu = (HomeHighAdapter) home.getRecyclerView().getAdapter();
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("bullet") != null && !menu.getData().isEmpty());
        DialogFragment bullet = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("bullet");
        View dialog = bullet.getView();
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming with no type chosen toasts and leaves the dialog in place.
        assertEquals("请至少选择一种车辆类型", ShadowToast.getTextOfLatestToast());
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("bullet"));

        dialog.findViewById(R.id.car_type_1).performClick();
        dialog.findViewById(R.id.car_type_4).performClick();
        // Keeps the current list object. The wait then needs a different instance, which shows the
        // menu was replaced and not merely that the dialog closed.
        List<?> before = menu.getData();
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("bullet") == null && menu.getData() != before);
        assertFalse(menu.getData().isEmpty());

        ResponseWork[] token = new ResponseWork[1];
        // A fresh token call reads the account's flag from the server; false means the chosen
        // types were saved there.
        Solriria.getSession().updateToken((req, resp) -> token[0] = resp);
        waitFor(() -> token[0] != null);
        assertFalse(((UpdateTokenResp) token[0]).getData().getIsBullet());
    }
}
