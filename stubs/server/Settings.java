// Stand-in for the app's remote servers: the settings document and checkStatus answers, with the values tests set.
package server;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** settings.json (every base URL pointing back at the server) and checkStatus.jsp. */
class Settings {
    private static final ZoneId MARKET_ZONE = ZoneId.of("Europe/Istanbul");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
    private static final String[] BASE_URL_KEYS =
            {"dataURL", "vertxURL", "cloudURL", "definitionURL", "flagURL"};
    private static final String[] WIDGETS = {"alarm", "graph", "akd", "depth", "depth1P", "depth2", "trades",
            "technicalAnalysis", "smartSignals", "heatMap", "companyInfo", "balanceSheetIncomeStatement",
            "currencyConverter", "priceAnalysis", "performanceAnalysis", "pivotAnalysis", "fastSettlement", "elliot"};
    private static final String[] DEVICES = {"Android-Smartphone", "Android-Tablet", "Huawei-Smartphone"};

    private final MarketData market;
    private final String cloudAuth = UUID.randomUUID().toString();
    private final String alertAuth = UUID.randomUUID().toString();
    private Instant modified;
    private int version = 1;
    private int forceUpdateMin = -1;
    private boolean forceUpdateContinue = true;
    private String message = "";
    private String link = "";
    private int isContinue = 1;
    private Map<String, Object> statusMessage;
    private Map<String, Object> statusInfo;
    private final Map<String, List<String>> permissionGroups = new HashMap<>();

    Settings(MarketData market, Instant started) {
        this.market = market;
        this.modified = started;
    }

    /** The Authorization value the cloud (calendar) requests must send. */
    String cloudAuth() {
        return cloudAuth;
    }

    /** The Authorization value the alert requests must send. */
    String alertAuth() {
        return alertAuth;
    }

    synchronized Instant modified() {
        return modified;
    }

    /** A changed document gets a later Last-Modified, so a cached copy is not reused. */
    private void changed() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        modified = now.isAfter(modified) ? now : modified.plusSeconds(1);
        version++;
    }

    synchronized void forceUpdate(int min, boolean shouldContinue) {
        forceUpdateMin = min;
        forceUpdateContinue = shouldContinue;
        changed();
    }

    synchronized void info(String message, String link, int isContinue) {
        this.message = message;
        this.link = link;
        this.isContinue = isContinue;
        changed();
    }

    synchronized void statusMessage(String message, String link, int isContinue) {
        statusMessage = Map.of("message", message, "link", link, "iscontinue", isContinue);
    }

    synchronized void statusInfo(String licenseDesc, boolean showTradeMessage) {
        statusInfo = Map.of("licenseDesc", licenseDesc, "showAlbeTiaMessage", showTradeMessage ? "1" : "0");
    }

    synchronized void permissionGroups(String widget, List<String> groupIds) {
        permissionGroups.put(widget, groupIds);
    }

    /** The trade definitions a broker entry is merged with: the document's own copy of the seeded broker's. */
    private static final String[] TRADE_DEFINITIONS = {
        "stockPortfolioColumns", "viopPortfolioColumns", "stockDailyOrders", "viopDailyOrders", "stockOrderTypes",
        "stockValidityTypes", "viopOrderTypes", "viopValidityTypes", "viopPriceTypes", "viopConditionTypes"
    };

    synchronized JSONObject document(String base) throws JSONException {
        JSONObject urls = new JSONObject()
                .put("tradeURL", base + "trade/")
                .put("labelsURL", base + "labels.json")
                .put("riskConfirmationURL", base + "risk.html")
                .put("registerURL", base + "register")
                .put("tradeServerKey", "")
                .put("tradeServerKeys", new JSONArray())
                // The alert requests add "/alert/all" themselves.
                .put("alertURL", base.substring(0, base.length() - 1))
                .put("alertURLFCM", base.substring(0, base.length() - 1))
                .put("alertApicode", "ALERTAPI")
                .put("cloudAuth", cloudAuth)
                .put("alertAuth", alertAuth);
        for (String key : BASE_URL_KEYS) {
            urls.put(key, base);
        }
        JSONObject device = new JSONObject()
                .put("id", version)
                .put("min", forceUpdateMin)
                .put("shouldContinue", forceUpdateContinue)
                .put("message", forceUpdateContinue ? "Uygulamanın yeni sürümü var." : "Devam etmek için uygulamayı güncelleyin.");
        JSONObject forceUpdate = new JSONObject();
        for (String key : DEVICES) {
            forceUpdate.put(key, device);
        }
        JSONObject broker = market.broker().put("tradeURL", base + "trade/");
        JSONObject document = new JSONObject();
        for (String key : TRADE_DEFINITIONS) {
            document.put(key, broker.get(key));
        }
        return document
                .put("infolist", new JSONObject()
                        .put("message", message)
                        .put("link", link)
                        .put("iscontinue", isContinue)
                        .put("csv", version)
                        .put("timezone", MARKET_ZONE.getId())
                        .put("showMads", "0")
                        .put("showFSBanner", "0"))
                .put("forceUpdate", forceUpdate)
                .put("connectionurls", urls)
                .put("brokerList", new JSONArray().put(broker))
                .put("marketlist", market.markets())
                .put("mypageDefaults", market.myPageDefaults())
                .put("mypage", market.columns())
                .put("columnlist", market.columnList())
                .put("detaillist", market.detailList())
                .put("grouplist", market.groupList())
                .put("extras", market.extras());
    }

    /** checkStatus.jsp: the market clock, the module permissions (with any groups a test set), the VİOP licence level extra and any message a test set. */
    synchronized JSONObject status() throws JSONException {
        String now = TIME.format(ZonedDateTime.now(MARKET_ZONE));
        JSONObject permissions = new JSONObject();
        for (String widget : WIDGETS) {
            JSONObject permission = new JSONObject().put("permitted", "true").put("show", "true").put("fromCloud", "false");
            for (String group : permissionGroups.getOrDefault(widget, List.of())) {
                permission.append("groups", new JSONObject().put("id", group));
            }
            permissions.put(widget, permission);
        }
        JSONObject status = new JSONObject().put("serverTime", now).put("imkbTime", now).put("permissions", permissions)
                .put("extras", new JSONObject().put("viopLevelOrder", "0"));
        if (statusMessage != null) {
            status.put("messageTemplate", new JSONObject(statusMessage));
        }
        if (statusInfo != null) {
            status.put("infolist", new JSONObject(statusInfo));
        }
        return status;
    }
}
