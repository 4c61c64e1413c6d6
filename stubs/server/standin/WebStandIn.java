// Stand-in for the web side: the HTTP proxy at 127.0.0.1:5002 (surefire's http.proxyHost) that
// receives absolute URLs and answers, always with status 200, the web API
// http://203.0.113.10:5002/2.0jk/*.asp (app.md §3.6), the data-file zip, the update APK (with
// Range), the JY sign-in service (/jy/JYService.asmx/<method>) and, through BillingStandIn, the
// pay server pay.example:8001. Answers are computed from the request and the in-memory state of
// MatchStandIn; the data files come from stubs/server/data.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WebStandIn {
    public static final int PORT = 5002;
    public static final String BASE = "http://203.0.113.10:5002/2.0jk/";
    static final File DATA = new File("stubs/server/data");
    static final String[] FILES = {"winner_task.xml", "winner_cup.xml", "winner_prize.xml",
            "winner_prize_category.xml", "winner_award.xml", "GameDescr.xml"};

    private static WebStandIn instance;
    final ServerSocket server;
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The version update.asp offers; by default the manifest's versionName. */
    public volatile String offeredVersion = manifestVersion();
    final Map<String, String[]> jyUsers = new ConcurrentHashMap<>();   // name -> {id, password, nickname, sex}
    final Map<String, String> registered = new ConcurrentHashMap<>();  // numberid -> user name (reg.asp)
    final Map<String, List<String>> orders = new ConcurrentHashMap<>(); // numberid -> "goods|,,|state|,,|date|,,|num"
    int nextJyId = 5001;

    private WebStandIn() throws IOException {
        server = Wire.listen("web", PORT);
        Wire.acceptAll(server, "web", this::serve);
    }

    public static synchronized WebStandIn start() throws IOException {
        if (instance == null) instance = new WebStandIn();
        return instance;
    }

    public static WebStandIn get() { return instance; }

    /** Request lines received so far ("GET http://…"), in order. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(20000);
            InputStream in = sock.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            Map<String, String> headers = new HashMap<>();
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int k = h.indexOf(':');
                if (k > 0) headers.put(h.substring(0, k).trim().toLowerCase(), h.substring(k + 1).trim());
            }
            requests.add(line);
            int sp = line.indexOf(' '), ver = line.lastIndexOf(" HTTP/");
            String target = line.substring(sp + 1, ver > sp ? ver : line.length());
            Url uri = new Url(target.startsWith("/") ? "http://" + headers.get("host") + target : target);
            byte[] body;
            String contentType = "text/html; charset=utf-8";
            String range = null;
            int total = 0;
            if ("pay.example".equals(uri.getHost())) {
                // Only requests to pay.example have their body read, by Content-Length alone, so
                // chunked bodies are not decoded; a body sent with any other request is left
                // unread.
                byte[] posted = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                body = BillingStandIn.answer(uri.getPath(), query(uri.getRawQuery(), "UTF-8"),
                        new String(posted, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().startsWith("/jy/JYService.asmx/")) {
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                        + jy(uri.getPath().substring(19), query(uri.getRawQuery(), "UTF-8")) + "</string>").getBytes(StandardCharsets.UTF_8);
                contentType = "text/xml; charset=utf-8";
            } else if (uri.getPath().endsWith(".zip")) {
                body = zip();
                contentType = "application/zip";
            } else if (uri.getPath().endsWith(".apk")) {
                byte[] apk = apk();
                total = apk.length;
                body = apk;
                contentType = "application/vnd.android.package-archive";
                String r = headers.get("range");
                // For a 1000-byte APK, bytes=-100 gives from 900, to 999 and Content-Range bytes
                // 900-999/1000, and bytes=100- gives 100 to 999. The slice still goes out with
                // status 200, where an HTTP server answers 206 Partial Content.
                if (r != null && r.startsWith("bytes=")) {
                    String[] se = r.substring(6).split("-", -1);
                    int from = se[0].isEmpty() ? Math.max(0, total - Integer.parseInt(se[1])) : Integer.parseInt(se[0]);
                    int to = se[0].isEmpty() || se[1].isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(se[1]));
                    body = java.util.Arrays.copyOfRange(apk, Math.min(from, total), Math.max(from, to + 1));
                    range = "bytes " + from + "-" + to + "/" + total;
                }
            } else {
                String page = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
                String cs = page.equals("order.asp") || page.equals("check.asp") || page.startsWith("m") || page.equals("reg.asp") ? "GB2312" : "UTF-8";
                body = asp(page, query(uri.getRawQuery(), cs), line).getBytes(java.nio.charset.Charset.forName(cs));
            }
            OutputStream out = sock.getOutputStream();
            // Each connection carries one request and then closes, so keep-alive and pipelined
            // requests are not served as an HTTP server would serve them.
            StringBuilder h = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: ").append(contentType)
                    .append("\r\nContent-Length: ").append(body.length).append("\r\nConnection: close\r\n");
            if (range != null) h.append("Content-Range: ").append(range).append("\r\nAccept-Ranges: bytes\r\n");
            out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!line.startsWith("HEAD")) out.write(body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An absolute URL split by hand (the client's queries may hold characters URI rejects). */
    static final class Url {
        final String host, path, query;
        Url(String u) {
            String rest = u.substring(u.indexOf("://") + 3);
            int q = rest.indexOf('?'), sl = rest.indexOf('/');
            if (sl < 0 || (q >= 0 && q < sl)) sl = q < 0 ? rest.length() : q;
            String hp = rest.substring(0, sl);
            host = hp.contains(":") ? hp.substring(0, hp.indexOf(':')) : hp;
            path = q < 0 ? rest.substring(sl) : rest.substring(sl, q);
            query = q < 0 ? null : rest.substring(q + 1);
        }
        String getHost() { return host; }
        String getPath() { return path.isEmpty() ? "/" : path; }
        String getRawQuery() { return query; }
    }

    private String asp(String page, Map<String, String> q, String line) {
        MatchStandIn m = MatchStandIn.get();
        String numid = q.getOrDefault("numberid", "");
        MatchStandIn.Player p = m == null ? null : m.byNumid(MatchStandIn.num(numid));
        switch (page) {
            case "login.asp": return "0|127.0.0.1," + MatchStandIn.PORT;
            case "getxml.asp": return "0|" + md5(zip()) + "|" + BASE + "xml/Des_" + q.getOrDefault("id", "0") + ".zip|,|";
            case "update.asp": return offeredVersion + "|版本" + offeredVersion + "；修正若干问题|" + BASE + "apk/win_" + offeredVersion + ".apk";
            case "gonggao.asp": {
                int n = m == null ? 0 : m.byNumid.size();
                return "31|欢迎#欢迎来到斗地主;当前在线玩家" + n + "人;&祝您游戏愉快|,,|渠道#渠道号" + q.getOrDefault("cid", "?") + ";比赛每天开放;http://203.0.113.10:5002/2.0jk/news.asp?cid=" + q.getOrDefault("cid", "?");
            }
            case "advice.asp": case "errorlog.asp": return "0";
            case "check.asp": {
                String u = q.getOrDefault("userid", "");
                return "31|" + (m != null && m.hasAccount(u) || jyUsers.containsKey(u) ? 1 : 0);
            }
            case "reg.asp": {
                String u = q.getOrDefault("userid", "");
                if (registered.containsKey(numid)) return "31|2";
                if (u.isEmpty() || m == null || m.hasAccount(u)) return "31|1";
                registered.put(numid, u);
                int sex = MatchStandIn.num(q.getOrDefault("sex", "0"));
                m.addAccount(u, q.getOrDefault("pw", ""), q.getOrDefault("nickname", u), sex);
                if (p != null) { p.userid = u; p.nickname = q.getOrDefault("nickname", u); p.sex = sex; m.players.put("u:" + u, p); }
                return "31|0";
            }
            case "uinfo.asp": {
                if (p == null) return "31|" + numid + "|||0||0|0|1|0";
                return "31|" + p.numid + "|" + p.userid + "|" + p.nickname + "|" + p.sex + "|" + p.title
                        + "|" + p.hands + "|" + p.wins + "|" + Math.max(1, p.hands) + "|" + p.phone;
            }
            case "mhead.asp": case "mtitle.asp": case "mnickname.asp": case "mpw.asp": case "btel.asp": case "dbtel.asp": {
                if (p == null) return "31|1";
                if (page.equals("mhead.asp")) { int h = MatchStandIn.num(q.get("head")); p.sex = h > 1000 ? 1 : 0; p.headid = h; }
                if (page.equals("mtitle.asp")) p.title = q.getOrDefault("title", "");
                if (page.equals("mnickname.asp")) p.nickname = q.getOrDefault("nickname", p.nickname);
                if (page.equals("btel.asp")) p.phone = q.getOrDefault("tel", "0");
                if (page.equals("dbtel.asp")) p.phone = "0";
                if (page.equals("mpw.asp")) {
                    String known = m.accounts.get(p.userid);
                    if (known != null && !MatchStandIn.samePassword(known, q.getOrDefault("pw", ""))) return "31|1";
                    m.accounts.put(p.userid, q.getOrDefault("npw", ""));
                }
                return "31|0";
            }
            case "sechangejy.asp": {
                String id = q.getOrDefault("UserID", "");
                int cat = MatchStandIn.num(q.get("PrizeID"));
                String prize = field("winner_prize_category.xml", "CategoryID", cat, "CategoryName");
                if (prize == null) return "0|1";
                int n = MatchStandIn.num(q.get("Num"));
                MatchStandIn.Player owner = m == null ? null : m.byNumid(MatchStandIn.num(id));
                if (owner == null || n <= 0 || owner.bag.getOrDefault(cat, 0) < n) return "0|2";
                String known = m.accounts.get(owner.userid);   // a guest has none: no cash until a password is set
                String plain = new String(java.util.Base64.getDecoder().decode(q.getOrDefault("Password", "").replace(' ', '+')),
                        java.nio.charset.Charset.forName("GB2312"));   // the query's unescaped '+' reads as ' '
                if (known == null || !MatchStandIn.samePassword(known, q.getOrDefault("EncodePassword", ""))
                        || !MatchStandIn.samePassword(known, plain)) return "0|3";
                owner.bag.merge(cat, -n, (held, change) -> held + change == 0 ? null : held + change);   // a prize cashed out leaves the bag
                orders.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()))
                      .add(prize + "|,,|0|,,|" + java.time.LocalDate.now() + "|,,|" + q.getOrDefault("Num", "1"));
                return "0|0";
            }
            case "order.asp": return "103|0|" + String.join("|,|", orders.getOrDefault(numid, Collections.emptyList()));
            case "gameinfo.asp": return "0|" + q.getOrDefault("teamid", "") + "|" + q.getOrDefault("subteamid", "");
            // A page not listed here still gets status 200 and the body 0, where an HTTP server
            // would answer 404 Not Found.
            default: return "0";
        }
    }

    /** JY sign-in service methods (contract fixed by the lead). */
    private String jy(String method, Map<String, String> q) {
        MatchStandIn m = MatchStandIn.get();
        String u = q.getOrDefault("userName", "");
        switch (method) {
            case "CheckUserName": return jyUsers.containsKey(u) || m != null && m.hasAccount(u) ? "0" : "1";
            case "CheckNickName": {
                String n = q.getOrDefault("nickName", "");
                for (String[] v : jyUsers.values()) if (v[2].equals(n)) return "0";
                return "1";
            }
            case "Regist": {
                String pw = q.getOrDefault("password", ""), nick = q.getOrDefault("nickName", u);
                if (u.isEmpty() || pw.isEmpty()) return "注册失败：用户名或密码为空";
                if (jyUsers.containsKey(u) || m != null && m.hasAccount(u)) return "注册失败：用户名已存在";
                synchronized (this) { jyUsers.put(u, new String[] {String.valueOf(nextJyId++), pw, nick, q.getOrDefault("sex", "true")}); }
                if (m != null) m.addAccount(u, pw, nick, "false".equals(q.get("sex")) ? 1 : 0);
                return "注册成功";
            }
            case "Login": {
                String[] v = jyUsers.get(u);
                return v != null && MatchStandIn.samePassword(v[1], q.getOrDefault("password", "")) ? v[0] : "-1";
            }
            case "ModifyNickName": case "ModifyPassword": {
                for (Map.Entry<String, String[]> e : jyUsers.entrySet()) {
                    String[] v = e.getValue();
                    if (!v[0].equals(q.get("userId")) && !e.getKey().equals(q.get("userId"))) continue;   // JY id, or the user name
                    if (method.equals("ModifyNickName")) { v[2] = q.getOrDefault("nickName", v[2]); return "0"; }
                    if (!MatchStandIn.samePassword(v[1], q.getOrDefault("oldPassword", ""))) return "1";
                    v[1] = q.getOrDefault("newPassword", "");
                    if (m != null) m.addAccount(e.getKey(), v[1]);
                    return "0";
                }
                return "1";
            }
            default: return "";
        }
    }

    /** The JY id of a JY account (sent in 13128), else {@code other}. */
    String jyId(String name, String other) {
        String[] v = jyUsers.get(name);
        return v != null ? v[0] : other;
    }

    // ---- data files ----

    private static final Map<String, List<Map<String, String>>> cache = new ConcurrentHashMap<>();

    /** One map per record of a data file (child element name -> text), as XmlReader gives it. */
    static List<Map<String, String>> records(String file) {
        return cache.computeIfAbsent(file, f -> {
            List<Map<String, String>> list = new ArrayList<>();
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DATA, f)).getDocumentElement();
                NodeList recs = root.getChildNodes();
                for (int i = 0; i < recs.getLength(); i++) {
                    if (recs.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                    Map<String, String> r = new LinkedHashMap<>();
                    NodeList kids = recs.item(i).getChildNodes();
                    for (int j = 0; j < kids.getLength(); j++)
                        if (kids.item(j).getNodeType() == Node.ELEMENT_NODE) r.put(kids.item(j).getNodeName(), kids.item(j).getTextContent());
                    list.add(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        });
    }

    /** The field {@code want} of the record of {@code file} whose {@code key} is {@code id}, or null. */
    static String field(String file, String key, int id, String want) {
        for (Map<String, String> r : records(file)) if (MatchStandIn.num(r.get(key)) == id) return r.get(want);
        return null;
    }

    static String awardText(int teamid) {
        for (Map<String, String> r : records("winner_award.xml"))
            if (MatchStandIn.num(r.get("teamid")) == teamid && MatchStandIn.num(r.get("rank")) == 1) return r.get("awarddesc");
        return null;
    }

    /** The data files zipped, as GB2312 text (the client reads entries as GB2312). */
    static synchronized byte[] zip() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                for (String f : FILES) {
                    String text = new String(Files.readAllBytes(new File(DATA, f).toPath()), StandardCharsets.UTF_8);
                    ZipEntry e = new ZipEntry(f);
                    e.setTime(new File(DATA, f).lastModified());
                    z.putNextEntry(e);
                    z.write(text.getBytes(Wire.GB));
                    z.closeEntry();
                }
            }
            return bo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip standing for the update APK of the offered version. */
    byte[] apk() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.txt"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 2000; i++) sb.append("versionName=").append(offeredVersion).append(" line ").append(i).append('\n');
            z.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bo.toByteArray();
    }

    static String manifestVersion() {
        try {
            String mf = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("versionName=\"([^\"]+)\"").matcher(mf);
            return mt.find() ? mt.group(1) : "2.0.0";
        } catch (IOException e) {
            return "2.0.0";
        }
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw, String charset) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int k = kv.indexOf('=');
            String key = k < 0 ? kv : kv.substring(0, k), val = k < 0 ? "" : kv.substring(k + 1);
            try { val = URLDecoder.decode(val, charset); } catch (Exception e) { /* keep raw */ }
            q.put(key, val);
        }
        return q;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') return sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
