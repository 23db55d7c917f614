// Stand-in for the app's remote servers: getTradeList.jsp and getTradeSymbol.jsp, the VİOP contract list and one contract's detail.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the seeded "contracts" as the trade contract list, and a contract's detail with its
 * price steps (floor and ceiling a tenth off the previous close).
 */
final class ViopContracts {
    private ViopContracts() {
    }

    /** getTradeList.jsp: {"sortType", "l": contracts}. */
    static String list(MarketData market) throws JSONException {
        JSONArray contracts = new JSONArray();
        JSONArray seeded = market.contracts();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject contract = new JSONObject(seeded.getJSONObject(i).toString());
            contract.remove("las");
            contract.remove("prv");
            // futures carry a zero strike price: the app stores the list as JSON, which takes no NaN
            if (!contract.has("stp")) contract.put("stp", 0);
            contracts.put(contract);
        }
        return new JSONObject().put("sortType", 2).put("l", contracts).toString();
    }

    /** getTradeSymbol.jsp, form body market=VIOP&symbol=tke: {"s": detail}, or {"error"} for an unknown contract. */
    static String detail(MarketData market, byte[] body) throws JSONException {
        String ticker = form(body).getOrDefault("symbol", "");
        JSONObject contract = contract(market, ticker);
        if (contract != null) {
            double previous = contract.getDouble("prv"), last = contract.getDouble("las");
            JSONObject detail = new JSONObject(contract.toString());
            detail.put("steps", new JSONObject()
                    .put("dco", contract.optString("dco", "2"))
                    .put("las", contract.getString("las"))
                    .put("buy", contract.getString("las"))
                    .put("sel", contract.getString("las"))
                    .put("flo", format(floor(previous)))
                    .put("cei", format(ceiling(previous)))
                    .put("pse", contract.optString("pse", "0.25"))
                    .put("ddi", format(last - previous))
                    .put("pdd", format((last - previous) / previous * 100)));
            return new JSONObject().put("s", detail).toString();
        }
        return new JSONObject().put("error", "Sözleşme bulunamadı: " + ticker).toString();
    }

    /** The seeded contract with this ticker, or null. */
    static JSONObject contract(MarketData market, String ticker) throws JSONException {
        JSONArray seeded = market.contracts();
        for (int i = 0; i < seeded.length(); i++) {
            if (seeded.getJSONObject(i).getString("tke").equals(ticker)) {
                return seeded.getJSONObject(i);
            }
        }
        return null;
    }

    /** Why the desk refuses this price for the contract (outside the day's limits, off its price step); null when it takes it. */
    static String priceRefusal(JSONObject contract, double price) throws JSONException {
        double previous = contract.getDouble("prv"), tick = Double.parseDouble(contract.optString("pse", "0.25"));
        double floor = Double.parseDouble(format(floor(previous))), ceiling = Double.parseDouble(format(ceiling(previous)));
        if (price < floor - 1e-9 || price > ceiling + 1e-9) {
            return "Fiyat günün fiyat limitleri (" + format(floor) + " - " + format(ceiling) + ") dışında.";
        }
        double steps = price / tick;
        return Math.abs(steps - Math.rint(steps)) > 1e-6 ? "Fiyat adımı " + contract.optString("pse", "0.25") + " olmalıdır." : null;
    }

    private static double floor(double previous) {
        return previous * 0.9;
    }

    private static double ceiling(double previous) {
        return previous * 1.1;
    }

    private static String format(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
