// Stand-in for the market-data licence servers: which licences a user holds, and the licence request form's mail post.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * licenseinfo/purchases?username= lists every seeded licence level, with the dates of those the user
 * holds (status and button go out blank, as the app's wire values are). default/SendEmail records
 * a request form that names a licence type, a name and a phone, and answers true.
 */
class LicenceService {
    private static final String[] REQUIRED = {"Lisans Tipi", "Ad Soyad", "Telefon Numarası"};

    private final JSONObject seed;
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    LicenceService(MarketData market) {
        this.seed = market.part("licences");
    }

    /** The licence request forms received so far, in order. */
    List<JSONObject> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Answers the licence paths and returns true; returns false for any other path. */
    boolean handle(HttpExchange exchange, String path, byte[] body) throws IOException, JSONException {
        switch (path) {
            case "/licenseinfo/purchases" -> {
                String user = AlertService.query(exchange.getRequestURI().getRawQuery()).getOrDefault("username", "");
                if (user.isEmpty() || user.equals("null")) {
                    StandInServer.reply(exchange, 400, "username is required");
                } else {
                    StandInServer.reply(exchange, 200, purchases(seed.getJSONObject("held").optJSONObject(user)).toString());
                }
            }
            case "/default/SendEmail" -> {
                JSONObject form = new JSONObject(new String(body, StandardCharsets.UTF_8));
                for (String field : REQUIRED) {
                    if (form.optString(field).trim().isEmpty()) {
                        StandInServer.reply(exchange, 400, "false: " + field + " is required");
                        return true;
                    }
                }
                requests.add(form);
                StandInServer.reply(exchange, 200, "true");
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private JSONArray purchases(JSONObject held) throws JSONException {
        JSONArray levels = seed.getJSONArray("levels");
        JSONArray out = new JSONArray();
        for (int i = 0; i < levels.length(); i++) {
            JSONObject level = new JSONObject(levels.getJSONObject(i).toString());
            JSONObject dates = held == null ? null : held.optJSONObject(level.getString("licenseLevel"));
            out.put(level.put("startDate", dates == null ? "" : dates.getString("startDate"))
                    .put("endDate", dates == null ? "" : dates.getString("endDate"))
                    .put("status", "")
                    .put("button", ""));
        }
        return out;
    }
}
