// Stand-in for the app's remote servers: the seeded markets, symbols, prices, trader and texts it serves.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The seed file's data, shaped the way the app's requests read it. */
class MarketData {
    private static final String[] SYMBOL_KEYS = {"cod", "gro", "tke", "def", "dco", "las"};

    private final JSONObject seed;

    private MarketData(JSONObject seed) {
        this.seed = seed;
    }

    /** Reads seed.json from the classpath beside this class, else from stubs/server/ under the working directory. */
    static MarketData load() {
        try (InputStream in = open()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new MarketData(new JSONObject(text.startsWith("//") ? text.substring(text.indexOf('\n') + 1) : text));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the stand-in seed.json", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = MarketData.class.getResourceAsStream("seed.json");
        return in != null ? in : Files.newInputStream(Path.of("stubs", "server", "seed.json"));
    }

    JSONArray markets() throws JSONException {
        return seed.getJSONArray("markets");
    }

    /** The seeded trader definition (a copy, so callers may add their URLs). */
    JSONObject broker() throws JSONException {
        return new JSONObject(seed.getJSONObject("broker").toString());
    }

    JSONObject labels() throws JSONException {
        return seed.getJSONObject("labels");
    }

    /** getAllSymbolNames.jsp: version, search markets and the symbols grouped by search market. */
    JSONObject symbolNames() throws JSONException {
        JSONObject bySearchMarket = new JSONObject();
        JSONArray symbols = seed.getJSONArray("symbols");
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject seeded = symbols.getJSONObject(i);
            JSONObject symbol = new JSONObject();
            for (String key : SYMBOL_KEYS) {
                symbol.put(key, seeded.get(key));
            }
            symbol.put("pdd", changePercent(seeded));
            String searchMarket = seeded.getString("gro");
            if (!bySearchMarket.has(searchMarket)) {
                bySearchMarket.put(searchMarket, new JSONArray());
            }
            bySearchMarket.getJSONArray(searchMarket).put(symbol);
        }
        return new JSONObject()
                .put("v", seed.getInt("version"))
                .put("m", seed.getJSONArray("searchMarkets"))
                .put("s", bySearchMarket);
    }

    /** Daily change in percent of the last price against the previous close, to two decimals. */
    private static double changePercent(JSONObject symbol) throws JSONException {
        double previous = symbol.getDouble("prv");
        return Math.round((symbol.getDouble("las") - previous) / previous * 10000) / 100.0;
    }
}
