// Stand-in for the pay server (pay.example:8001), reached through WebStandIn (the HTTP proxy).
// `?act=verify&product_no=P&order_no=O` answers 1 when the order is paid, else 0. Nothing here
// ever pays: an order counts as paid only after a test's own call to markPaid(orderNo).
// (The pay SDK's JSON routes are added here by the pay SDK developer.)
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingStandIn {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Marks an order paid; only tests call this. */
    public static void markPaid(String orderNo) { paid.add(orderNo); }

    /** The queries received, "act=…&…" as decoded. */
    public static List<String> calls() { synchronized (calls) { return new ArrayList<>(calls); } }

    static String answer(String path, Map<String, String> q) {
        calls.add(path + "?" + q);
        String act = q.getOrDefault("act", "");
        if (act.equals("verify")) return paid.contains(q.getOrDefault("order_no", "")) ? "1" : "0";
        return "0";
    }

    private BillingStandIn() {}
}
