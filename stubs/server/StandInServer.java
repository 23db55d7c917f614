// Stand-in for the app's remote servers: a loopback HTTP server answering the requests the app sends.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Settings, mobile-data and label server on 127.0.0.1 and a free port, keeping its state in memory.
 * Bodies follow the README's wire codec: plain UTF-8 text both ways.
 */
public class StandInServer {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
    private static final String TRADE = "/trade/";

    private final Instant started = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    private final MarketData market = MarketData.load();
    private final Settings settings = new Settings(market, started);
    private final TradeServer trade = new TradeServer(market);
    private final SymbolDetail symbolDetail = new SymbolDetail(market);
    private final MarketFeeds feeds = new MarketFeeds(market);
    private final Quotes quotes = new Quotes(market);
    private final CalendarService calendar = new CalendarService(market, settings);
    private final AlertService alerts = new AlertService(market, settings);
    private final LicenceService licences = new LicenceService(market);
    private final PushRegistry pushes = new PushRegistry();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tradeLogs = Collections.synchronizedList(new ArrayList<>());
    private volatile int settingsFailure;
    private HttpServer http;
    private ExecutorService executor;

    public static void main(String[] args) throws InterruptedException {
        System.out.println(new StandInServer().start().settingsUrl());
        // the server's threads are daemons: keep the process up until it is stopped
        Thread.currentThread().join();
    }

    public StandInServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String settingsUrl() {
        return baseUrl() + "settings.json";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Method and path of every request received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The trade-log bodies (trader name and the logged-in user) posted so far, in order. */
    public List<String> tradeLogs() {
        synchronized (tradeLogs) {
            return new ArrayList<>(tradeLogs);
        }
    }

    /** The licence request forms posted so far, in order. */
    public List<org.json.JSONObject> licenceRequests() {
        return licences.requests();
    }

    /** The push token each device registered, by device id. */
    public java.util.Map<String, String> pushTokens() {
        return pushes.tokens();
    }

    /** settings.json forceUpdate for every device: min version code (-1 = none) and whether the user may continue. */
    public void forceUpdate(int min, boolean shouldContinue) {
        settings.forceUpdate(min, shouldContinue);
    }

    /** settings.json infolist message, link and iscontinue (1 continue, 0 stop). */
    public void info(String message, String link, int isContinue) {
        settings.info(message, link, isContinue);
    }

    /** checkStatus.jsp messageTemplate, sent from now on. */
    public void statusMessage(String message, String link, int isContinue) {
        settings.statusMessage(message, link, isContinue);
    }

    /** checkStatus.jsp infolist (licence text, trade message flag), sent from now on. */
    public void statusInfo(String licenseDesc, boolean showTradeMessage) {
        settings.statusInfo(licenseDesc, showTradeMessage);
    }

    /** checkStatus.jsp limits this widget's permission to these symbol groups. */
    public void permissionGroups(String widget, String... groupIds) {
        settings.permissionGroups(widget, List.of(groupIds));
    }

    /** Whether getRalriRa.jsp permits the depth widgets (they stay shown). */
    public void depthPermitted(boolean permitted) {
        symbolDetail.depthPermitted(permitted);
    }

    /** Makes settings.json answer with this HTTP status; 0 serves it again. */
    public void failSettings(int status) {
        settingsFailure = status;
    }

    /** Places a trade user's order as its desk does (a VİOP contract when viop); returns the desk's reply. */
    public String placeOrder(String username, boolean viop, String code, String side, int amount, String price) throws JSONException {
        synchronized (trade) {
            return DailyOrders.place(trade.user(username), viop, code, side, amount, price);
        }
    }

    /** A trade user's stock daily orders as the desk lists them (DAILYORDERS XML). */
    public String dailyOrders(String username) throws JSONException {
        synchronized (trade) {
            return DailyOrders.list(trade.user(username));
        }
    }

    /** Sets the status the desk holds for a trade user's order (e.g. filled on the exchange); returns the old one. */
    public String orderStatus(String username, String refNo, String status) throws JSONException {
        synchronized (trade) {
            org.json.JSONObject order = DailyOrders.find(trade.user(username), refNo);
            String old = order.getString("status");
            if (status != null) {
                order.put("status", status);
            }
            return old;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(TRADE) && !checksumMatches(exchange, body)) {
                reply(exchange, 400, "bodychecksum does not match the body");
                return;
            }
            if (calendar.handle(exchange, path) || alerts.handle(exchange, path, body) || licences.handle(exchange, path, body)) return;
            switch (path) {
                case "/settings.json" -> {
                    if (settingsFailure != 0) {
                        reply(exchange, settingsFailure, "Settings are not available");
                    } else {
                        conditional(exchange, settings.modified(), settings.document(baseUrl()).toString());
                    }
                }
                case "/register" -> pushes.register(exchange, body);
                case "/checkStatus.jsp" -> reply(exchange, 200, settings.status().toString());
                case "/getAllSymbolNames.jsp" -> conditional(exchange, started, market.symbolNames().toString());
                case "/labels.json" -> conditional(exchange, started, market.labels().toString());
                case TRADE -> reply(exchange, 200, trade.answer(body));
                case "/" -> {
                    tradeLogs.add(new String(body, StandardCharsets.UTF_8));
                    reply(exchange, 200, "{}");
                }
                case "/risk.html" -> reply(exchange, 200, market.riskNotice());
                case "/getSymbolsByMarket.jsp" -> conditional(exchange, quotes.modified(), quotes.byMarket(exchange.getRequestURI().getRawQuery()));
                case "/getSymbolsByName.jsp" -> conditional(exchange, quotes.modified(), quotes.byName(exchange.getRequestURI().getRawQuery()));
                case "/getRalriRa.jsp" -> reply(exchange, 200, symbolDetail.answer(body.length > 0 ? body : String.valueOf(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8)));
                case "/getTradeList.jsp" -> reply(exchange, 200, TradeStocks.isStockMarket(form(exchange, body)) ? TradeStocks.list(market) : ViopContracts.list(market));
                case "/getTradeSymbol.jsp" -> {
                    byte[] form = form(exchange, body);
                    reply(exchange, 200, TradeStocks.isStockMarket(form) ? TradeStocks.detail(market, form) : ViopContracts.detail(market, form));
                }
                default -> { String feed = feeds.answer(path); reply(exchange, feed == null ? 404 : 200, feed == null ? "No stand-in for " + path : feed); }
            }
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    /** The form a request carries: its body, or for a GET its query string. */
    private static byte[] form(HttpExchange exchange, byte[] body) {
        String query = exchange.getRequestURI().getRawQuery();
        return body.length > 0 || query == null ? body : query.getBytes(StandardCharsets.UTF_8);
    }

    /** Answers 304 when If-Modified-Since is not older than the content, else the content with its Last-Modified. */
    private static void conditional(HttpExchange exchange, Instant modified, String body) throws IOException {
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(modified));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && !modified.isAfter(parseDate(since))) {
            exchange.sendResponseHeaders(304, -1);
        } else {
            reply(exchange, 200, body);
        }
    }

    private static Instant parseDate(String date) {
        try {
            return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
        } catch (RuntimeException e) {
            return Instant.MIN;
        }
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status < 400 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Wire codec: a non-empty trade POST body carries its SHA-256 (64 lower-case hex digits) in bodychecksum. */
    static boolean checksumMatches(HttpExchange exchange, byte[] body) {
        return body.length == 0 || sha256Hex(body).equals(exchange.getRequestHeaders().getFirst("bodychecksum"));
    }

    static String sha256Hex(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
