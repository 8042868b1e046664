package com.solriria.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solriria.admin.activity.LoginActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.backend.BackendServer;
import com.work.api.open.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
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
        return open(MainActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /** Builds the activity that an intent names, as Android would after startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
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
}
