/*
 * Opens the dialer with the number filled in using ACTION_DIAL, which places no call and needs no
 * call permission; the new-task flag lets a non-activity context start it.
 */
package com.work.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话
 */
public class PhoneUtils {

    /**
     * 打开拨号界面并填好号码
     */
    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
