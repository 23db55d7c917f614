// Stand-in for the cloud server's economic calendar: its events, countries and event details, from the seed.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * historical-service/calendar/from/&lt;t&gt;/to/&lt;t&gt; (the seeded events falling in that span, by date),
 * historical-service/calendar/detail/&lt;descId&gt;, and countries.json under flagURL. Seeded events are
 * placed on a day relative to today (market time), so every run has current data.
 */
class CalendarService {
    private static final String BASE = "/historical-service/calendar/";
    private static final ZoneId ZONE = ZoneId.of("Europe/Istanbul");
    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final JSONObject seed;
    private final Settings settings;

    CalendarService(MarketData market, Settings settings) {
        this.seed = market.part("calendar");
        this.settings = settings;
    }

    /** Answers the calendar's paths and returns true; returns false for any other path. */
    boolean handle(HttpExchange exchange, String path) throws IOException, JSONException {
        if (path.equals("/countries.json")) {
            StandInServer.reply(exchange, 200, seed.getJSONObject("countries").toString());
            return true;
        }
        if (!path.startsWith(BASE)) {
            return false;
        }
        if (!settings.cloudAuth().equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            StandInServer.reply(exchange, 401, "Authorization is not valid");
            return true;
        }
        String[] parts = path.substring(BASE.length()).split("/");
        if (parts.length == 4 && parts[0].equals("from") && parts[2].equals("to")) {
            try {
                StandInServer.reply(exchange, 200, events(LocalDateTime.parse(parts[1], WIRE), LocalDateTime.parse(parts[3], WIRE)).toString());
            } catch (DateTimeParseException e) {
                StandInServer.reply(exchange, 400, "Times must be yyyyMMddHHmmss");
            }
        } else if (parts.length == 2 && parts[0].equals("detail") && seed.getJSONObject("details").has(parts[1])) {
            StandInServer.reply(exchange, 200, new JSONObject().put("detail", seed.getJSONObject("details").getString(parts[1])).toString());
        } else {
            StandInServer.reply(exchange, 404, "No calendar entry for " + path);
        }
        return true;
    }

    /** The seeded events from..to (inclusive, market time), earliest first, with date (epoch ms) and tsiInt (HHmm). */
    private JSONArray events(LocalDateTime from, LocalDateTime to) throws JSONException {
        LocalDate today = LocalDate.now(ZONE);
        JSONArray seeded = seed.getJSONArray("events");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject event = new JSONObject(seeded.getJSONObject(i).toString());
            LocalTime time = LocalTime.parse((String) event.remove("time"));
            LocalDateTime at = today.plusDays((Integer) event.remove("day")).atTime(time);
            if (!at.isBefore(from) && !at.isAfter(to)) {
                found.add(event.put("date", at.atZone(ZONE).toInstant().toEpochMilli())
                        .put("tsiInt", time.getHour() * 100 + time.getMinute())
                        .put("tsi", time.toString()));
            }
        }
        found.sort(Comparator.comparingLong(event -> event.optLong("date")));
        return new JSONArray(found);
    }
}
