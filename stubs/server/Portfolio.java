// Stand-in for the broker's portfolio service: the user's stock and VİOP positions over the trade envelope.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values the user's positions at the seeded last prices: the seeded "holdings" (stock lots at a cost)
 * and "positions" (VİOP contracts, net lots at a cost), each changed by the user's filled orders.
 */
final class Portfolio {
    private static final MarketData MARKET = MarketData.load();

    private Portfolio() {
    }

    /** Answers PortfolioItems and ViopPortfolioItems of the given user. */
    static String answer(JSONObject user, String type) throws JSONException {
        return "PortfolioItems".equals(type) ? stocks(user) : contracts(user);
    }

    private static String stocks(JSONObject user) throws JSONException {
        Map<String, double[]> lots = positions(user.optJSONArray("holdings"), StockOrders.orders(user), StockOrders.FILLED);
        StringBuilder xml = new StringBuilder("<PORTFOLIOITEMS>");
        double total = 0;
        for (Map.Entry<String, double[]> entry : lots.entrySet()) {
            JSONObject stock = TradeStocks.stock(MARKET, entry.getKey());
            double amount = entry.getValue()[0], cost = entry.getValue()[1];
            if (stock == null || amount == 0) {
                continue;
            }
            double price = stock.getDouble("las"), volume = amount * price;
            total += volume;
            xml.append("<PortfolioItem>")
                    .append(field("name", entry.getKey())).append(field("code", entry.getKey()))
                    .append(field("stockShortName", entry.getKey())).append(field("serialCode", ""))
                    .append(field("secType", "E")).append(field("vade", "T2"))
                    .append(field("amount", amount)).append(field("amountT0", amount))
                    .append(field("amountT1", amount)).append(field("amountT2", amount))
                    .append(field("amountB", 0)).append(field("amountToSell", String.valueOf((long) amount)))
                    .append(field("price", price)).append(field("cost", cost)).append(field("volume", volume))
                    .append(field("gainLoss", (price - stock.getDouble("prv")) * amount))
                    .append(field("totalGainLoss", (price - cost) * amount))
                    .append(field("percTotalGainLoss", (price / cost - 1) * 100))
                    .append("</PortfolioItem>");
        }
        xml.append("</PORTFOLIOITEMS>");
        double cash = user.optDouble("cash", 0);
        return reply(xml + subItems(new String[]{"Hisse Değeri", "Nakit", "Toplam"}, new double[]{total, cash, total + cash}));
    }

    private static String contracts(JSONObject user) throws JSONException {
        JSONArray orders = user.optJSONArray("viopOrders");
        Map<String, double[]> lots = positions(user.optJSONArray("positions"), orders == null ? new JSONArray() : orders, ViopOrders.FILLED);
        StringBuilder xml = new StringBuilder("<PORTFOLIOITEMS>");
        double total = 0;
        for (Map.Entry<String, double[]> entry : lots.entrySet()) {
            JSONObject contract = contract(entry.getKey());
            double net = entry.getValue()[0], cost = entry.getValue()[1];
            if (contract == null || net == 0) {
                continue;
            }
            double price = contract.getDouble("las"), value = Math.abs(net) * price, gain = (price - cost) * net;
            total += gain;
            xml.append("<ViopPortfolioItem>")
                    .append(field("name", entry.getKey())).append(field("price", price)).append(field("cost", cost))
                    .append(field("gainLoss", gain)).append(field("percTotalGainLoss", (price / cost - 1) * 100 * Math.signum(net)))
                    .append(field("karZararYuzde", (price / cost - 1) * 100 * Math.signum(net)))
                    .append(field("uzunPoz", Math.max(net, 0))).append(field("kisaPoz", Math.max(-net, 0)))
                    .append(field("acikPozTop", Math.abs(net))).append(field("netPoz", net))
                    .append(field("acikPozDeg", value)).append(field("durum", "Açık"))
                    .append("</ViopPortfolioItem>");
        }
        xml.append("</PORTFOLIOITEMS>");
        double collateral = user.optDouble("collateral", 0);
        return reply(xml + subItems(new String[]{"Teminat", "Pozisyon K/Z", "Toplam"}, new double[]{collateral, total, collateral + total}));
    }

    /** Lots and average cost per code: the seeded ones, then each filled order (a buy at its price adds to the cost). */
    private static Map<String, double[]> positions(JSONArray seeded, JSONArray orders, String filled) throws JSONException {
        Map<String, double[]> lots = new LinkedHashMap<>();
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject position = seeded.getJSONObject(i);
            lots.put(position.getString("code"), new double[]{position.getDouble("amount"), position.getDouble("cost")});
        }
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!filled.equals(order.getString("status"))) {
                continue;
            }
            double[] lot = lots.computeIfAbsent(order.getString("stock"), code -> new double[2]);
            double amount = order.getInt("amount") * ("A".equals(order.getString("buySell")) ? 1 : -1);
            double price = order.optString("price").isEmpty() ? lot[1] : Double.parseDouble(order.getString("price"));
            if (amount > 0 && lot[0] + amount != 0) {
                lot[1] = (lot[0] * lot[1] + amount * price) / (lot[0] + amount);
            }
            lot[0] += amount;
        }
        return lots;
    }

    private static JSONObject contract(String code) throws JSONException {
        JSONArray contracts = MARKET.contracts();
        for (int i = 0; i < contracts.length(); i++) {
            if (contracts.getJSONObject(i).getString("cod").equals(code)) {
                return contracts.getJSONObject(i);
            }
        }
        return null;
    }

    private static String subItems(String[] names, double[] values) {
        StringBuilder xml = new StringBuilder("<PORTFOLIOSUBITEMS>");
        for (int i = 0; i < names.length; i++) {
            String value = String.format(java.util.Locale.ROOT, "%.2f", values[i]);
            xml.append("<SubItem>").append(field("subName", names[i])).append(field("value", value))
                    .append(field("valueUSD", "")).append(field("valueEUR", "")).append(field("type", String.valueOf(i + 1)))
                    .append("</SubItem>");
        }
        return xml.append("</PORTFOLIOSUBITEMS>").toString();
    }

    private static String field(String name, double value) {
        return field(name, String.format(java.util.Locale.ROOT, "%.2f", value));
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    private static String reply(String payload) {
        return "<FXTrade><MSG>SUCCESS</MSG><INFOMSG></INFOMSG>" + payload + "</FXTrade>";
    }
}
