package com.solriria.admin;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelrono.db.GreenDao;
import com.work.api.open.ApiClient;
import com.work.util.SharedUtils;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Starts the app's preferences, the image pipeline, the photo picker, the local user store and the server address. The
 * address is the system property "solriria.server" when set, otherwise the server_host setting.
 */
public class SolririaApplication extends Application {

    private static boolean sCarOA;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedUtils.init(this);
        sCarOA = getResources().getBoolean(R.bool.car_oa);
        Fresco.initialize(this);
        GalleryFinal.init(this);
        GreenDao.init(this);
        ApiClient.getApiConfig().setHost(System.getProperty("solriria.server", getString(R.string.server_host)));
    }

    /**
     * True for the CarOA build of the app (the car_oa setting).
     */
    public static boolean isCarOA() {
        return sCarOA;
    }

    /**
     * The launcher icon's badge follows the app's notifications: zero clears them, which removes
     * the badge.
     */
    public void topBadgeNumber(int number) {
        if (number == 0) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }
}
