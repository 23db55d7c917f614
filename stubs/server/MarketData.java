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

    JSONArray symbols() throws JSONException {
        return seed.getJSONArray("symbols");
    }

    /** settings.json mypageDefaults: the seeded default list's symbols. */
    JSONArray myPageDefaults() throws JSONException {
        JSONArray tickers = seed.getJSONArray("myPageDefaults");
        JSONArray symbols = new JSONArray();
        for (int i = 0; i < tickers.length(); i++) {
            JSONObject seeded = symbol(null, tickers.getString(i));
            symbols.put(new JSONObject().put("cod", seeded.get("cod")).put("gro", seeded.get("gro"))
                    .put("tke", seeded.get("tke")).put("def", seeded.get("def")).put("dco", seeded.get("dco")));
        }
        return symbols;
    }

    /** settings.json mypage: the columns a list can show. */
    JSONArray columns() throws JSONException {
        return seed.getJSONArray("columns");
    }

    /** settings.json columnlist: the same columns for every seeded market. */
    JSONArray columnList() throws JSONException {
        JSONArray numbers = new JSONArray();
        for (int i = 0; i < markets().length(); i++) {
            numbers.put(markets().getJSONObject(i).getString("num"));
        }
        return new JSONArray().put(new JSONObject().put("market", numbers).put("columns", columns()));
    }

    /** settings.json detaillist: the symbol detail's fields by group. */
    JSONArray detailList() throws JSONException {
        return seed.getJSONArray("detailList");
    }

    /** settings.json grouplist: what each symbol group allows (trading, detail, my pages). */
    JSONArray groupList() throws JSONException {
        return seed.getJSONArray("groupList");
    }

    /** settings.json extras: the market summary's fields and lists. */
    JSONObject extras() throws JSONException {
        return seed.getJSONObject("extras");
    }

    /** The seeded trader definition (a copy, so callers may add their URLs). */
    JSONObject broker() throws JSONException {
        return new JSONObject(seed.getJSONObject("broker").toString());
    }

    /** The seeded trade users: username, password, sms, otp, verification (SMS/OTP), phoneNumber, accounts. */
    JSONArray tradeUsers() {
        return seed.optJSONArray("tradeUsers");
    }

    /** The risk notice page's text. */
    String riskNotice() {
        return seed.optString("riskNotice");
    }

    /** The seeded VİOP contracts: symbol keys plus usc, exd, poc, fos, par, and las/prv for the detail. */
    JSONArray contracts() throws JSONException {
        return seed.getJSONArray("contracts");
    }

    /** A named object of the seed (calendar, alerts, licences), or null. */
    JSONObject part(String name) {
        return seed.optJSONObject(name);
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

    /** The seeded symbol with this ticker (and search group, when given), or null. */
    JSONObject symbol(String group, String ticker) throws JSONException {
        JSONArray symbols = seed.getJSONArray("symbols");
        for (int i = 0; i < symbols.length(); i++) {
            JSONObject symbol = symbols.getJSONObject(i);
            if (symbol.getString("tke").equals(ticker) && (group == null || symbol.getString("gro").equals(group))) {
                return symbol;
            }
        }
        return null;
    }

    /** The licence text of the seeded market with this number, or "". */
    String licenseDesc(String marketNumber) throws JSONException {
        JSONArray markets = markets();
        for (int i = 0; i < markets.length(); i++) {
            if (markets.getJSONObject(i).getString("num").equals(marketNumber)) {
                return markets.getJSONObject(i).optString("licenseDesc", "");
            }
        }
        return "";
    }

    /** Daily change in percent of the last price against the previous close, to two decimals. */
    private static double changePercent(JSONObject symbol) throws JSONException {
        double previous = symbol.getDouble("prv");
        return Math.round((symbol.getDouble("las") - previous) / previous * 10000) / 100.0;
    }
}
