// Stand-in for the Umeng analytics SDK's MobclickAgent (a remote analytics service): page sessions
// and sign-off are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignOff() {
    }
}
