// Stand-in for the broker's stock order desk: new and chain orders, modifies and cancels over the trade envelope.
package server;

import static server.DailyOrders.find;
import static server.TradeServer.reply;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a stock order by the desk's own rules (a stock account of the user, a tradable stock, a
 * whole positive quantity, a limit price on the tick and within the day's limits, a buy's cost
 * within the user's cash) and records it in
 * the user's "stockOrders", the stock daily orders; a modify or cancel changes the recorded order
 * unless it is filled or cancelled.
 */
final class StockOrders {
    static final String FILLED = "Gerçekleşti", CANCELLED = "İptal", OPEN = "İletildi";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final MarketData MARKET = MarketData.load();
    /** The order types (limit 1, market 19, midpoint market 23) and validities the desk takes, by the keys the app sends and the daily orders list. */
    private static final java.util.Set<String> ORDER_TYPES = java.util.Set.of("1", "19", "23"),
            VALIDITIES = java.util.Set.of("1", "2", "3");
    /** Market (19) and midpoint market (23) orders carry no price. */
    private static final java.util.Set<String> MARKET_ORDER_TYPES = java.util.Set.of("19", "23");

    private StockOrders() {
    }

    /** The user's recorded stock orders, oldest first. */
    static JSONArray orders(JSONObject user) throws JSONException {
        JSONArray orders = user.optJSONArray("stockOrders");
        if (orders == null) {
            orders = new JSONArray();
            user.put("stockOrders", orders);
        }
        return orders;
    }

    /** Answers Order, ChainOrder, OrderModify and OrderDelete requests of the given user. */
    static String answer(JSONObject user, Map<String, String> login, String type,
                         Map<String, String> request) throws JSONException {
        JSONArray orders = orders(user);
        if ("Order".equals(type) || "ChainOrder".equals(type)) {
            return place(user, login.get("subaccount"), orders, request);
        }
        JSONObject order = find(orders, request.get("refNo"));
        if (order == null) {
            return reply("FAIL", "Emir bulunamadı.");
        }
        String status = order.getString("status");
        if (FILLED.equals(status) || CANCELLED.equals(status)) {
            return reply("FAIL", "Durumu " + status + " olan emir değiştirilemez.");
        }
        if ("OrderDelete".equals(type)) {
            order.put("status", CANCELLED);
            return reply("SUCCESS", "Emriniz iptal edilmiştir.");
        }
        String amount = request.getOrDefault("amount", "").isEmpty() ? String.valueOf(order.getInt("amount")) : request.get("amount");
        String price = request.getOrDefault("price", "").isEmpty() ? order.getString("price") : request.get("price");
        String refusal = refusal(order.getString("stock"), amount, price, order.getString("orderType"));
        if (refusal != null) {
            return reply("FAIL", refusal);
        }
        if (Integer.parseInt(amount.trim()) == order.getInt("amount") && price.equals(order.getString("price"))) {
            return reply("FAIL", "Emirde değişiklik yapılmadı.");
        }
        order.put("amount", Integer.parseInt(amount.trim()));
        order.put("price", price);
        return reply("SUCCESS", "Emriniz düzeltilmiştir. Referans No: " + order.getString("refNo"));
    }

    private static String place(JSONObject user, String account, JSONArray orders,
                                Map<String, String> request) throws JSONException {
        if (!isStockAccount(user, account)) {
            return reply("FAIL", "Hisse hesabı seçiniz.");
        }
        String stock = request.getOrDefault("stock", "");
        String side = request.getOrDefault("buySell", "");
        if (stock.isEmpty()) {
            return reply("FAIL", "Hisse seçiniz.");
        }
        if (!"A".equals(side) && !"S".equals(side)) {
            return reply("FAIL", "Emir yönü geçersiz.");
        }
        String orderType = request.getOrDefault("orderType", "");
        String validity = request.getOrDefault("timeInForce", "");
        if (!ORDER_TYPES.contains(orderType) || !VALIDITIES.contains(validity)) {
            return reply("FAIL", "Emir tipi veya geçerlilik geçersiz.");
        }
        String refusal = refusal(stock, request.get("amount"), request.get("price"), orderType);
        if (refusal != null) {
            return reply("FAIL", refusal);
        }
        if ("A".equals(side) && !MARKET_ORDER_TYPES.contains(orderType)
                && Integer.parseInt(request.get("amount").trim()) * Double.parseDouble(request.get("price").trim().replace(',', '.')) > user.optDouble("cash", 0) + 1e-9) {
            return reply("FAIL", "İşlem limitiniz yetersiz.");
        }
        String refNo = String.valueOf(200001 + orders.length());
        orders.put(new JSONObject()
                .put("refNo", refNo)
                .put("account", account)
                .put("stock", stock)
                .put("buySell", side)
                .put("amount", Integer.parseInt(request.get("amount").trim()))
                .put("price", request.getOrDefault("price", ""))
                .put("orderType", orderType)
                .put("validityType", validity)
                .put("chainRefNo", request.getOrDefault("refNo", ""))
                .put("orderDate", LocalDate.now().format(DAY))
                .put("status", OPEN));
        return reply("SUCCESS", "Emriniz iletilmiştir. Referans No: " + refNo);
    }

    /** A stock account is one of the user's accounts that is not the derivatives (type 3) account. */
    private static boolean isStockAccount(JSONObject user, String account) throws JSONException {
        JSONArray accounts = user.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject seeded = accounts.getJSONObject(i);
            if (seeded.getString("accountNo").equals(account)) {
                return seeded.optInt("type") != 3;
            }
        }
        return false;
    }

    /** The desk's rules on stock, quantity and price; null when they pass. Market orders carry no price. */
    private static String refusal(String stock, String amount, String price, String orderType)
            throws JSONException {
        JSONObject seeded = TradeStocks.stock(MARKET, stock);
        if (seeded == null) {
            return "Hisse işleme açık değil: " + stock;
        }
        int lots;
        try {
            lots = Integer.parseInt(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            return "Miktar geçersiz.";
        }
        if (lots <= 0) {
            return "Miktar sıfırdan büyük olmalıdır.";
        }
        if (!MARKET_ORDER_TYPES.contains(orderType)) {
            double value;
            try {
                value = Double.parseDouble(price == null ? "" : price.trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                return "Fiyat geçersiz.";
            }
            double previous = seeded.getDouble("prv");
            double floor = TradeStocks.floor(previous), ceiling = TradeStocks.ceiling(previous);
            if (value < floor - 1e-9 || value > ceiling + 1e-9) {
                return "Fiyat günün fiyat limitleri (" + TradeStocks.format(floor) + " - " + TradeStocks.format(ceiling) + ") dışında.";
            }
            double steps = value / TradeStocks.tick(previous);
            if (Math.abs(steps - Math.rint(steps)) > 1e-6) {
                return "Fiyat adımı " + TradeStocks.format(TradeStocks.tick(previous)) + " olmalıdır.";
            }
        }
        return null;
    }
}
