/*
 * A subclass implements onFinished and calls execute. Each execute starts a new thread that posts
 * the body as UTF-8, reads the status and then the normal or error stream, and posts onFinished to
 * the main looper. readAll is package-visible and also drains the TCP client's replies.
 */
package com.bravonor.ht_alpha.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body to url on a worker thread and hands the response body and HTTP status to
 * onFinished on the UI thread. A request that fails gives an empty body and status -1.
 */
public abstract class AsyncHttpClient {

    private static final String TAG = "AsyncHttpClient";

    private final String url;
    private final String body;

    public AsyncHttpClient(Context context, String url, String body) {
        this.url = url;
        this.body = body;
    }

    protected abstract void onFinished(String result, int statusCode);

    public void execute() {
        new Thread(() -> {
            String result = "";
            // Stays -1 if an exception is thrown before getResponseCode returns.
            int status = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Timeouts are in milliseconds: 10 s to connect and 30 s for each read.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                // Statuses of 400 and above read the error stream, which may be null and then
                // gives "". For example, a 404 with no body gives ("", 404).
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                result = in == null ? "" : readAll(in);
                connection.disconnect();
            } catch (IOException e) {
                Log.e(TAG, url + ": " + e.getMessage());
            }
            final String finalResult = result;
            final int finalStatus = status;
            // Posting to the main looper runs onFinished on the UI thread, so it can touch views.
            new Handler(Looper.getMainLooper()).post(() -> onFinished(finalResult, finalStatus));
        }).start();
    }

    /**
     * Reads to end of stream in 4096-byte chunks, then closes the stream. Decoding the whole
     * buffer at once keeps a UTF-8 character intact when it is split across two chunks.
     */
    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
