// Stand-in for the game server (the address the match server sends in 13108): the binary
// handshake of GameServerThread (1, 11/12, 113/114, 11001/11013, 11100/11002, 11007/11008,
// 11301/11302) and a Doudizhu table speaking the game text protocol in 11200/11201 frames
// (game.md §3.3-3.6). It deals a shuffled deck; the player is seat 1, landlord whenever they bid.
// Seat 3 always passes; seat 2 beats a single with its lowest higher card and leads its lowest card
// when the player passes; a play that does not hold or does not beat seat 2's single gets DY and the turn again.
// A player who comes back to the match while a hand is under way (a new connection) gets that hand as it
// stands (AL) instead of a new deal.
package standin;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class GameStandIn {
    /** Time between the client's 11301/1006 and the first table message (the GL view must have drawn). */
    public static volatile long openDelayMs = 3000;

    final MatchStandIn match;
    final ServerSocket server;
    final Random rnd = new Random();
    final Map<Integer, int[]> rooms = new ConcurrentHashMap<>();   // roomid -> {numid, teamid, matchid}
    final List<String> texts = Collections.synchronizedList(new ArrayList<>());
    final List<Table> tables = new java.util.concurrent.CopyOnWriteArrayList<>();
    int nextRoom = 1;

    GameStandIn(MatchStandIn match) throws IOException {
        this.match = match;
        server = Wire.listen("game", 0);
        Thread t = new Thread(this::accept, "game-standin");
        t.setDaemon(true);
        t.start();
    }

    int port() { return server.getLocalPort(); }

    synchronized int openRoom(MatchStandIn.Player p, int teamid, int matchid) {
        int room = teamid * 100 + nextRoom++;
        rooms.put(room, new int[] {p.numid, teamid, matchid});
        return room;
    }

    /** Pushes a system notice (101) to every open table: flag 0 scrolls it, 3 stops the game. */
    public void notice(String content, int flag) throws IOException {
        for (Table t : tables)
            if (!t.sock.isClosed()) t.c.send(101, new Wire.Out().b(1).str("系统").str(content).i(0).b(0).i(0).str("公告").b(flag));
    }

    /** For tests: the network between player {@code numid} and both servers fails; the client notices at its next send. */
    public void drop(int numid) throws IOException {
        Wire.Conn m = match.byNumid(numid).conn;
        if (m != null) m.drop();
        for (Table t : tables) if (t.numid == numid) t.c.drop();
    }

    /** Game texts received from the client (11201), e.g. "RD=>", "BD=>1'3'1". */
    public List<String> texts() { synchronized (texts) { return new ArrayList<>(texts); } }

    private void accept() {
        while (true) {
            try {
                Table table = new Table(server.accept());
                tables.add(table);   // in the order the client connects: its latest connection is the one it uses
                Thread t = new Thread(table::run, "game-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: one table with the player at seat 1. */
    final class Table {
        final Socket sock;
        Wire.Conn c;
        MatchStandIn.Player p;
        int numid, room;
        final int[] score = {0, 1000, 1000, 1000};
        List<Integer> mine = new ArrayList<>();
        final List<List<Integer>> others = new ArrayList<>();
        int[] bottom;
        int mark, bombs, beat;   // beat: seat 2's single the player must beat, 0 when the player leads
        boolean inHand, opened;

        Table(Socket s) { sock = s; }

        void run() {
            try (Socket s = sock) {
                c = new Wire.Conn(s);
                while (true) {
                    Object[] f = c.read();
                    int op = (Integer) f[0];
                    match.received.add(op);
                    handle(op, new Wire.In((byte[]) f[1]));
                }
            } catch (IOException e) {
                // client left
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void handle(int op, Wire.In in) throws IOException {
            switch (op) {
                case 1: c.send(1, new Wire.Out().i(in.i())); break;
                case 11: c.exchangeKey(rnd); break;
                case 113: c.send(114, new Wire.Out().b(in.i() == 20081117 ? 0 : 1)); break;
                case 11001: {
                    in.b(); in.i();
                    numid = in.i();
                    p = match.byNumid(numid);
                    c.send(11013, new Wire.Out().b(p == null ? 1 : 0));
                    break;
                }
                case 11100: {
                    in.raw(32); in.i();
                    int n = in.i();
                    room = in.i();
                    c.send(11002, new Wire.Out().b(p != null && n == numid ? 0 : 1));
                    break;
                }
                case 11007: {
                    int r = in.i();
                    boolean ok = rooms.containsKey(r) && rooms.get(r)[0] == numid;
                    if (ok) room = r;
                    c.send(11008, new Wire.Out().b(ok ? 0 : 1).b(1).i(r));
                    break;
                }
                case 11301: {
                    int sub = in.s();
                    in.s();
                    if (sub == 1001) {
                        in.i(); in.i();
                        int n = in.i(), teamid = in.i();
                        int[] r = rooms.get(room);
                        boolean ok = r != null && n == numid && r[1] == teamid;
                        Wire.Out o = new Wire.Out().s(1002).s(1).b(ok ? 0 : 1);
                        if (!ok) o.raw(java.util.Arrays.copyOf("房间不存在".getBytes(Wire.GB), 50));
                        c.send(11302, o);
                    } else if (sub == 1006 && !opened) {
                        opened = true;
                        resume();
                        new Thread(this::open, "game-open").start();
                    } else if (sub == 1004) {
                        if (p != null) p.table = null;
                        inHand = false;
                        sock.close();
                    }
                    break;
                }
                case 11201: {
                    in.s();
                    int len = in.s() & 0xffff;
                    String text = new String(in.raw(len), Wire.GB);
                    texts.add(text);
                    onText(text);
                    break;
                }
                default: break;   // 2 heartbeat
            }
        }

        void say(String text) throws IOException {
            byte[] b = text.getBytes(Wire.GB);
            c.send(11200, new Wire.Out().s(0).s(b.length).raw(b).b(0));
        }

        String name(int seat) {
            if (seat == 1) return p.nickname;
            return "玩家" + (numid % 1000 + seat * 7);
        }

        void open() {
            try {
                Thread.sleep(openDelayMs);
                synchronized (this) {
                    say("ST=>1");
                    say("UL=>" + name(1) + "'" + name(2) + "'" + name(3));
                    StringBuilder sb = new StringBuilder("OIEX=>");
                    for (int seat = 1; seat <= 3; seat++) {
                        int logo = seat == 1 ? (p.headid == 0 ? 0 : p.sex == 1 ? 1000 + p.headid : p.headid) : seat;
                        int sex = seat == 1 ? p.sex : seat == 3 ? 1 : 0;
                        if (seat > 1) sb.append("'");
                        sb.append(seat).append('#').append(seat).append('#').append(logo).append("#0#0#")
                          .append(score[seat]).append("#0#0#").append(sex);
                    }
                    say(sb.toString());
                    say(scores(1));
                    if (inHand) {   // the AL table shows the hand's special task (setAgain), so ML comes first; these hands carry task 1, never counted
                        say("ML=>0,1,");
                        say(snapshot());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Takes over the hand under way at the player's earlier connections to this match (a reconnect). */
        void resume() {
            synchronized (GameStandIn.this) {
                for (Table o : tables) {
                    if (o == this) break;
                    if (!java.util.Arrays.equals(rooms.get(o.room), rooms.get(room))) continue;
                    synchronized (o) {
                        if (!o.inHand) continue;
                        mine = o.mine;
                        others.addAll(o.others);
                        bottom = o.bottom;
                        mark = o.mark;
                        bombs = o.bombs;
                        beat = o.beat;
                        System.arraycopy(o.score, 0, score, 0, score.length);
                        inHand = true;
                        o.inHand = false;
                    }
                }
            }
        }

        /** AL: step, marks, ?, landlord seat, ?, multiple, seat to act, landlord cards, own hand, hand counts, table cards of seats 1-3, modes. */
        String snapshot() {
            boolean bid = mark > 0;
            return "AL=>" + (bid ? 1 : 0) + "'" + (bid ? mark + "," + mark : "0,-1") + ",-1,-1'0'" + (bid ? 1 : 0) + "'0'" + (1 << bombs)
                    + "'1'" + (bid ? "3," + bottom[0] + "," + bottom[1] + "," + bottom[2] : "0") + "'" + mine.size() + cards(mine)
                    + "'" + mine.size() + "," + others.get(0).size() + "," + others.get(1).size()
                    + "'0'" + (beat == 0 ? "0" : "1," + beat) + "'0'1,1,1";
        }

        String cards(List<Integer> l) {
            StringBuilder sb = new StringBuilder();
            for (int v : l) sb.append(',').append(v);
            return sb.toString();
        }

        String scores(int step) {
            StringBuilder sb = new StringBuilder("RS=>").append(step);
            for (int seat = 1; seat <= 3; seat++) {
                int rank = 1;
                for (int o = 1; o <= 3; o++) if (score[o] > score[seat]) rank++;
                sb.append("'").append(seat).append('#').append(rank).append('#').append(score[seat]);
            }
            return sb.toString();
        }

        synchronized void onText(String text) throws IOException {
            int k = text.indexOf('>');
            String head = k < 0 ? text : text.substring(0, k);
            String[] f = (k < 0 ? "" : text.substring(k + 1)).split("'");
            if (head.startsWith("RD")) {
                if (!inHand) deal();
            } else if (head.startsWith("BD") && inHand && bottom != null && mark < 0) {
                bid(MatchStandIn.num(f.length > 1 ? f[1] : "0"));
            } else if (head.startsWith("TO") && inHand && mark > 0) {
                play(f);
            } else if (head.startsWith("TR")) {
                say("TR=>1'" + (f.length > 1 ? f[1] : "1"));
            }
        }

        void deal() throws IOException {
            List<Integer> deck = new ArrayList<>();
            for (int v = 1; v <= 54; v++) deck.add(v);
            Collections.shuffle(deck, rnd);
            mine = new ArrayList<>(deck.subList(0, 17));
            others.clear();
            others.add(new ArrayList<>(deck.subList(17, 34)));
            others.add(new ArrayList<>(deck.subList(34, 51)));
            bottom = new int[] {deck.get(51), deck.get(52), deck.get(53)};
            mark = -1;
            bombs = 0;
            beat = 0;
            inHand = true;
            if (opened) say(scores(1));
            StringBuilder sb = new StringBuilder("DL=>1'17");
            for (int v : mine) sb.append("'").append(v);
            say(sb.append("'1").toString());
        }

        void bid(int m) throws IOException {
            if (m <= 0) {   // the player passes, and so do the others: deal again
                say("BD=>1'0'0'2");
                say("BD=>2'0'0'3");
                say("BD=>3'0'0'-1");
                inHand = false;
                deal();
                return;
            }
            mark = Math.min(3, m);
            say("BD=>1'" + mark + "'" + mark + "'-1");
            StringBuilder sb = new StringBuilder("LC=>1'1'3");
            for (int v : bottom) { sb.append("'").append(v); mine.add(v); }
            say(sb.append("'").append(mark).toString());
        }

        void play(String[] f) throws IOException {
            int n = MatchStandIn.num(f.length > 1 ? f[1] : "0");
            List<Integer> cards = new ArrayList<>();
            for (int i = 0; i < n && i + 2 < f.length; i++) cards.add(MatchStandIn.num(f[i + 2]));
            if (n == 0 && beat != 0) {   // the player passes: seat 2 made the last play and leads again
                say("TO=>1'0'0'2'0");
                seat2(others.get(0).get(others.get(0).size() - 1));
                return;
            }
            if (n == 0 || cards.size() != n || !holds(cards)
                    || beat != 0 && !isBomb(cards) && (n != 1 || rank(cards.get(0)) <= rank(beat))) {
                say("DY=>1");
                say("TO=>3'0'0'1'" + (beat != 0 ? 1 : 0));   // the turn again
                return;
            }
            for (Integer v : cards) mine.remove(v);
            if (isBomb(cards)) bombs++;
            beat = 0;
            StringBuilder sb = new StringBuilder("TO=>1'0'").append(n);
            for (int v : cards) sb.append("'").append(v);
            if (!mine.isEmpty()) {
                say(sb.append("'2'1").toString());
                Integer over = null;
                if (n == 1) for (Integer v : others.get(0)) if (rank(v) > rank(cards.get(0)) && (over == null || rank(v) < rank(over))) over = v;
                if (over != null) { seat2(over); return; }
                say("TO=>2'0'0'3'1");
                say("TO=>3'0'0'1'0");
                return;
            }
            say(sb.append("'-1'0").toString());
            end(1);
        }

        /** Seat 2 plays the single v; seat 3 passes and the player must beat it, or seat 2 has won. */
        void seat2(Integer v) throws IOException {
            others.get(0).remove(v);
            if (others.get(0).isEmpty()) {
                say("TO=>2'0'1'" + v + "'-1'0");
                end(2);
                return;
            }
            say("TO=>2'0'1'" + v + "'3'1");
            say("TO=>3'0'0'1'1");
            beat = v;
        }

        void end(int winner) throws IOException {
            StringBuilder rl = new StringBuilder("RL=>" + winner + "'");
            List<List<Integer>> hands = new ArrayList<>();
            hands.add(mine);
            hands.addAll(others);
            for (List<Integer> h : hands) {
                rl.append(h.size()).append(cards(h)).append("'");
            }
            say(rl.toString());
            int spring = winner == 1 && others.get(0).size() == 17 && others.get(1).size() == 17 ? 2 : 1, bomb = 1 << bombs;
            say("DE=>0," + spring + "," + bomb + ",1");
            int delta = 100 * mark * spring * bomb * (winner == 1 ? 1 : -1);
            score[1] += 2 * delta;
            score[2] -= delta;
            score[3] -= delta;
            say(scores(0));
            inHand = false;
            match.handOver(p, winner == 1, delta / 10);
        }

        /** 3..K = 3..13, A = 14, 2 = 15, the jokers 16 and 17 (Card.setValue). */
        int rank(int v) {
            return v > 52 ? v - 37 : (v - 1) % 13 + 1 < 3 ? (v - 1) % 13 + 14 : (v - 1) % 13 + 1;
        }

        boolean holds(List<Integer> cards) {
            List<Integer> left = new ArrayList<>(mine);
            for (Integer v : cards) if (!left.remove(v)) return false;
            return true;
        }

        boolean isBomb(List<Integer> cards) {
            if (cards.size() == 2 && cards.contains(53) && cards.contains(54)) return true;
            if (cards.size() != 4) return false;
            for (int v : cards) if (v > 52 || (v - 1) % 13 != (cards.get(0) - 1) % 13) return false;
            return true;
        }
    }
}
