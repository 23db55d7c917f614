// Stand-in for the app's remote servers: depth levels, the trades tape and chart bars of the seeded symbols.
package server;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * depth/<code>, trades/<code> and historical-service/intraday/.../code/<code>/period/<p>/last/<n>,
 * computed from the seeded last price; prices and amounts move with every poll.
 */
class MarketFeeds {
    static final int LEVELS = 10;

    private final MarketData market;
    private final AtomicInteger polls = new AtomicInteger();

    MarketFeeds(MarketData market) {
        this.market = market;
    }

    /** The answer for a feed path, or null when the path is not a feed or names no seeded symbol. */
    String answer(String path) throws JSONException {
        String[] parts = path.substring(1).split("/");
        if (parts.length == 2 && parts[0].equals("depth")) {
            JSONObject symbol = market.symbol(null, parts[1]);
            return symbol == null ? null : depth(symbol, polls.incrementAndGet()).toString();
        }
        if (parts.length == 2 && parts[0].equals("trades")) {
            JSONObject symbol = market.symbol(null, parts[1]);
            return symbol == null ? null : trades(symbol, polls.incrementAndGet()).toString();
        }
        if (path.startsWith("/historical-service/intraday/")) {
            String code = after(parts, "code");
            JSONObject symbol = code == null ? null : market.symbol(null, code);
            String last = after(parts, "last");
            return symbol == null ? null : bars(symbol, last == null ? 100 : Integer.parseInt(last)).toString();
        }
        return null;
    }

    /** Bid levels b1..bN below and ask levels a1..aN above the last price, one tick apart. */
    static JSONObject depth(JSONObject symbol, int poll) throws JSONException {
        double last = symbol.getDouble("las");
        double tick = Math.max(0.01, Math.round(last * 0.001 * 100) / 100.0);
        JSONObject depth = new JSONObject();
        for (int level = 1; level <= LEVELS; level++) {
            depth.put("b" + level, level(last - level * tick, 1000 * level + poll % 7 * 10, level + poll % 3));
            depth.put("a" + level, level(last + level * tick, 900 * level + poll % 5 * 10, level + poll % 4));
        }
        return depth;
    }

    private static JSONObject level(double price, int amount, int quantity) throws JSONException {
        return new JSONObject().put("pr", Math.round(price * 100) / 100.0).put("am", amount).put("qt", quantity).put("cl", "10:00:00");
    }

    /** The latest trades, newest first, alternating buy and sell around the last price. */
    static JSONArray trades(JSONObject symbol, int poll) throws JSONException {
        double last = symbol.getDouble("las");
        JSONArray trades = new JSONArray();
        for (int i = 0; i < 5; i++) {
            int second = (poll + 5 - i) % 60;
            trades.put(new JSONObject()
                    .put("clo", String.format("10:%02d:%02d", (poll + 5 - i) / 60 % 60, second))
                    .put("pri", String.format(java.util.Locale.ROOT, "%.2f", last + (i % 2 == 0 ? 0.01 : -0.01)))
                    .put("amo", String.valueOf(100 * (i + 1)))
                    .put("dir", i % 2 == 0 ? "A" : "S")
                    .put("buc", "BRK1")
                    .put("sec", "BRK2"));
        }
        return trades;
    }

    /** Daily bars from the previous close to the last price, the newest last. */
    static JSONArray bars(JSONObject symbol, int count) throws JSONException {
        double previous = symbol.getDouble("prv");
        double last = symbol.getDouble("las");
        long day = 24L * 60 * 60 * 1000;
        long today = System.currentTimeMillis() / day * day;
        JSONArray bars = new JSONArray();
        for (int i = 0; i < count; i++) {
            double close = previous + (last - previous) * i / Math.max(1, count - 1) + Math.sin(i) * last * 0.01;
            bars.put(new JSONObject().put("d", today - (count - 1 - i) * day)
                    .put("o", close * 0.995).put("h", close * 1.01).put("l", close * 0.99).put("c", close).put("v", 1000.0 + i));
        }
        return bars;
    }

    private static String after(String[] parts, String key) {
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals(key)) {
                return parts[i + 1];
            }
        }
        return null;
    }
}
