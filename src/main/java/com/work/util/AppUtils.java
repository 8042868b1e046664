/*
 * Reads this app's version name and code, and checks whether a package is installed, both through
 * PackageManager.getPackageInfo. A NameNotFoundException becomes null or false instead of
 * propagating.
 */
package com.work.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 本应用的版本名和版本号，取不到时为null
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 手机上是否装了这个包名的应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Immutable pair of the two values read in getAppInfo; its fields are final and have no
     * setters.
     */
    public static class AppInfo {
        private final String versionName;
        private final int versionCode;

        public AppInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
