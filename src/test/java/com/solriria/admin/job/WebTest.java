/*
 * Checks that each screen showing a web page loads the expected address into its WebView, reading
 * the last loaded URL from Robolectric's WebView shadow. Several addresses carry the signed-in
 * user's token and the app's versionCode, so both are read once at the start. The url helper finds
 * the first WebView under an activity's window depth-first. The fuel case also answers a
 * permission request and waits for the page to reload with a host-issued authCode, and the map
 * case goes through the vehicle search and info dialog to reach the live and recorded video pages.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The web pages, each loaded with the extras its screen is given. */
public class WebTest extends AppTestBase {

    @Test
    public void eachScreenLoadsItsPage() throws Exception {
        MainActivity main = signIn();
        // The token is taken from the first user row that GreenDao stored at sign-in, so the test
        // uses the same value the app puts into the URLs.
        String token = GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getToken();
        // versionCode comes from the package info because the shop and discover addresses include
        // it as their version parameter.
        int version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode;
        View home = main.getCurrentFragment().getView();

        // home: the logo opens the service chat, the shop banner the store, a link entry its page
        home.findViewById(R.id.logo).performClick();
        assertEquals("https://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&cp=" + PHONE
                + "&cr=app&cw=ANDRIOD_APP&siteToken=YOUR_SITE_TOKEN", url(nextScreen(main)));
        home.findViewById(R.id.shopping_layout).performClick();
        assertEquals("https://store.example/shop?token=" + token + "&version=" + version, url(nextScreen(main)));
        // The help page is served by a local host on a port that changes, so only the form of the
        // address is checked.
        assertTrue(url(fromHome(main, "帮助中心")).matches("http://127\\.0\\.0\\.1:\\d+/oss/help\\.html"));

        // refuelling: the partner's page, then the same page signed with the code the host gives
        Activity comeOn = fromHome(main, "加油");
        ShadowActivity.PermissionsRequest asked = shadowOf(comeOn).getLastRequestedPermission();
        // The fuel screen asks for permissions when it opens; -1 is
        // PackageManager.PERMISSION_DENIED, so both are refused, and the page must still load.
        comeOn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1}); // declined
        assertEquals("https://open.czb365.com/redirection/todo?platformType=YOUR_PLATFORM_TYPE&platformCode=" + PHONE, url(comeOn));
        // The first load uses the phone as platformCode. The screen then fetches a code and
        // reloads a slightly different path with authCode, a 32-character word string, so the test
        // waits for that second load.
        waitFor(() -> url(comeOn).matches("https://open\\.czb365\\.com/redirection/todo/\\?platformType=YOUR_PLATFORM_TYPE&authCode=\\w{32}"));

        // the discover tab
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        // Tab 2 shows its page inside the current fragment and not in a new activity, so the
        // WebView is read from the fragment's view.
        assertEquals("https://shop.fleetdesk.example/discover?token=" + token + "&version=" + version,
                shadowOf((WebView) main.getCurrentFragment().getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // the map: a vehicle's live video, then from its menu the recorded video
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        Fragment map = main.getCurrentFragment();
        // The test waits until the map's drawer menu holds three children before using the search
        // box.
        waitFor(() -> ((ViewGroup) map.getView().findViewById(R.id.drawer_menu_layout)).getChildCount() == 3);
        ((EditText) map.getView().findViewById(R.id.search)).setText("粤B12345");
        RecyclerView found = map.getView().findViewById(R.id.recycler_view);
        // Searching 粤B12345 narrows the list to one row, whose click opens the vehicle_info dialog
        // fragment.
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        waitFor(() -> map.getChildFragmentManager().findFragmentByTag("vehicle_info") != null);
        View info = ((DialogFragment) map.getChildFragmentManager().findFragmentByTag("vehicle_info")).getView();
        info.findViewById(R.id.video).performClick();
        Activity live = nextScreen(main);
        // The live-video address carries the vehicle's IMEI along with the token.
        assertEquals("https://www.video-portal.example/mobile/live.html?token=" + token + "&imei=860000000000001", url(live));
        live.findViewById(R.id.more).performClick();
        pickMenu("历史视频");
        Activity record = nextScreen(live);
        assertEquals("https://www.video-portal.example/mobile/live.record.html?token=" + token + "&imei=860000000000001", url(record));
        // The recorded-video screen shows the plate as well as loading its page.
        assertTrue(screenText(record).contains("粤B12345"));

        // me: the operation guide
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        // The "me" tab's entries are found by their text in the first list under the fragment's
        // view.
        row(list(main.getCurrentFragment().getView(), RecyclerView.Adapter.class), "操作指南").performClick();
        Activity guide = nextScreen(main);
        // The guide address comes from a string resource, not a fixed literal.
        assertEquals(main.getString(R.string.solriria_help_web), url(guide));
        assertTrue(screenText(guide).startsWith("操作指南"));
    }

    /**
     * The page is read from the activity's window, so it works for any screen without knowing its
     * WebView's id.
     */
    private static String url(Activity activity) {
        return shadowOf((WebView) web(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, else the first WebView
     * among its descendants in child order, or null when there is none; the loop stops as soon as
     * one is found.
     */
    private static View web(View view) {
        View found = view instanceof WebView ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = web(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
