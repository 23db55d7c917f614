// Stand-in for the app's remote servers: getRalriRa.jsp, the symbol detail of one seeded symbol.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the form symbol=gro|tke (or tke), from the body or the query, with the seeded symbol's detail; the last price
 * moves a little on every poll.
 */
class SymbolDetail {
    private static final String[] WIDGETS = {"alarm", "graph", "depth", "depth1P", "depth2", "trades", "technicalAnalysis"};
    private final MarketData market;
    private final AtomicInteger polls = new AtomicInteger();
    private volatile boolean depthPermitted = true;

    SymbolDetail(MarketData market) {
        this.market = market;
    }

    String answer(byte[] body) throws JSONException {
        String requested = "";
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("symbol=")) {
                requested = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        String code = requested.substring(requested.indexOf('|') + 1);
        String group = requested.contains("|") ? requested.substring(0, requested.indexOf('|')) : null;
        JSONObject symbol = market.symbol(group, code);
        if (symbol == null) {
            return new JSONObject().put("error", error("1", "Sembol bulunamadı: " + requested)).toString();
        }
        double previous = symbol.getDouble("prv");
        double last = symbol.getDouble("las") + (polls.incrementAndGet() % 5 - 2) * 0.05;
        JSONObject fields = new JSONObject()
                .put("las", format(last))
                .put("prv", format(previous))
                .put("pdd", format((last - previous) / previous * 100))
                .put("def", symbol.getString("def"));
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"cod", "gro", "tke", "def", "dco"}) {
            detail.put(key, symbol.get(key));
        }
        return detail
                .put("error", error("0", ""))
                .put("d", new org.json.JSONArray().put(new JSONObject().put("desc", "Veriler").put("type", "1").put("fields", fields)))
                .put("graph", new JSONObject().put("del", "1"))
                .put("licenseDesc", new JSONObject().put("desc", market.licenseDesc(symbol.getString("market"))))
                .put("rtp", false)
                .put("permissions", permissions())
                .toString();
    }

    /** Whether the user's licences permit the depth widgets; they are shown either way. */
    void depthPermitted(boolean permitted) {
        depthPermitted = permitted;
    }

    /** The detail's widgets, each shown and permitted (the depth ones as switched). */
    private JSONObject permissions() throws JSONException {
        JSONObject permissions = new JSONObject();
        for (String widget : WIDGETS) {
            boolean permitted = depthPermitted || !widget.startsWith("depth");
            permissions.put(widget, new JSONObject().put("permitted", String.valueOf(permitted)).put("show", "true").put("fromCloud", "false"));
        }
        return permissions;
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("eco", code).put("eme", message);
    }

    private static String format(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
