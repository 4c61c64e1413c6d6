// Stand-in helper for the wire format of the match and game servers (what BaseThread,
// PackageHelper and AgEncrypt do on the client side): frames of u16le length, u16le opcode and a
// body encrypted with AES/CFB/NoPadding, every frame starting again from the fixed IV.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    static final Charset GB = Charset.forName("GB2312");
    static final byte[] IV = {21, -1, 1, 0, 0x34, -85, 0x4C, -45, 0x55, -2, -95, 34, 8, 0x4F, 0x13, 7};

    /** One end of a connection: reads and writes frames under the current key. */
    static final class Conn {
        final java.net.Socket sock;
        final DataInputStream in;
        final OutputStream out;
        byte[] key = new byte[32];

        Conn(java.net.Socket s) throws IOException {
            sock = s;
            in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
        }

        /** Reads one frame: returns {opcode, body} (body decrypted, maybe empty). */
        Object[] read() throws IOException {
            int len = u16(in.readUnsignedByte(), in.readUnsignedByte());
            int op = u16(in.readUnsignedByte(), in.readUnsignedByte());
            byte[] body = new byte[len];
            in.readFully(body);
            return new Object[] {op, crypt(Cipher.DECRYPT_MODE, key, body)};
        }

        synchronized void send(int op, Out body) throws IOException {
            byte[] b = body.bytes();
            if (b.length == 0) b = new byte[] {0};   // the client drops empty frames
            Out f = new Out().s(b.length).s(op);
            f.raw(crypt(Cipher.ENCRYPT_MODE, key, b));
            out.write(f.bytes());
            out.flush();
        }

        /** Breaks the connection (a reset, no goodbye): the client finds out at its next send, as when the network is lost. */
        void drop() throws IOException {
            if (sock.isClosed()) return;
            sock.setSoLinger(true, 0);
            sock.close();
        }

        /** The key exchange: 11 gets 12 with a new random key, which both ends use from then on. */
        void exchangeKey(java.util.Random rnd) throws IOException {
            byte[] k = new byte[16];
            rnd.nextBytes(k);
            send(12, new Out().b(k.length).raw(k));
            key = k;
        }
    }

    /**
     * Binds a loopback server socket. Each Robolectric sandbox loads these classes anew, so the
     * socket is kept in the system properties (java.net is shared) and a new sandbox takes the
     * port over from the one before.
     */
    static java.net.ServerSocket listen(String name, int port) throws IOException {
        Object old = System.getProperties().get("standin." + name);
        if (old instanceof java.net.ServerSocket) ((java.net.ServerSocket) old).close();
        java.net.ServerSocket s = new java.net.ServerSocket();
        s.setReuseAddress(true);
        s.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName("127.0.0.1"), port), 50);
        System.getProperties().put("standin." + name, s);
        return s;
    }

    /** Accepts on {@code server} in a daemon thread; each connection is served in a daemon thread of its own. */
    static void acceptAll(java.net.ServerSocket server, String name, java.util.function.Consumer<java.net.Socket> serve) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    java.net.Socket s = server.accept();
                    Thread c = new Thread(() -> serve.accept(s), name + "-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "-standin");
        t.setDaemon(true);
        t.start();
    }

    static int u16(int lo, int hi) { return lo | hi << 8; }

    static byte[] crypt(int mode, byte[] key, byte[] b) {
        if (b.length == 0) return b;
        try {
            Cipher c = Cipher.getInstance("AES/CFB/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return c.doFinal(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Little-endian writer (PackageHelper's insert* as the server's get* expect). */
    static final class Out {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        Out i(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        Out s(int v) { b.write(v); b.write(v >> 8); return this; }
        Out b(int v) { b.write(v); return this; }
        Out l(long v) { i((int) v); return i((int) (v >>> 32)); }
        Out raw(byte[] r) { b.write(r, 0, r.length); return this; }
        /** u8 length (0xFF + u16 when longer) then GB2312 bytes, as getString() reads it. */
        Out str(String v) {
            byte[] r = v.getBytes(GB);
            if (r.length >= 0xff) { b(0xff); s(r.length); } else b(r.length);
            return raw(r);
        }
        byte[] bytes() { return b.toByteArray(); }
    }

    /** Little-endian reader of a client body. Reads past the end give zeros. */
    static final class In {
        final byte[] d; int p;
        In(byte[] d) { this.d = d; }
        int b() { return p < d.length ? d[p++] & 0xff : 0; }
        int s() { return (short) (b() | b() << 8); }
        int i() { return b() | b() << 8 | b() << 16 | b() << 24; }
        byte[] raw(int n) { byte[] r = new byte[n]; for (int k = 0; k < n; k++) r[k] = (byte) b(); return r; }
        String str() { int n = b(); if (n == 0xff) n = s() & 0xffff; return new String(raw(Math.min(n, d.length - p)), GB); }
        boolean more() { return p < d.length; }
    }

    static String md5(String s) {
        try {
            byte[] h = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Wire() {}
}
