package com.bravonor.ht_alpha.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends message to host:port on a worker thread, ends its side of the connection, reads the
 * reply to the end and hands it, trimmed, to onFinished on the UI thread. It may be executed from
 * any thread. A connection that fails gives an empty reply.
 */
public abstract class AsyncTcpClient {

    private static final String TAG = "AsyncTcpClient";

    private final String host;
    private final int port;
    private final String message;

    public AsyncTcpClient(Context context, String host, int port, String message) {
        this.host = host;
        this.port = port;
        this.message = message;
    }

    protected abstract void onFinished(String result);

    public void execute() {
        new Thread(() -> {
            String reply = "";
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 10000);
                socket.setSoTimeout(30000);
                OutputStream out = socket.getOutputStream();
                out.write(message.getBytes(StandardCharsets.UTF_8));
                out.flush();
                socket.shutdownOutput();
                reply = AsyncHttpClient.readAll(socket.getInputStream()).trim();
            } catch (IOException e) {
                Log.e(TAG, host + ":" + port + ": " + e.getMessage());
            }
            final String finalReply = reply;
            new Handler(Looper.getMainLooper()).post(() -> onFinished(finalReply));
        }).start();
    }
}
