/*
 * Binds the listening socket in the constructor, so construction throws IOException if the port
 * cannot be bound. run accepts one connection at a time, passes the trimmed first line to
 * updateStatus on this thread and closes the connection. The loop ends only after stopServer
 * closes the socket.
 */
package com.bravonor.ht_alpha.lib;

import android.util.Log;

import com.bravonor.ht_alpha.Pokayoke_Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Listens on PORT for the assembly station, which sends one "<result>#<serial no>" line per
 * connection; each line is handed to the pokayoke screen's updateStatus.
 */
public class ServerThread extends Thread {

    public static final int PORT = 5050;
    private static final String TAG = "ServerThread";

    private final Pokayoke_Activity activity;
    private final ServerSocket serverSocket;

    public ServerThread(Pokayoke_Activity activity) throws IOException {
        this.activity = activity;
        serverSocket = new ServerSocket();
        // Set before bind, so a new instance can bind the port soon after an earlier one closed
        // it.
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(PORT));
    }

    @Override
    public void run() {
        // After stopServer, accept throws. The exception is logged, and this check then ends the
        // loop.
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept();
                 BufferedReader reader = new BufferedReader(
                         new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                // Only the first line is used. It is null when the peer closes without sending
                // anything.
                String message = reader.readLine();
                if (message != null) {
                    // Runs on this server thread, not the UI thread.
                    activity.updateStatus(message.trim());
                }
            } catch (IOException e) {
                Log.d(TAG, "server: " + e.getMessage());
            }
        }
    }

    public void stopServer() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
    }
}
