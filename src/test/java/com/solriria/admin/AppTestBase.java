package com.solriria.admin;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.LoginActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.dialog.BaseDialog;
import com.solriria.backend.BackendServer;
import com.work.api.open.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host part shared by the tests and the start: the backend stand-in on loopback (in-process, or
 * the process named by -Dsolriria.server with its SMS log in -Dsolriria.smslog), signing in the
 * way a user does, waiting for responses and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800138000";
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        String host = System.getProperty("solriria.server");
        if (host == null) {
            server = new BackendServer(0, "stubs/backend/data.json");
            server.start();
            host = "http://127.0.0.1:" + server.getPort();
        }
        ApiClient.getApiConfig().setHost(host);
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (responses come back from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests come back, for screens whose answer changes nothing we can wait on. */
    /**
     * Taps the screen's submit while its picked photo is gone, so the upload fails: the error toast
     * shows and the loader closes. The photo is then put back.
     */
    public static void submitWithAFailedUpload(Activity screen, File photo) throws Exception {
        File moved = new File(photo.getParentFile(), "moved-" + photo.getName());
        Files.move(photo.toPath(), moved.toPath());
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> "图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Files.move(moved.toPath(), photo.toPath());
    }

    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public String lastSms(String phone) throws Exception {
        if (server != null) {
            return server.lastSms(phone);
        }
        String text = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("solriria.smslog")))) {
            if (line.contains(phone)) {
                text = line;
            }
        }
        return text;
    }

    /** Starts the launcher, signs in with the SMS code the backend sent, and returns the main screen. */
    public MainActivity signIn() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.phone)).setText(PHONE);
        activity.findViewById(R.id.send).performClick();
        waitFor(() -> {
            try {
                return lastSms(PHONE) != null;
            } catch (Exception e) {
                return false;
            }
        });
        Matcher code = Pattern.compile("(\\d{4,6})").matcher(lastSms(PHONE).replace(PHONE, ""));
        code.find();
        ((EditText) activity.findViewById(R.id.sms_code)).setText(code.group(1));
        activity.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return (MainActivity) nextScreen(activity);
    }

    /** Builds the activity that an intent names, as Android would after startActivity (a screen opened directly; see nextScreen and fromHome). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The texts a user sees on the screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first list under root whose adapter is of type adapter. */
    public static RecyclerView list(View root, Class<?> adapter) {
        RecyclerView found = root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter()) ? (RecyclerView) root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = list(((ViewGroup) root).getChildAt(i), adapter);
        }
        return found;
    }

    public static String text(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return view == null || view.getVisibility() != View.VISIBLE ? "" : text;
    }

    /** Taps the item titled title of the popup menu shown last (a title bar's, a row's, a dialog's or a map's). */
    public static void pickMenu(String title) {
        settle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.contentEquals(((MenuItem) items.getItemAtPosition(i)).getTitle())) {
                items.performItemClick(null, i, i);
            }
        }
    }

    /** Types text into the field id of activity (replacing what it held) and lets what it sets off run. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    /** Waits for child to finish, hands the result it finished with back to parent (which started it) and lets parent act on it. */
    public static void backTo(Activity child, Activity parent) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Lets delayed work run: a pull-down reload starts 100 ms after it is asked for. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }


    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog shown on a with the tag, once it is shown. */
    public static BaseDialog dialog(Activity a, String tag) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag(tag) != null);
        return (BaseDialog) fm.findFragmentByTag(tag);
    }

    public static void confirm(Activity a) {
        dialog(a, "delete").findViewById(R.id.confirm).performClick();
    }

    /** Opens the home menu entry titled exactly entry, as a user taps it. */
    public static Activity fromHome(MainActivity main, String entry) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the main screen's permission requests
        }
        tap(main, entry);
        return nextScreen(main);
    }

    /** Lets what a did start a screen, then opens it (the latest start), letting its delayed first pull-down refresh run. */
    public static Activity nextScreen(Activity a) throws Exception {
        settle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        Activity child = open(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return child;
    }

    /** Clicks the view that opens a picker, picks the row showing text there and hands it back. */
    public static void pickRow(Activity parent, int opener, String text) throws Exception {
        parent.findViewById(opener).performClick();
        Activity child = nextScreen(parent);
        tap(child, text);
        backTo(child, parent);
    }

    /**
     * The row under v that shows text (a TextView with exactly that text), lists laid out tall enough to
     * bind every row: the innermost list's row that takes clicks, or the TextView itself when it is a
     * list's row or in no list; null when nothing visible shows it.
     */
    public static View row(View v, String text) {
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
            View child = ((ViewGroup) v).getChildAt(i), found = row(child, text);
            if (found != null && (!(v instanceof RecyclerView) || found.getParent() instanceof RecyclerView)) {
                return found;
            } else if (found != null && child.hasOnClickListeners()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Taps text on a once it is shown: the list row that shows it (see row), or the nearest view holding
     * it that takes clicks (a tab, a tree node, a settings entry); then lets the tap act.
     */
    public static void tap(Activity a, String text) {
        waitFor(() -> row(a.getWindow().getDecorView(), text) != null);
        View v = row(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The list row of a task, found by a text of its nested stop or driver lists. */
    public static View taskRow(Activity list, String text) {
        waitFor(() -> row(list.getWindow().getDecorView(), text) != null);
        View v = row(list.getWindow().getDecorView(), text);
        while (v.getParent() != ((BaseActivity) list).getRecyclerView()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The title bar's right-hand button: its text, or the view the screen put there. */
    public static View titleButton(Activity a) {
        View right = a.findViewById(R.id.base_title_right);
        ViewGroup bar = (ViewGroup) right.getParent();
        return right.getVisibility() == View.VISIBLE ? right : bar.getChildAt(bar.getChildCount() - 1);
    }
}
