// Stand-in for the broker's derivatives (VİOP) order desk: new orders, modifies and cancels over the trade envelope.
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
 * Checks a VİOP order by the desk's own rules and records it in the user's "viopOrders" (the VİOP
 * daily orders, which ViopDailyOrders lists); a modify or cancel changes the recorded order unless it
 * is filled or cancelled.
 */
final class ViopOrders {
    static final String FILLED = "Gerçekleşti", CANCELLED = "İptal", OPEN = "İletildi";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final MarketData MARKET = MarketData.load();

    private ViopOrders() {
    }

    /** Answers ViopOrder, ViopOrderModify, ViopOrderDelete and ViopDailyOrders requests of the given user. */
    static String answer(JSONObject user, String type, Map<String, String> request) throws JSONException {
        JSONArray orders = user.optJSONArray("viopOrders");
        if (orders == null) {
            orders = new JSONArray();
            user.put("viopOrders", orders);
        }
        if ("ViopOrder".equals(type)) {
            return place(orders, request);
        }
        if ("ViopDailyOrders".equals(type)) {
            return list(orders);
        }
        JSONObject order = find(orders, request.get("refNo"));
        if (order == null) {
            return reply("FAIL", "Emir bulunamadı.");
        }
        String status = order.getString("status");
        if (FILLED.equals(status) || CANCELLED.equals(status)) {
            return reply("FAIL", "Durumu " + status + " olan emir değiştirilemez.");
        }
        if ("ViopOrderDelete".equals(type)) {
            order.put("status", CANCELLED);
            return reply("SUCCESS", "Emriniz iptal edilmiştir.");
        }
        String refusal = refusal(request.get("amount"), request.get("price"), request.get("priceType"));
        if (refusal != null) {
            return reply("FAIL", refusal);
        }
        order.put("amount", Integer.parseInt(request.get("amount").trim()));
        order.put("price", request.get("price"));
        return reply("SUCCESS", "Emriniz düzeltilmiştir. Referans No: " + order.getString("refNo"));
    }

    private static String place(JSONArray orders, Map<String, String> request) throws JSONException {
        String stock = request.getOrDefault("stock", "");
        String side = request.getOrDefault("buySell", "");
        if (stock.isEmpty()) {
            return reply("FAIL", "Sözleşme seçiniz.");
        }
        if (!"A".equals(side) && !"S".equals(side)) {
            return reply("FAIL", "Emir yönü geçersiz.");
        }
        JSONObject contract = ViopContracts.contract(MARKET, stock);
        if (contract == null) {
            return reply("FAIL", "Sözleşme işleme açık değil: " + stock);
        }
        String refusal = refusal(request.get("amount"), request.get("price"), request.get("priceType"));
        if (refusal == null && !"PYS".equals(request.get("priceType"))) {
            refusal = ViopContracts.priceRefusal(contract, Double.parseDouble(request.get("price").trim()));
        }
        if (refusal != null) {
            return reply("FAIL", refusal);
        }
        String endDate = request.getOrDefault("endDate", "");
        if ("TAR".equals(request.get("VOBSession"))) {
            if (endDate.isEmpty()) {
                return reply("FAIL", "Tarihli emirde geçerlilik tarihi giriniz.");
            }
            if (LocalDate.parse(endDate, DAY).isBefore(LocalDate.now())) {
                return reply("FAIL", "Geçerlilik tarihi geçmiş bir gün olamaz.");
            }
        }
        String refNo = String.valueOf(100001 + orders.length());
        JSONObject order = new JSONObject()
                .put("refNo", refNo)
                .put("stock", stock)
                .put("buySell", side)
                .put("amount", Integer.parseInt(request.get("amount").trim()))
                .put("price", request.getOrDefault("price", ""))
                .put("priceType", request.getOrDefault("priceType", ""))
                .put("orderType", request.getOrDefault("VOBOrderType", ""))
                .put("validityType", request.getOrDefault("VOBSession", ""))
                .put("endDate", endDate)
                .put("orderDate", LocalDate.now().format(DAY))
                .put("status", OPEN);
        orders.put(order);
        return reply("SUCCESS", "Emriniz iletilmiştir. Referans No: " + refNo);
    }

    /** The recorded orders as DAILYORDERS/ViopDailyOrder, newest first, with the app's field names. */
    private static String list(JSONArray orders) throws JSONException {
        StringBuilder xml = new StringBuilder("<FXTrade><MSG>SUCCESS</MSG><INFOMSG></INFOMSG><DAILYORDERS>");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            String status = order.getString("status");
            boolean open = OPEN.equals(status);
            int amount = order.getInt("amount");
            double price = order.optString("price").isEmpty() ? 0 : Double.parseDouble(order.getString("price"));
            xml.append("<ViopDailyOrder>")
                    .append(field("RefNo", order.getString("refNo")))
                    .append(field("emirNo", order.getString("refNo")))
                    .append(field("sozlesme", order.getString("stock")))
                    .append(field("alisSatis", "A".equals(order.getString("buySell")) ? "ALIŞ" : "SATIŞ"))
                    .append(field("durum", status))
                    .append(field("durumKodu", open ? "1" : FILLED.equals(status) ? "2" : "3"))
                    .append(field("miktar", String.valueOf(amount)))
                    .append(field("karsilanan", FILLED.equals(status) ? String.valueOf(amount) : "0"))
                    .append(field("kMiktar", open ? String.valueOf(amount) : "0"))
                    .append(field("price", order.getString("price")))
                    .append(field("deger", String.valueOf(price * amount)))
                    .append(field("tip", order.getString("orderType")))
                    .append(field("seans", order.getString("validityType")))
                    .append(field("emirYon", order.getString("priceType")))
                    .append(field("kosulTipi", "0")).append(field("kosulFiyati", ""))
                    .append(field("tarih", order.getString("orderDate")))
                    .append(field("canModify", open ? "1" : "0"))
                    .append(field("canDelete", open ? "1" : "0"))
                    .append("</ViopDailyOrder>");
        }
        return xml.append("</DAILYORDERS></FXTrade>").toString();
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    /** The desk's rules on amount and price; null when they pass. A market (PYS) order takes no price. */
    private static String refusal(String amount, String price, String priceType) {
        int lots;
        try {
            lots = Integer.parseInt(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            return "Miktar geçersiz.";
        }
        if (lots <= 0) {
            return "Miktar sıfırdan büyük olmalıdır.";
        }
        if (!"PYS".equals(priceType)) {
            double value;
            try {
                value = Double.parseDouble(price == null ? "" : price.trim());
            } catch (NumberFormatException e) {
                return "Fiyat geçersiz.";
            }
            if (value <= 0) {
                return "Fiyat sıfırdan büyük olmalıdır.";
            }
        }
        return null;
    }
}
