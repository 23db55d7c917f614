/*
 * Holds the fields of a stock order as strings and turns them into the query string of a trade
 * request. Subclasses supply the request type, and the chained setters return the subclass type.
 * toQueryString writes the type parameter first, then buildParams appends the fields in a fixed
 * order. In that order, visibleAmount is sent only when positive and alert keys only for flags
 * that are set. The module is always the stock market.
 */
package order2;

import com.mirovel.android.core.modulestrade.model.MarketType;

import query.QueryParams;

import app.trade.request4.TradeRequest;

import format.number.NumberUtils;

import traderequest.TradeRequestType;

/**
 * Each setter returns this cast to T, so a subclass should bind T to itself for chained calls to
 * keep the subclass type.
 */
public abstract class StockOrder<T extends StockOrder> implements TradeRequest {


    /**
     * The string fields start empty rather than null, so buildParams can read every getter before
     * any setter has run.
     */
    protected String buySell = "";
    protected String stock = "";
    protected String serialCode = "";
    protected String amount = "";
    protected String price = "";
    protected String timeInForce = "";
    protected String orderType = "";
    protected String dateTime = "";
    protected String visibleAmount = "";
    protected String orderSellShort = "";
    protected String sellShortCover = "";

    /**
     * Defaults to "1" instead of empty, so that value is sent whenever setSellShortType is never
     * called.
     */
    protected String sellShortType = "1";

    /**
     * The alert flags are booleans; their setters turn the string argument into true only for
     * exactly "1".
     */
    protected boolean sms;
    protected boolean email;
    protected boolean push;

    protected StockOrder() {
    }


    @SuppressWarnings ("unchecked")
    public T setSellShortType(final String sellShortType) {
        this.sellShortType = sellShortType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setSerialCode(final String serialCode) {
        this.serialCode = serialCode;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setTimeInForce(final String timeInForce) {
        this.timeInForce = timeInForce;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setVisibleAmount(final String visibleAmount) {
        this.visibleAmount = visibleAmount;
        return (T) this;
    }

    /**
     * Supplied by each concrete order; toQueryString sends it as the first parameter.
     */
    public abstract TradeRequestType getRequestType();


    /**
     * Final so every subclass keeps the same order, type parameter then buildParams output; a
     * subclass changes the body only by overriding buildParams.
     */
    @Override
    public final String toQueryString() {
        return QueryParams.param("type",
                getRequestType()) + buildParams();
    }

    @Override
    public MarketType getModule() {
        return MarketType.STOCK;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuySell() {
        return buySell;
    }

    public String getStock() {
        return stock;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOrderSellShort() {
        return orderSellShort;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPrice() {
        return price;
    }

    public String getSellShortCover() {
        return sellShortCover;
    }

    public String getSellShortType() {
        return sellShortType;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getTimeInForce() {
        return timeInForce;
    }

    public String getVisibleAmount() {
        return visibleAmount;
    }

    /**
     * Appends one parameter per field in a fixed order and returns the builder itself, so a caller
     * or override can append more.
     */
    public StringBuilder buildParams() {
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(QueryParams.param("stock", getStock()));
        urlBuilder.append(
                QueryParams.param("serialCode",
                        getSerialCode()));
        urlBuilder.append(QueryParams.param("buySell", getBuySell()));
        urlBuilder.append(QueryParams.param("amount", getAmount()));

        // A visible amount is sent only when it parses to a number above zero. For example, "250"
        // is sent as given, while "0" or "-5" take the else branch, which passes null for the key.
        if (NumberUtils.toInt(getVisibleAmount()) > 0) {
            urlBuilder.append(
                    QueryParams.param("visibleAmount",
                            getVisibleAmount()));
        } else {
            urlBuilder.append(
                    QueryParams.param("visibleAmount",
                            null));
        }

        urlBuilder.append(QueryParams.param("price", getPrice()));
        urlBuilder.append(
                QueryParams.param("timeInForce",
                        getTimeInForce()));
        urlBuilder.append(QueryParams.param("orderType", getOrderType()));
        urlBuilder.append(QueryParams.param("dateTime", getDateTime()));
        urlBuilder.append(
                QueryParams.param("orderSellShort",
                        getOrderSellShort()));
        urlBuilder.append(
                QueryParams.param("sellShortCover",
                        getSellShortCover()));
        urlBuilder.append(
                QueryParams.param("sellShortType",
                        getSellShortType()));
        // Each alert key is added only when its flag is set, so inside the guard the ternary
        // always yields "1". A false flag leaves the key out entirely.
        if (sms) {
            urlBuilder.append(QueryParams.param("sms", sms ? "1" : null));
        }
        if (email) {
            urlBuilder.append(QueryParams.param("email", email ? "1" : null));
        }
        if (push) {
            urlBuilder.append(QueryParams.param("push", push ? "1" : null));
        }
        return urlBuilder;
    }

    @SuppressWarnings ("unchecked")
    public T setAmount(final String amount) {
        this.amount = amount;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setBuySell(final String buySell) {
        this.buySell = buySell;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setStock(final String stock) {
        this.stock = stock;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setDateTime(final String dateTime) {
        this.dateTime = dateTime;
        return (T) this;
    }

    /**
     * Emre ait bilgiler için e-mail uyarısı verilmek isteniyor ise gönderilmelidir.
     *
     * @param email String
     * @return T
     */
    @SuppressWarnings ("unchecked")
    public T setEmail(final String email) {
        // Only the exact string "1" enables the alert; null, "0", "true" or any other value
        // disables it, and "1".equals(null) returns false without throwing.
        this.email = "1".equals(email);
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPush(final String push) {
        // Same rule as setEmail: push is on only for "1".
        this.push = "1".equals(push);
        return (T) this;
    }

    /**
     * Emre ait bilgiler için SMS uyarısı verilmek isteniyor ise gönderilmelidir.
     *
     * @param sms String
     * @return T
     */
    @SuppressWarnings ("unchecked")
    public T setSms(final String sms) {
        this.sms = "1".equals(sms);
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setOrderSellShort(final String orderSellShort) {
        this.orderSellShort = orderSellShort;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setOrderType(final String orderType) {
        this.orderType = orderType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPrice(final String price) {
        this.price = price;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setSellShortCover(final String sellShortCover) {
        this.sellShortCover = sellShortCover;
        return (T) this;
    }
}
