// Stand-in for the match server (Def.IP:Def.PORT, here 127.0.0.1:4150) and the game server whose
// address it sends in 13108 (another loopback port, served by GameStandIn). Plain sockets, one
// thread per connection; players, gold, tasks, cups and sign-ups live in memory, and every answer
// is computed from what the client sent (app.md §3.3-3.5).
package standin;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class MatchStandIn {
    public static final int PORT = 4150;
    static final String SALT = "salt@mail.example";

    /** A player as the server keeps it. */
    static final class Player {
        int numid;
        String userid = "";          // "" for a guest
        String nickname;
        int sex, headid, right;
        int gold = 1000, magic, point, exp;
        int hands, wins, chests = 2, totalChests = 2, activity;
        int guide;
        String title = "", phone = "0";
        int[] offer;                  // a post-match prize choice not yet claimed: {levelid, prize ids…}
        final Map<Integer, Integer> bag = new ConcurrentHashMap<>();  // prize category -> count (13149), cashed through sechangejy.asp
        byte[] session = new byte[32];
        final Map<Integer, Integer> tasks = new LinkedHashMap<>();   // task id -> 0 accepted, 1 ready, 2 done
        final Map<Integer, Integer> cups = new LinkedHashMap<>();    // cup id -> 0 ready, 1 owned
        volatile Wire.Conn conn;                                      // the match connection, for pushes
        volatile int[] table;                                         // {teamid, matchid} while at a table not left
    }

    /** A team (match) of the list. */
    static final class Team {
        final int id, frameid, cost, maxplayer; final String name; final boolean guests;
        final List<Integer> signups = Collections.synchronizedList(new ArrayList<>());
        final List<Integer> matches = Collections.synchronizedList(new ArrayList<>());   // open match ids
        final List<Integer> started = Collections.synchronizedList(new ArrayList<>());   // sign-up closed
        int capacity = 100;
        volatile long start;         // when the match starts (ms), 0: not set
        Team(int id, int frameid, String name, int cost, boolean guests) {
            this.id = id; this.frameid = frameid; this.name = name; this.cost = cost; this.guests = guests; maxplayer = 3;
            matches.add(matchid());
        }
        int matchid() { return id * 10 + 1; }
        int lefttime() { return start == 0 ? 0 : (int) Math.max(0, (start - System.currentTimeMillis()) / 1000); }
    }

    private static MatchStandIn instance;
    final ServerSocket server;
    final GameStandIn game;
    final Random rnd = new Random();
    final List<Integer> received = Collections.synchronizedList(new ArrayList<>());
    final Map<String, String> accounts = new ConcurrentHashMap<>();     // user name -> password (plain or as sent)
    final Map<String, String[]> profiles = new ConcurrentHashMap<>();   // user name -> {nickname, sex}
    final Map<String, Player> players = new ConcurrentHashMap<>();      // "u:name" or "g:device"
    final Map<Integer, Player> byNumid = new ConcurrentHashMap<>();
    final List<Team> teams = new java.util.concurrent.CopyOnWriteArrayList<>();
    int nextNumid = 100001;
    double rate = 0.5;      // gold per point (the exchange dialog shows 1/rate points per gold), answered on 13132
    volatile int[] nextOffer;  // a prize choice for the next player who logs in (offerPrizes)

    private MatchStandIn() throws IOException {
        server = Wire.listen("match", PORT);
        game = new GameStandIn(this);
        teams.add(new Team(1001, 0, "新手免费赛", 0, true));
        teams.add(new Team(1002, 0, "百元金币赛", 100, true));
        teams.add(new Team(2001, 1, "话费赛", 500, true));
        teams.add(new Team(2002, 1, "积分赛", 0, false));
        accounts.put("test", "123456");
        Wire.acceptAll(server, "match", this::serve);
    }

    /** Starts the match and game stand-ins once per JVM. */
    public static synchronized MatchStandIn start() throws IOException {
        if (instance == null) instance = new MatchStandIn();
        return instance;
    }

    public static MatchStandIn get() { return instance; }

    /** Opcodes received so far from the client, match and game server together. */
    public List<Integer> received() { synchronized (received) { return new ArrayList<>(received); } }

    public int gamePort() { return game.port(); }

    public GameStandIn game() { return game; }

    /** Sets the start of team {@code teamid}'s match {@code seconds} from now; 13119 counts down to it. */
    public void startIn(int teamid, int seconds) { team(teamid).start = System.currentTimeMillis() + seconds * 1000L; }

    /** Adds an account the 13127 login accepts (password plain, or as the client sends it). */
    public void addAccount(String name, String password) { accounts.put(name, password); }

    void addAccount(String name, String password, String nickname, int sex) {
        accounts.put(name, password);
        profiles.put(name, new String[] {nickname, String.valueOf(sex)});
    }

    boolean hasAccount(String name) { return accounts.containsKey(name); }

    /** Pushes a system notice (101) to every connected player: action 3 scrolls it, 0 is a shutdown. */
    public void notice(String content, int action) throws IOException {
        for (Player p : byNumid.values())
            if (p.conn != null) p.conn.send(101, new Wire.Out().b(1).str("系统").str(content).i(0).b(0).i(0).str("公告").b(action));
    }

    Player byNumid(int numid) { return byNumid.get(numid); }

    private void serve(Socket s) {
        Player p = null;
        try (Socket sock = s) {
            Wire.Conn c = new Wire.Conn(sock);
            while (true) {
                Object[] f = c.read();
                int op = (Integer) f[0];
                received.add(op);
                Player q = handle(c, p, op, new Wire.In((byte[]) f[1]));
                if (q != null) p = q;
            }
        } catch (IOException e) {
            // client closed
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (p != null) p.conn = null;
    }

    /** Answers one frame; returns the player when this frame logged one in. */
    private Player handle(Wire.Conn c, Player p, int op, Wire.In in) throws IOException {
        switch (op) {
            case 1: c.send(1, new Wire.Out().i(in.i())); break;
            case 11: c.exchangeKey(rnd); break;
            case 13132: {
                int param = in.i(), kind = in.i();
                String channel = in.str();
                c.send(13133, new Wire.Out().i(kind).str(String.valueOf(rate)));
                break;
            }
            case 13127: return login(c, in);
            case 13139: return guest(c, in);
            case 13103: sendList(c); break;
            case 13118: {
                Team t = team(in.i());
                int matchid = in.i();
                Wire.Out o = new Wire.Out();
                if (t == null) o.i(1);
                else o.i(0).i(t.id).i(matchid).i(t.maxplayer).i(t.signups.size()).i(t.lefttime()).i(0).i(t.cost)
                        .str(award(t)).str(t.cost == 0 ? "免费" : t.cost + "金币").str(t.name);
                c.send(13119, o);
                break;
            }
            case 13105: {
                Team t = team(in.i());
                int matchid = in.i();
                int flag;
                if (p == null || t == null || !t.matches.contains(matchid)) flag = 7;
                else if (!t.guests && p.userid.isEmpty()) flag = 5;
                else if (t.signups.contains(p.numid)) flag = 0;
                else if (t.started.contains(matchid)) flag = 2;
                else if (p.gold < t.cost) flag = 4;
                else if (t.signups.size() >= t.capacity) flag = 9;
                else { flag = 0; p.gold -= t.cost; t.signups.add(p.numid); }
                c.send(13106, new Wire.Out().b(flag).i(t == null ? 0 : t.id).i(matchid).i(0)
                        .i(t == null ? 0 : t.signups.size()));
                if (flag == 0 && p != null) { sendGold(c, p, 0); pushMatch(1, t, matchid); }
                break;
            }
            case 13107: join(c, p, team(in.i()), in.i()); break;
            case 13113: {
                Team t = team(in.i());
                int matchid = in.i();
                if (t != null && p != null && t.signups.remove((Integer) p.numid)) pushMatch(1, t, matchid);
                if (p != null) { p.table = null; sendGold(c, p, 0); }
                break;
            }
            case 13134: {
                int n = in.s();
                List<Team> wanted = new ArrayList<>();
                for (int i = 0; i < n; i++) { Team t = team(in.i()); if (t != null) wanted.add(t); }
                int quit = in.b();
                if (n == 0 || quit == 1) { c.send(13135, new Wire.Out().b(1).b(0)); break; }
                if (wanted.isEmpty()) { c.send(13135, new Wire.Out().b(0).b(1)); break; }
                c.send(13135, new Wire.Out().b(0).b(0));
                Team t = wanted.get(rnd.nextInt(wanted.size()));
                c.send(13136, new Wire.Out().i(t.id).i(t.matchid()).str(t.name));
                break;
            }
            case 13137: {
                int refuse = in.b();
                Team t = team(in.i());
                if (refuse == 0 && t != null) join(c, p, t, t.matchid());
                break;
            }
            case 13143: {
                int id = in.i();
                if (p != null && Integer.valueOf(1).equals(p.tasks.get(id))) {
                    p.tasks.put(id, 2);
                    p.gold += num(WebStandIn.field("winner_task.xml", "id", id, "award").replaceAll("[^0-9]", ""));
                    sendGold(c, p, 0);
                }
                if (p != null) sendTasks(c, p);
                break;
            }
            case 13144: {
                int key = in.b();
                if (p == null) break;
                if (key == 101) sendCups(c, p);
                progress(p, key, 1);
                sendTasks(c, p);
                break;
            }
            case 13148: {
                int id = in.i(), color = in.i();
                if (p != null && Integer.valueOf(0).equals(p.cups.get(id))) {
                    p.cups.put(id, 1);
                    p.gold += num(WebStandIn.field("winner_cup.xml", "id", id, "gold"));
                    c.send(13146, new Wire.Out().i(id).i(color));
                    sendGold(c, p, 0);
                }
                if (p != null) sendCups(c, p);
                break;
            }
            case 13150: {
                int gold = in.i();
                in.str();
                if (p != null) { p.gold += Math.max(0, gold); sendGold(c, p, 102); }
                break;
            }
            case 13152: {
                int level = in.i(), prize = in.i();
                int[] o = p == null ? null : p.offer;
                boolean ok = o != null && o[0] == level && java.util.Arrays.stream(o, 1, o.length).anyMatch(x -> x == prize);
                String category = WebStandIn.field("winner_prize.xml", "PID", prize, "CategoryID");
                if (ok) p.offer = null;
                if (ok && category != null) p.bag.merge(num(category), num(WebStandIn.field("winner_prize.xml", "PID", prize, "Num")), Integer::sum);
                c.send(13153, new Wire.Out().b(ok ? 0 : 1).i(prize));
                if (ok) sendBag(c, p);
                break;
            }
            case 13155: {
                int which = in.i();
                if (p == null) break;
                sendGold(c, p, 0);
                if (which == 1) sendBag(c, p);
                if (which == 2) sendActivity(c, p);
                break;
            }
            case 13157: {
                if (p == null) break;
                int gold = 0;
                if (p.chests > 0) { p.chests--; gold = 10 * (1 + rnd.nextInt(10)); p.gold += gold; }
                c.send(13158, new Wire.Out().s(gold).s(0));
                sendActivity(c, p);
                sendGold(c, p, 0);
                break;
            }
            case 13159: {
                if (p == null) break;
                p.guide = in.i();
                c.send(13160, new Wire.Out().b(0).i(p.guide));
                break;
            }
            default: break;     // 2 heartbeat, 113 version: nothing to answer
        }
        return null;
    }

    private Player login(Wire.Conn c, Wire.In in) throws IOException {
        in.b(); in.b(); in.i();
        String user = in.str(), pwd = in.str();
        String name = user.endsWith(".jy") ? user.substring(0, user.length() - 3) : user;
        String known = accounts.get(name);
        if (known == null) { c.send(13128, new Wire.Out().b(3)); return null; }
        if (!samePassword(known, pwd)) { c.send(13128, new Wire.Out().b(4)); return null; }
        Player p = players.computeIfAbsent("u:" + name, k -> newPlayer(name));
        return loggedIn(c, p);
    }

    private Player guest(Wire.Conn c, Wire.In in) throws IOException {
        String device = in.str();
        in.i();
        if (in.i() == 1) players.put("g:" + device, newPlayer(""));   // rebind ("forgot password"): the device gets a new guest
        Player p = players.computeIfAbsent("g:" + device, k -> newPlayer(""));
        return loggedIn(c, p);
    }

    /** Passwords match when equal, or when one is the md5 (plain or salted) of the other. */
    static boolean samePassword(String a, String b) {
        if (a.equals(b)) return true;
        for (String[] x : new String[][] {{a, b}, {b, a}})
            if (Wire.md5(x[0]).equalsIgnoreCase(x[1]) || Wire.md5(x[0] + SALT).equalsIgnoreCase(x[1])
                    || Wire.md5(x[0] + "<PASSWORD_SALT>").equalsIgnoreCase(x[1])) return true;   // reg.asp / mpw.asp hash
        return false;
    }

    private synchronized Player newPlayer(String userid) {
        Player p = new Player();
        p.numid = nextNumid++;
        p.userid = userid;
        String[] prof = profiles.get(userid);
        p.nickname = prof != null ? prof[0] : userid.isEmpty() ? String.valueOf(p.numid) : userid;
        p.sex = prof != null ? Integer.parseInt(prof[1]) : 0;
        p.headid = userid.isEmpty() ? 0 : 1 + p.numid % 4;
        rnd.nextBytes(p.session);
        for (Map<String, String> t : WebStandIn.records("winner_task.xml")) p.tasks.put(num(t.get("id")), 0);
        for (Map<String, String> t : WebStandIn.records("winner_cup.xml"))
            if (num(t.get("condition").split(":")[2]) == 0) p.cups.put(num(t.get("id")), 0);
        byNumid.put(p.numid, p);
        return p;
    }

    private Player loggedIn(Wire.Conn c, Player p) throws IOException {
        p.conn = c;
        c.send(13128, new Wire.Out().b(0).i(p.numid).str(p.userid).str("").str(p.userid.isEmpty() ? "" : WebStandIn.get().jyId(p.userid, String.valueOf(p.numid)))
                .str(p.nickname).b(p.sex).i(p.headid).i(p.right).raw(p.session));
        c.send(13160, new Wire.Out().b(0).i(p.guide));
        if (p.table != null) c.send(13110, new Wire.Out().i(0).i(0).s(0).i(p.table[0]).i(p.table[1]));
        sendTasks(c, p);
        sendCups(c, p);
        sendActivity(c, p);
        sendGold(c, p, 0);
        sendBag(c, p);
        if (nextOffer != null) { p.offer = nextOffer; nextOffer = null; }
        if (p.offer != null) {
            Wire.Out o = new Wire.Out().i(0).i(0).i(p.offer[0]).i(1).s(p.offer.length - 1);
            for (int i = 1; i < p.offer.length; i++) o.i(p.offer[i]);
            c.send(13151, o);
        }
        return p;
    }

    /** For tests: the next player who logs in has a match prize to choose, one of {@code prizes} (13151). */
    public void offerPrizes(int levelid, int... prizes) {
        int[] o = new int[prizes.length + 1];
        o[0] = levelid;
        System.arraycopy(prizes, 0, o, 1, prizes.length);
        nextOffer = o;
    }

    /** For tests: the player {@code numid} finished a hand at the table (stats, tasks and cups move on, pushed). */
    public void playedHand(int numid, boolean won) { handOver(byNumid(numid), won, 0); }

    private void sendList(Wire.Conn c) throws IOException {
        for (Team t : teams) {
            Wire.Out o = team(new Wire.Out().i(t.id), t)
                    .i(0).i(0).i(0).str("斗地主").i(t.frameid).i(t.id).i(t.signups.isEmpty() ? 2 : 1).i(0);
            c.send(13104, o);
        }
        c.send(106, new Wire.Out().b(1).s(13104).s(teams.size()));
    }

    /** A team as 13104 and 13112 carry it, from gameid to its matches. */
    private Wire.Out team(Wire.Out o, Team t) {
        o.i(1).i(0).i(0).i(1).i(t.frameid).i(0).s(0).i(t.cost)
                .str(t.name).str(t.cost + "|奖励为：" + award(t) + "|" + t.maxplayer).str("满" + t.maxplayer + "人开赛");
        synchronized (t.matches) {
            o.s(t.matches.size());
            for (int m : t.matches) o.i(m).b(t.started.contains(m) ? 4 : 1).i(t.signups.size()).i(0).i(1).str("第1轮");
        }
        return o;
    }

    /** Sends a frame to every logged-in client (the live list updates). */
    private void push(int op, Wire.Out o) {
        for (Player p : players.values()) {
            Wire.Conn c = p.conn;
            try { if (c != null) c.send(op, o); } catch (IOException e) { p.conn = null; }
        }
    }

    /** Assigns every logged-in client to team {@code teamid}'s match unasked (13136), as the random queue does. */
    public void assign(int teamid) {
        Team t = team(teamid);
        push(13136, new Wire.Out().i(t.id).i(t.matchid()).str(t.name));
    }

    /** Opens a team (13112 flag 0 to every client), or changes its name and cost (flag 1). */
    public void putTeam(int id, int frameid, String name, int cost, int capacity) {
        Team t = new Team(id, frameid, name, cost, true), old = team(id);
        t.capacity = capacity;
        if (old != null) teams.set(teams.indexOf(old), t); else teams.add(t);
        push(13112, team(new Wire.Out().b(old == null ? 0 : 1).i(id), t));
    }

    /** Closes a team (13112 flag 2). */
    public void removeTeam(int id) {
        teams.remove(team(id));
        push(13112, new Wire.Out().b(2).i(id));
    }

    /** Action 0 opens match {@code matchid} of a team, 1 starts it (sign-up closed), 2 removes it (13111). */
    public void updateMatch(int action, int teamid, int matchid) {
        Team t = team(teamid);
        if (action == 0) t.matches.add(matchid);
        else if (action == 1) t.started.add(matchid);
        else t.matches.remove((Integer) matchid);
        pushMatch(action, t, matchid);
    }

    /** 13111 to every client: match {@code matchid} of team {@code t} opened (0), changed (1: its state, its count) or removed (2). */
    private void pushMatch(int action, Team t, int matchid) {
        Wire.Out o = new Wire.Out().b(action).i(t.id).i(matchid);
        if (action != 2) o.b(t.started.contains(matchid) ? 4 : 1).i(t.signups.size()).l(0).i(1).str("第1轮");
        push(13111, o);
    }

    private void join(Wire.Conn c, Player p, Team t, int matchid) throws IOException {
        if (p == null || t == null) { c.send(13108, new Wire.Out().b(1).i(0).i(matchid).i(0).str("").s(0).i(0)); return; }
        if (!t.signups.contains(p.numid)) {
            if (p.gold < t.cost) { c.send(13106, new Wire.Out().b(4).i(t.id).i(matchid).i(0).i(t.signups.size())); return; }
            p.gold -= t.cost;
            t.signups.add(p.numid);
            sendGold(c, p, 0);
            pushMatch(1, t, matchid);
        }
        int room = game.openRoom(p, t.id, matchid);
        p.table = new int[] {t.id, matchid};
        c.send(13108, new Wire.Out().b(0).i(t.id).i(matchid).i(0).str("127.0.0.1").s(game.port()).i(room));
    }

    void sendGold(Wire.Conn c, Player p, int reason) throws IOException {
        c.send(13109, new Wire.Out().b(0).i(p.gold).i(p.magic).i(p.point).i(p.exp).i(reason));
    }

    void sendTasks(Wire.Conn c, Player p) throws IOException {
        Wire.Out g = new Wire.Out().s(p.tasks.size());      // 13142: progress {type, key, value} of each task's condition
        for (int id : p.tasks.keySet()) {
            String[] cond = WebStandIn.field("winner_task.xml", "id", id, "condition").split(":");
            int key = num(cond[0]);
            g.i(id).s(1).b(num(cond[1])).i(key).i(key == 201 ? p.hands : key == 202 ? p.wins : p.tasks.get(id) == 0 ? 0 : 1);
        }
        c.send(13142, g);
        Wire.Out o = new Wire.Out().s(p.tasks.size());
        for (Map.Entry<Integer, Integer> e : p.tasks.entrySet()) o.i(e.getKey()).i(e.getValue());
        c.send(13140, o);
    }

    void sendCups(Wire.Conn c, Player p) throws IOException {
        Wire.Out g = new Wire.Out().s(p.cups.size());       // 13147: progress {type, key 202, wins} of each cup
        for (int id : p.cups.keySet()) g.i(id).i(num(WebStandIn.field("winner_cup.xml", "id", id, "color"))).s(1).b(0).i(202).i(p.wins);
        c.send(13147, g);
        Wire.Out o = new Wire.Out().s(p.cups.size());
        for (Map.Entry<Integer, Integer> e : p.cups.entrySet())
            o.i(e.getKey()).i(num(WebStandIn.field("winner_cup.xml", "id", e.getKey(), "color"))).i(e.getValue());
        c.send(13145, o);
    }

    void sendBag(Wire.Conn c, Player p) throws IOException {
        Wire.Out o = new Wire.Out().s(p.bag.size());        // 13149: {prize category, count} of each prize held
        for (Map.Entry<Integer, Integer> e : p.bag.entrySet()) o.i(e.getKey()).i(e.getValue());
        c.send(13149, o);
    }

    void sendActivity(Wire.Conn c, Player p) throws IOException {
        c.send(13156, new Wire.Out().i(p.activity).i(p.activity).i(p.activity).i(p.chests).i(p.totalChests).i(p.activity));
    }

    /** Moves accepted tasks whose condition key is {@code key} to "reward ready" once {@code value} reaches the target. */
    List<Integer> progress(Player p, int key, int value) {
        List<Integer> done = new ArrayList<>();
        for (Map<String, String> t : WebStandIn.records("winner_task.xml")) {
            String[] cond = t.get("condition").split(":");
            int id = num(t.get("id"));
            if (num(cond[0]) == key && value >= num(cond[3]) && Integer.valueOf(0).equals(p.tasks.get(id))) {
                p.tasks.put(id, 1);
                done.add(id);
            }
        }
        return done;
    }

    /** Called by the table at the end of a hand: stats, task progress, pushes on the match link. */
    void handOver(Player p, boolean won, int goldDelta) {
        p.hands++;
        if (won) p.wins++;
        p.gold = Math.max(0, p.gold + goldDelta);
        p.activity++;
        List<Integer> done = progress(p, 201, p.hands);
        done.addAll(progress(p, 202, p.wins));
        for (Map<String, String> cup : WebStandIn.records("winner_cup.xml")) {
            int id = num(cup.get("id"));
            if (!p.cups.containsKey(id) && p.wins >= num(cup.get("condition").split(":")[2])) p.cups.put(id, 0);
        }
        Wire.Conn c = p.conn;
        if (c == null) return;
        try {
            for (int id : done) c.send(13141, new Wire.Out().i(id));
            sendTasks(c, p);
            sendCups(c, p);
            sendActivity(c, p);
            sendGold(c, p, 0);
        } catch (IOException e) {
            p.conn = null;
        }
    }

    Team team(int id) {
        for (Team t : teams) if (t.id == id) return t;
        return null;
    }

    private static String award(Team t) {
        String a = WebStandIn.awardText(t.id);
        return a != null ? a : (t.cost * 3 + 100) + "金币";
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }
}
