package com.solriria.admin;

import android.app.Activity;
import android.content.Intent;

import com.solriria.admin.activity.MainActivity;

import org.junit.Test;

/**
 * The start (README): the app under Robolectric from its launcher, signed in against the backend
 * stand-in, printing what is on screen; -Dscreen=<class name> then opens that screen the way the
 * home menu does (by class name) and prints it too. Run through start.sh.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity main = signIn();
        System.out.println("===== " + main.getClass().getName() + "\n" + screenText(main));
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            Intent intent = new Intent().setClassName(main, screen);
            Activity activity = open(intent);
            System.out.println("===== " + screen + "\n" + screenText(activity));
        }
    }
}
