// Stand-in for the pay server (pay.example:8001), reached through WebStandIn (the HTTP proxy).
// `?act=verify&product_no=P&order_no=O` answers 1 when the order is paid, else 0. Nothing here
// ever pays: an order counts as paid only after a test's own call to markPaid(orderNo).
// The pay SDK's JSON routes (POST /<account|charge|passport>/<RequestClassName>, fields by name):
// the key exchange (ClientInfoRequest, which issues the result keys AppRespKey/AppModKey), the login
// (PayRequest2, TokenRequest), the pricing (PricingRequest: one charge item at the asked price),
// the logout (LogoutRequest); anything else answers status 1.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingStandIn {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Marks an order paid; only tests call this. */
    public static void markPaid(String orderNo) { paid.add(orderNo); }

    /** The queries received, "act=…&…" as decoded. */
    public static List<String> calls() { synchronized (calls) { return new ArrayList<>(calls); } }

    static String answer(String path, Map<String, String> q, String posted) throws JSONException {
        calls.add(path + "?" + q + posted);
        if (path.length() > 1) return json(path.substring(path.lastIndexOf('/') + 1), new JSONObject(posted)).toString();
        String act = q.getOrDefault("act", "");
        if (act.equals("verify")) return paid.contains(q.getOrDefault("order_no", "")) ? "1" : "0";
        return "0";
    }

    static JSONObject json(String request, JSONObject r) throws JSONException {
        JSONObject a = new JSONObject().put("status", 0).put("message", "ok");
        switch (request) {
            case "ClientInfoRequest":
                return a.put("token", "T" + r.optString("appId")).put("tokenKey", r.optString("desKey"))
                        .put("AppRespKey", "R" + r.optInt("keySeq")).put("AppModKey", "M" + r.optInt("mod"));
            case "PayRequest2":
                String device = r.optString("deviceId");
                return a.put("userId", "U" + device).put("tokenId", "S" + device + r.optInt("requestId")).put("configVersion", "1.0");
            case "TokenRequest":
                return a.put("storeFlag", 0).put("leadRegFlag", 0).put("userName", r.optString("account"));
            case "PricingRequest":
                JSONObject item = new JSONObject().put("id", "1").put("itemId", r.optString("waresId"))
                        .put("name", r.optString("waresId")).put("price", r.optInt("price")).put("type", 0);
                return a.put("orderId", "F" + r.optString("exOrderNo")).put("cpName", "斗地主").put("payName", "金豆")
                        .put("content", r.optString("waresId") + " x" + r.optInt("quantity"))
                        .put("chargeItems", new JSONArray().put(item)).put("payTypes", new JSONArray());
            case "LogoutRequest":
                return a;
            default:
                return new JSONObject().put("status", 1).put("message", "unsupported " + request);
        }
    }

    private BillingStandIn() {}
}
