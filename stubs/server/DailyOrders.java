// Stand-in for the broker's stock daily-order list over the trade envelope.
package server;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's stock orders (those StockOrders records) as DAILYORDERS/DailyOrder, newest first;
 * only an order still open may be modified or cancelled. Status codes: 1 open, 2 filled, 3 cancelled.
 * An iceberg order (a seeded one) carries the visible part of its amount as visibleAmount.
 */
final class DailyOrders {

    private DailyOrders() {
    }

    static String list(JSONObject user) throws JSONException {
        JSONArray orders = StockOrders.orders(user);
        StringBuilder xml = new StringBuilder("<FXTrade><MSG>SUCCESS</MSG><INFOMSG></INFOMSG><DAILYORDERS>");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            String status = order.getString("status");
            boolean open = StockOrders.OPEN.equals(status), filled = StockOrders.FILLED.equals(status);
            int amount = order.getInt("amount");
            String price = order.optString("price");
            double value = price.isEmpty() ? 0 : Double.parseDouble(price) * amount;
            String allowed = open ? "1" : "0";
            String day = order.getString("orderDate");
            xml.append("<DailyOrder>")
                    .append(field("AccountNo", order.getString("account")))
                    .append(field("RefNo", order.getString("refNo")))
                    .append(field("IMKBRefNo", order.getString("refNo")))
                    .append(field("OrgRefNo", order.optString("chainRefNo")))
                    .append(field("Stock", order.getString("stock")))
                    .append(field("stockShortName", order.getString("stock")))
                    .append(field("serialCode", ""))
                    .append(field("BuySell", order.getString("buySell")))
                    .append(field("Status", status))
                    .append(field("StatusCode", open ? "1" : filled ? "2" : "3"))
                    .append(field("AStatus", status))
                    .append(field("Valor", day.substring(6) + "." + day.substring(4, 6) + "." + day.substring(0, 4)))
                    .append(field("Size", String.valueOf(amount)))
                    .append(field("Price", price))
                    .append(field("Volume", String.valueOf(value)))
                    .append(field("RemainingSize", open ? String.valueOf(amount) : "0"))
                    .append(field("ExecutedSize", filled ? String.valueOf(amount) : "0"))
                    .append(field("visibleAmount", String.valueOf(order.optInt("visibleAmount"))))
                    .append(field("ExecutedPrice", filled ? price : "0"))
                    .append(field("ExecutedVolume", filled ? String.valueOf(value) : "0"))
                    .append(field("CanDelete", allowed))
                    .append(field("CanModify", allowed))
                    .append(field("CanValidityMod", "0"))
                    .append(field("CanModifyAmount", allowed))
                    .append(field("CanModifyPrice", allowed))
                    .append(field("TimeInForce", order.getString("validityType")))
                    .append(field("OrderType", order.getString("orderType")))
                    .append(field("OrderDate", day + "000000"))
                    .append("</DailyOrder>");
        }
        return xml.append("</DAILYORDERS></FXTrade>").toString();
    }

    /** Places an order for the user as its desk does (VİOP when viop), in the user's first account of that kind. */
    static String place(JSONObject user, boolean viop, String code, String side, int amount, String price) throws JSONException {
        Map<String, String> request = new HashMap<>(Map.of("stock", code, "buySell", side, "amount", String.valueOf(amount), "price", price));
        if (viop) {
            request.putAll(Map.of("priceType", "LMT", "VOBOrderType", "KPY", "VOBSession", "GUN"));
            return ViopOrders.answer(user, "ViopOrder", request);
        }
        request.putAll(Map.of("orderType", "1", "timeInForce", "1"));
        JSONArray accounts = user.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optInt("type") != 3) {
                return StockOrders.answer(user, Map.of("subaccount", accounts.getJSONObject(i).getString("accountNo")), "Order", request);
            }
        }
        return null;
    }

    /** The user's order (stock or VİOP) with this reference, or null. */
    static JSONObject find(JSONObject user, String refNo) throws JSONException {
        JSONObject order = find(user.optJSONArray("stockOrders"), refNo);
        return order != null ? order : find(user.optJSONArray("viopOrders"), refNo);
    }

    /** The order of the list with this reference, or null. */
    static JSONObject find(JSONArray orders, String refNo) throws JSONException {
        for (int i = 0; orders != null && i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("refNo").equals(refNo)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
