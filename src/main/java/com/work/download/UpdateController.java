/*
 * Downloads a file from a URL on a new thread into the app's cache directory, naming it after the
 * URL's last path segment, and can report progress and the outcome in one notification. init must
 * run first: it stores the application context and the notification manager, and on Android O and
 * later it creates the low-importance channel the notifications use. beginDownLoad starts the
 * thread, download streams the body and calls showNotification whenever the whole percentage
 * changes, and the final success or error notice replaces the progress one because all of them
 * share one id.
 */
package com.work.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.solriria.admin.R;
import com.work.util.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到应用的缓存目录，进度和结果显示在通知栏
 */
public class UpdateController {

    private static final String CHANNEL_ID = "update_download";
    /**
     * Every notification here uses this one id, so each update replaces the previous one instead
     * of stacking.
     */
    private static final int NOTIFY_ID = 0x5550;

    private Context mContext;
    private NotificationManager mNotificationManager;

    public void init(Context context) {
        // Keeps the application context, so the controller does not hold on to the caller's
        // activity.
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so creation is skipped below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.update_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * 在后台线程下载；isNotify为true时在通知栏显示下载进度和结果
     */
    public void beginDownLoad(final String url, final boolean isNotify) {
        // The network work runs off the calling thread; an IOException ends in the catch below,
        // where it is logged and shown only when isNotify is true, and it never reaches the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url, isNotify);
                    if (isNotify) {
                        showNotification(android.R.drawable.stat_sys_download_done, R.string.update_download_success, file.getAbsolutePath(), -1);
                    }
                } catch (IOException e) {
                    SLog.e("下载新版本失败：" + url + " " + e);
                    if (isNotify) {
                        showNotification(android.R.drawable.stat_notify_error, R.string.update_download_error, url, -1);
                    }
                }
            }
        }).start();
    }

    private File download(String url, boolean isNotify) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including a redirect, becomes an IOException, which
            // beginDownLoad reports as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String name = Uri.parse(url).getLastPathSegment();
            // An existing file with the same name is overwritten; a URL with no last path segment
            // is saved as update.apk.
            File file = new File(mContext.getCacheDir(), TextUtils.isEmpty(name) ? "update.apk" : name);
            // getContentLength returns -1 when the length is unknown, and then the percentage
            // below stays at 0.
            long total = connection.getContentLength();
            long count = 0;
            // Starts at -1 so the first chunk always posts a notification, even at 0%.
            int percent = -1;
            byte[] buffer = new byte[8192];
            // try-with-resources closes both streams before the file is returned or the exception
            // leaves.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    // With total 2,000,000 and count 500,000 this gives 25; the notification is
                    // reposted only when this integer changes, so there are at most 101 progress
                    // posts.
                    int now = total > 0 ? (int) (count * 100 / total) : 0;
                    if (isNotify && now != percent) {
                        percent = now;
                        showNotification(android.R.drawable.stat_sys_download, R.string.update_downloading, percent + "%", percent);
                    }
                }
            }
            return file;
        } finally {
            // Runs on success and on failure, after the streams have been closed.
            connection.disconnect();
        }
    }

    /**
     * progress为-1时不显示进度条
     */
    private void showNotification(int icon, int titleId, String text, int progress) {
        // A progress of 0 or more makes the notification ongoing with a bar out of 100; -1, used
        // for the final result, makes it dismissible with no bar, and setOnlyAlertOnce keeps the
        // repeated updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(mContext.getString(titleId))
                .setContentText(text)
                .setOngoing(progress >= 0)
                .setOnlyAlertOnce(true);
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        }
        mNotificationManager.notify(NOTIFY_ID, builder.build());
    }
}
