// Stand-in for the way from this machine to the code's own server address: the SOCKS5 proxy at
// 127.0.0.1:1080 that surefire's argLine names (socksProxyHost/socksProxyPort), through which Java
// opens every socket to an address off this machine (loopback stays direct). It takes CONNECT
// without authentication only to 203.0.113.10, the server address Def.IP starts with, and joins it
// to 127.0.0.1 on the same port (the match stand-in on 4150); every other destination is refused
// (reply 2, not allowed), so nothing leaves the machine.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class SocksStandIn {
    public static final int PORT = 1080;
    static final String SERVER = "203.0.113.10";

    private static SocksStandIn instance;
    final ServerSocket server;

    private SocksStandIn() throws IOException {
        server = Wire.listen("socks", PORT);
        Wire.acceptAll(server, "socks", this::serve);
    }

    public static synchronized SocksStandIn start() throws IOException {
        if (instance == null) instance = new SocksStandIn();
        return instance;
    }

    /** The greeting (answered "no authentication"), then the request: VER CMD RSV ATYP address port. */
    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            // The version byte and the offered methods go unchecked and method 0 is always chosen,
            // where a SOCKS5 server answers 0xFF when it accepts none of the offered methods.
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[] {5, 0});
            byte[] head = new byte[4];
            in.readFully(head);
            byte[] addr = new byte[head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte()];
            in.readFully(addr);
            int port = in.readUnsignedShort();
            String host = head[3] == 3 ? new String(addr, StandardCharsets.US_ASCII) : InetAddress.getByAddress(addr).getHostAddress();
            // A command other than CONNECT gets reply 2 here, where a SOCKS5 server that lacks the
            // command answers 7.
            if (head[1] != 1 || !host.equals(SERVER)) {
                System.out.println("[socks] refused " + host + ":" + port);
                out.write(new byte[] {5, 2, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            Socket to;
            try {
                to = new Socket("127.0.0.1", port);
            } catch (IOException e) {
                out.write(new byte[] {5, 5, 0, 1, 0, 0, 0, 0, 0, 0});   // connection refused
                return;
            }
            out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port});
            Thread back = new Thread(() -> pipe(to, c), "socks-back");
            back.setDaemon(true);
            back.start();
            pipe(c, to);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Copies one direction until its end, then closes both sockets (the other direction ends with them). */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed
        }
    }
}
