// Stand-in for the alert server: each user's (device's) price and news alerts, kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * /alert/all?userId= (GET), /alert/add (POST, the alert as JSON) and /alert/delete?alertKey= (DELETE),
 * each with alertAuth as Authorization. A user starts with the seeded alerts; an added alert gets
 * a new alertKey.
 */
class AlertService {
    private final JSONArray seeded;
    private final Settings settings;
    private final Map<String, List<JSONObject>> alerts = new HashMap<>();
    private int lastKey;

    AlertService(MarketData market, Settings settings) {
        this.seeded = market.part("alerts").optJSONArray("seeded");
        this.settings = settings;
    }

    /** Answers the alert paths and returns true; returns false for any other path. */
    synchronized boolean handle(HttpExchange exchange, String path, byte[] body) throws IOException, JSONException {
        if (!path.startsWith("/alert/")) {
            return false;
        }
        if (!settings.alertAuth().equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            StandInServer.reply(exchange, 401, "Authorization is not valid");
            return true;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (exchange.getRequestMethod() + " " + path) {
            case "GET /alert/all" -> StandInServer.reply(exchange, 200, new JSONArray(of(query.getOrDefault("userId", ""))).toString());
            case "POST /alert/add" -> add(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            case "DELETE /alert/delete" -> delete(exchange, query.getOrDefault("alertKey", ""));
            default -> StandInServer.reply(exchange, 404, "No alert service for " + exchange.getRequestMethod() + " " + path);
        }
        return true;
    }

    private void add(HttpExchange exchange, JSONObject alert) throws IOException, JSONException {
        boolean price = !alert.optBoolean("newsAlert") && !alert.optBoolean("patternAlert");
        if (alert.optString("userId").isEmpty() || alert.optString("relatedSymbol").isEmpty()) {
            StandInServer.reply(exchange, 400, "userId and relatedSymbol are required");
        } else if (price && !(positive(alert.optString("conditionValue")) && !alert.optString("alertCondition").isEmpty())) {
            StandInServer.reply(exchange, 400, "A price alert needs a condition and a positive value");
        } else {
            alert.put("alertKey", String.valueOf(++lastKey));
            of(alert.getString("userId")).add(alert);
            StandInServer.reply(exchange, 200, alert.toString());
        }
    }

    private void delete(HttpExchange exchange, String key) throws IOException {
        for (List<JSONObject> list : alerts.values()) {
            if (list.removeIf(alert -> alert.optString("alertKey").equals(key))) {
                StandInServer.reply(exchange, 200, "Alarm silindi.");
                return;
            }
        }
        StandInServer.reply(exchange, 404, "No alert with key " + key);
    }

    /** The user's alerts, starting from the seeded ones (each under its own key) on first use. */
    private List<JSONObject> of(String userId) throws JSONException {
        List<JSONObject> list = alerts.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            for (int i = 0; i < seeded.length(); i++) {
                list.add(new JSONObject(seeded.getJSONObject(i).toString()).put("userId", userId).put("alertKey", String.valueOf(++lastKey)));
            }
            alerts.put(userId, list);
        }
        return list;
    }

    private static boolean positive(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("[&?]")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
