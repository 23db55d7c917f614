// Stand-in for the app's remote servers: prices of the seeded symbols by market and by code.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSymbolsByMarket.jsp (market = Market.num, fields, limit) and getSymbolsByName.jsp
 * (stcs = gro|tke~... or tke~..., fields): {z, l} with the requested fields of each symbol. Prices
 * move once a second around the seeded last price, so a poll within the same second is not modified.
 * The app's symbol model reads its price and change fields under a blank key; each row carries the
 * sign of the daily change there (1, -1 or 0), a value every one of those reads can take.
 */
class Quotes {
    private static final ZoneId MARKET_ZONE = ZoneId.of("Europe/Istanbul");
    private final MarketData market;

    Quotes(MarketData market) {
        this.market = market;
    }

    /** When the prices last moved. */
    Instant modified() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }

    String byMarket(String query) throws JSONException {
        Map<String, String> params = params(query);
        int limit = Integer.parseInt(params.getOrDefault("limit", "0"));
        JSONArray symbols = market.symbols();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < symbols.length() && (limit <= 0 || rows.length() < limit); i++) {
            JSONObject symbol = symbols.getJSONObject(i);
            if (symbol.getString("market").equals(params.get("market"))) {
                rows.put(row(symbol, params.get("fields")));
            }
        }
        return new JSONObject().put("z", String.valueOf(rows.length())).put("l", rows).toString();
    }

    String byName(String query) throws JSONException {
        Map<String, String> params = params(query);
        JSONArray rows = new JSONArray();
        for (String code : params.getOrDefault("stcs", "").split("~")) {
            int bar = code.indexOf('|');
            JSONObject symbol = market.symbol(bar < 0 ? null : code.substring(0, bar), code.substring(bar + 1));
            if (symbol != null) {
                rows.put(row(symbol, params.get("fields")));
            }
        }
        return new JSONObject().put("z", String.valueOf(rows.length())).put("l", rows).toString();
    }

    /** tke, clo, las and the blank key always; the other requested fields the seed can give. */
    private JSONObject row(JSONObject symbol, String fields) throws JSONException {
        double previous = symbol.getDouble("prv");
        double seeded = symbol.getDouble("las");
        double tick = Math.max(0.01, Math.round(seeded * 0.001 * 100) / 100.0);
        double last = seeded + (Math.floorMod(modified().getEpochSecond() + symbol.getString("tke").hashCode(), 5) - 2) * tick;
        Map<String, Object> values = new HashMap<>();
        values.put("cod", symbol.getString("cod"));
        values.put("gro", symbol.getString("gro"));
        values.put("def", symbol.getString("def"));
        values.put("dco", symbol.getInt("dco"));
        values.put("prv", format(previous));
        values.put("ddi", format(last - previous));
        values.put("pdd", format((last - previous) / previous * 100));
        values.put("rtp", "0");
        JSONObject row = new JSONObject()
                .put("tke", symbol.getString("tke"))
                .put("clo", String.format(Locale.ROOT, "%tT", ZonedDateTime.now(MARKET_ZONE)))
                .put("las", format(last))
                .put("", String.valueOf((int) Math.signum(Math.round((last - previous) * 100))));
        for (String field : fields == null ? new String[0] : fields.split(",")) {
            if (values.containsKey(field)) {
                row.put(field, values.get(field));
            }
        }
        return row;
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
