// Stand-in for the app's remote servers: getTradeList.jsp and getTradeSymbol.jsp for market=BIST, the tradable stocks and one stock's detail.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the seeded equities (group "E") as the tradable stock list, and a stock's detail with its
 * day's limits (a tenth off the previous close, on the price tick) and price steps.
 */
final class TradeStocks {
    private TradeStocks() {
    }

    /** Whether a getTradeList.jsp / getTradeSymbol.jsp form body asks for the stock market. */
    static boolean isStockMarket(byte[] body) {
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.equals("market=BIST")) {
                return true;
            }
        }
        return false;
    }

    /** getTradeList.jsp market=BIST: {"l": stocks}. */
    static String list(MarketData market) throws JSONException {
        JSONArray stocks = new JSONArray();
        JSONArray symbols = market.symbols();
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject symbol = symbols.getJSONObject(i);
            if ("E".equals(symbol.optString("gro"))) {
                stocks.put(new JSONObject().put("cod", symbol.get("cod")).put("gro", "E").put("tke", symbol.get("tke"))
                        .put("def", symbol.get("def")).put("dco", symbol.get("dco")).put("par", "E"));
            }
        }
        return new JSONObject().put("sortType", 1).put("l", stocks).toString();
    }

    /** getTradeSymbol.jsp market=BIST&symbol=cod: {"s": detail}, or {"error"} for a stock not traded. */
    static String detail(MarketData market, byte[] body) throws JSONException {
        JSONObject stock = stock(market, field(body, "symbol"));
        if (stock == null) {
            return new JSONObject().put("error", "Hisse bulunamadı: " + field(body, "symbol")).toString();
        }
        double previous = stock.getDouble("prv");
        double tick = tick(previous);
        JSONObject detail = new JSONObject().put("cod", stock.get("cod")).put("tke", stock.get("tke")).put("def", stock.get("def"))
                .put("gro", "E").put("gco", "A").put("sum", "Z").put("indices", new JSONArray());
        detail.put("steps", new JSONObject()
                .put("dco", stock.optString("dco", "2"))
                .put("las", format(stock.getDouble("las")))
                .put("buy", format(stock.getDouble("las")))
                .put("sel", format(stock.getDouble("las")))
                .put("flo", format(floor(previous)))
                .put("cei", format(ceiling(previous)))
                .put("ddi", format(stock.getDouble("las") - previous))
                .put("pdd", format((stock.getDouble("las") - previous) / previous * 100))
                .put("pse", format(tick))
                .put("lot", "1"));
        return new JSONObject().put("s", detail).toString();
    }

    /** The seeded equity with this code, or null. */
    static JSONObject stock(MarketData market, String code) throws JSONException {
        JSONArray symbols = market.symbols();
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject symbol = symbols.getJSONObject(i);
            if ("E".equals(symbol.optString("gro")) && symbol.getString("tke").equals(code)) {
                return symbol;
            }
        }
        return null;
    }

    /** The exchange's price tick for a price level. */
    static double tick(double price) {
        double[] bounds = {20, 50, 100, 250, 500, 1000, 2500};
        double[] ticks = {0.01, 0.02, 0.05, 0.10, 0.25, 0.50, 1.00};
        for (int i = 0; i < bounds.length; i++) {
            if (price < bounds[i]) {
                return ticks[i];
            }
        }
        return 2.50;
    }

    static double floor(double previous) {
        double tick = tick(previous);
        return Math.ceil(Math.round(previous * 0.9 / tick * 1e6) / 1e6) * tick;
    }

    static double ceiling(double previous) {
        double tick = tick(previous);
        return Math.floor(Math.round(previous * 1.1 / tick * 1e6) / 1e6) * tick;
    }

    static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String field(byte[] body, String name) {
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
