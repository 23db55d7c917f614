/*
 * Holds the fields of a VIOP order as strings and renders them as the query string of a trade
 * request. Subclasses give the request type, while the chained setters return the subclass type.
 * toQueryString writes the type parameter first, then buildParams appends the fields in a fixed
 * order. It adds afterHoursSessionType only when it has text, and alert keys only for flags that
 * are set.
 */
package order2;

import com.mirovel.android.core.modulestrade.model.MarketType;

import query.QueryParams;

import app.trade.request4.TradeRequest;

import traderequest.TradeRequestType;

/**
 * Each setter returns this cast to T, so a subclass should bind T to itself for chained calls to
 * keep the subclass type.
 */
public abstract class ViopOrder<T extends ViopOrder> implements TradeRequest {

    /**
     * Most string fields start empty so buildParams can read them before any setter runs.
     */
    private String stock = "";
    private String buySell = "";
    private String amount = "";
    private String price = "";
    private String price2 = "";
    private String conditionType = "";
    private String conditionStock = "";
    /**
     * Unlike its neighbours this field has no initializer, so it stays null until
     * setConditionSerialCode is called, and buildParams then passes null for it.
     */
    private String conditionSerialCode;
    private String priceType = "";
    private String vobOrderType = "";
    private String vobSession = "";
    private String orderDate = "";
    private String endDate = "";
    /**
     * Left empty or null, it is omitted from the query rather than sent blank.
     */
    private String afterHoursSessionType = "";

    protected boolean sms;
    protected boolean email;
    protected boolean push;

    protected ViopOrder() {
    }

    /**
     * Emre ait bilgiler için SMS uyarısı verilmek isteniyor ise zorunludur.
     *
     * @param sms String
     * @return T
     */
    @SuppressWarnings ("unchecked")
    public T setSms(final String sms) {
        // Only "1" turns SMS alerts on; any other value, null included, turns them off.
        this.sms = "1".equals(sms);
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setAfterHoursSessionType(final String afterHoursSessionType) {
        this.afterHoursSessionType = afterHoursSessionType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setOrderDate(final String orderDate) {
        this.orderDate = orderDate;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setVobOrderType(final String vobOrderType) {
        this.vobOrderType = vobOrderType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPrice(final String price) {
        this.price = price;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPriceType(final String priceType) {
        this.priceType = priceType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setVobSession(final String vobSession) {
        this.vobSession = vobSession;
        return (T) this;
    }

    /**
     * Supplied by each concrete order; toQueryString sends it as the first parameter.
     */
    public abstract TradeRequestType getRequestType();


    /**
     * Final so every subclass keeps the type parameter ahead of the buildParams output; a subclass
     * changes the body only by overriding buildParams.
     */
    @Override
    public final String toQueryString() {
        return QueryParams.param("type",
                getRequestType()) + buildParams();
    }

    @Override
    public MarketType getModule() {
        return MarketType.VIOP;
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

    public String getConditionStock() {
        return conditionStock;
    }

    public String getPrice2() {
        return price2;
    }

    public String getConditionSerialCode() {
        return conditionSerialCode;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getVobOrderType() {
        return vobOrderType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getVobSession() {
        return vobSession;
    }

    /**
     * Every field except afterHoursSessionType and the alerts is appended unconditionally. Some
     * keys differ from the field names, such as VOBOrderType and VOBSession.
     */
    public StringBuilder buildParams() {
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(QueryParams.param("stock", getStock()));
        urlBuilder.append(QueryParams.param("buySell", getBuySell()));
        urlBuilder.append(QueryParams.param("amount", getAmount()));
        urlBuilder.append(QueryParams.param("price", getPrice()));
        urlBuilder.append(QueryParams.param("price2", getPrice2()));
        urlBuilder.append(QueryParams.param("conditionType", getConditionType()));
        urlBuilder.append(QueryParams.param("conditionStock", getConditionStock()));
        // conditionPrice carries the same value as price2, so setting price2 fills both keys; no
        // separate field backs it.
        urlBuilder.append(QueryParams.param("conditionPrice", getPrice2()));
        urlBuilder.append(QueryParams.param("conditionSerialCode", getConditionSerialCode()));
        urlBuilder.append(QueryParams.param("priceType", getPriceType()));
        urlBuilder.append(QueryParams.param("VOBOrderType", getVobOrderType()));
        urlBuilder.append(QueryParams.param("VOBSession", getVobSession()));
        urlBuilder.append(QueryParams.param("orderDate", getOrderDate()));
        urlBuilder.append(QueryParams.param("endDate", getEndDate()));

        // Null and empty both count as absent: "" leaves the key out, while any non-empty value is
        // appended.
        if (afterHoursSessionType != null && !afterHoursSessionType.isEmpty()) {
            urlBuilder.append(QueryParams.param("afterHoursSessionType", afterHoursSessionType));
        }

        // Each alert key is added only when its flag is set, so inside the guard the ternary
        // always yields "1".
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
    public T setConditionStock(final String conditionStock) {
        this.conditionStock = conditionStock;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPrice2(final String price2) {
        this.price2 = price2;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setConditionSerialCode(final String conditionSerialCode) {
        this.conditionSerialCode = conditionSerialCode;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setConditionType(final String conditionType) {
        this.conditionType = conditionType;
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setEndDate(final String endDate) {
        this.endDate = endDate;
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
        // Only the exact string "1" enables e-mail alerts; null or any other value disables them.
        this.email = "1".equals(email);
        return (T) this;
    }

    @SuppressWarnings ("unchecked")
    public T setPush(final String push) {
        this.push = "1".equals(push);
        return (T) this;
    }
}
