package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the label print controller (the app's "lpc_host" and "lpc_port" settings): a plain
 * TCP server that takes the label text the app sends, up to the end of the sender's side of the
 * connection, shows it and answers OK.
 */
public class LabelPrintController {

    private final ServerSocket server;
    /** Every label text taken, oldest first. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** Starts the controller on port (0 picks a free one) of this machine. */
    public LabelPrintController(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this::serve, "label-print-controller");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String label = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("[label print controller] printing:\n" + label);
                received.add(label);
                OutputStream out = socket.getOutputStream();
                out.write("OK".getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.err.println("[label print controller] " + e.getMessage());
                }
            }
        }
    }
}
