package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the assembly station: sends one "<result>#<serial>" line to the handheld's
 * ServerThread port, as the station does when it has checked an assembly.
 *
 *     java stubs/hosts/standin/AssemblyStation.java <handheld host> 5050 OK#01-00001
 */
public class AssemblyStation {

    public static void send(String host, int port, String message) throws IOException {
        try (Socket socket = new Socket(host, port)) {
            OutputStream out = socket.getOutputStream();
            out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: AssemblyStation <handheld host> <port> <result>#<serial>");
            System.exit(2);
        }
        send(args[0], Integer.parseInt(args[1]), args[2]);
        System.out.println("sent " + args[2] + " to " + args[0] + ":" + args[1]);
    }
}
