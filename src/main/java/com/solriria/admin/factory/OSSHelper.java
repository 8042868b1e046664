/*
 * Runs each upload on a shared background pool and posts the outcome back through a Handler on the
 * main looper. asyncPut captures the current listener, put does the HTTP exchange and the reply
 * check, and the posted runnable turns a found url into onSuccess and anything else into onError.
 * The helper keeps no per-upload state, so several uploads can run at once, each answering its own
 * captured listener.
 */
package com.solriria.admin.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.ApiClient;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a local file to the server's file store: POST {host}/oss/upload?name=<file name> with
 * the file's bytes as the body. The reply's data holds the stored file's url and key, which the
 * listener gets on the main thread; any failure calls onError there instead.
 */
public class OSSHelper {

    private static final String TAG = "OSSHelper";
    /**
     * The cached pool creates threads as needed and reuses idle ones; they are daemon threads, so
     * they do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mHandler;
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        // Callbacks run on the context's main looper, where views can be touched.
        mHandler = new Handler(context.getMainLooper());
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    public void asyncPut(final String path) {
        // The listener in place now gets this upload's answer, even if it is replaced meanwhile.
        final OnOSSUploadFileListener listener = mListener;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String key = null;
                try {
                    // path() gives a missing node instead of null, so a reply without data yields
                    // null for both url and key.
                    JsonNode data = put(new File(path)).path("data");
                    url = data.path("url").asText(null);
                    key = data.path("key").asText(null);
                } catch (Exception e) {
                    Log.w(TAG, path, e);
                }
                // Copied into finals for the posted runnable.
                final String fileUrl = url;
                final String fileKey = key;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // Only the url decides success; the key may still be null.
                        if (fileUrl == null) {
                            listener.onError();
                        } else {
                            listener.onSuccess(fileUrl, fileKey);
                        }
                    }
                });
            }
        });
    }

    private static JsonNode put(File file) throws Exception {
        // The file name is URL-encoded as UTF-8 for the query string, so for example "a b.jpg"
        // becomes "a+b.jpg".
        URL url = new URL(ApiClient.getApiConfig().getHost() + "/oss/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // 15 seconds to connect and 60 seconds to read the reply.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The body length is known beforehand, so the file is streamed without being buffered
            // whole.
            conn.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = conn.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            // Any status other than 200 is a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                JsonNode reply = ObjectMapperFactory.getObjectMapper().readTree(in);
                // A missing code reads as -2, so only an explicit code 0 passes; otherwise the
                // server message becomes the exception text, which asyncPut only logs before
                // calling onError.
                if (reply.path("code").asInt(-2) != 0) {
                    throw new Exception(reply.path("message").asText());
                }
                return reply;
            }
        } finally {
            // Runs on every path, whether the upload succeeded or threw.
            conn.disconnect();
        }
    }

    public interface OnOSSUploadFileListener {

        void onSuccess(String url, String key);

        void onError();
    }
}
