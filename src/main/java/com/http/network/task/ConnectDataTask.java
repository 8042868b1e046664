/*
 * The do methods pick GET, POST or download and call execute. execute runs connect on a shared
 * pool of daemon threads, sets code -2 on any exception, and then posts the listener call to the
 * main looper. The JSON reader fills the params' own response bean, so the listener receives that
 * same object.
 */
package com.http.network.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.http.network.RequestParams;
import com.http.network.model.ResponseWork;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one call on a background thread, parses the answer into the response object, and hands
 * both back to the listener on the main thread. Any network, HTTP or parse failure becomes code -2.
 */
public class ConnectDataTask {

    private static final String TAG = "ConnectDataTask";
    /**
     * The cached pool starts a thread for each concurrent call and reuses idle ones. The threads
     * are daemons, so they do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final RequestParams mParams;

    public ConnectDataTask(RequestParams params) {
        mParams = params;
    }

    /**
     * The JSON goes in the query string as json=...
     */
    public void doGet() {
        execute(false, null);
    }

    /**
     * The JSON is the body.
     */
    public void doPost() {
        execute(true, null);
    }

    /**
     * The body of a plain GET of the address is saved to file.
     */
    public void doDownFile(File file) {
        execute(false, file);
    }

    private void execute(final boolean post, final File file) {
        // The bean is fetched before connecting so the catch block can mark it even after a
        // partial parse; any fields read before the failure stay set alongside code -2.
        EXECUTOR.execute(() -> {
            ResponseWork resp = mParams.getResp();
            try {
                connect(post, file);
            } catch (Exception e) {
                Log.w(TAG, mParams.getUrl(), e);
                resp.setCode(-2);
                resp.setMessage("网络异常");
            }
            // A Handler on the main looper delivers the result, so listeners may touch views.
            // Exceptions thrown by onResult are logged here, not rethrown.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mParams.getListener() == null) {
                    return;
                }
                try {
                    mParams.getListener().onResult(mParams.getReq(), resp);
                } catch (Exception e) {
                    Log.e(TAG, "onResult", e);
                }
            });
        });
    }

    private void connect(boolean post, File file) throws IOException {
        String url = mParams.getUrl();
        // Only a plain GET gets the query; a download uses the address as given. Example: "a?x=1"
        // becomes "a?x=1&json=" followed by the JSON URL-encoded as UTF-8.
        if (!post && file == null) {
            url += (url.contains("?") ? "&" : "?") + "json=" + URLEncoder.encode(mParams.getJson(), "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            // The connect timeout is fixed at 15 s. The read timeout comes from the request bean
            // and is 15000 ms unless changed.
            conn.setReadTimeout(mParams.getReq().getTimeReadOut());
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(mParams.getJson().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200 is thrown and ends up as code -2 in execute.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                if (file != null) {
                    file.getParentFile().mkdirs();
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    // readerForUpdating fills the existing response bean instead of creating a new
                    // one; this is how code and message reach the listener.
                    ObjectMapperFactory.getObjectMapper().readerForUpdating(mParams.getResp()).readValue(in);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
