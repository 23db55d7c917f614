/*
 * Builds a stock order entry form on top of FormModel: the constructor registers named elements,
 * then default, order-type visibility, value-change and validation rules through builder calls on
 * the base class. Element values are strings, with flags held as "1"/"0" or "1"/"", and typed
 * views such as getAmount, getOrderType and getValidity parse them again on every call. The price,
 * stock detail and period dates are also kept as fields beside the element values, and several
 * change rules clear the price field through callbacks. calculateOrderValue and
 * calculateEstimatedCost derive money amounts from the price or the stock detail, buildSummary
 * produces display rows, and buildRequest copies element text into an
 * app.trade.request4.StockOrderRequest.
 */
package app.trade.stockmodify;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.form.FormElement;
import app.form.FormModel;
import app.form.FormValues;
import app.form.Validators;

import app.trade.request4.OrderKind;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import com.mirovel.android.core.configuration.model.TradeStockDetail;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.configuration.trademodel.feature.TypeDefinition;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.PriceType;
import com.mirovel.android.core.modulestrade.model.TradePrice;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import format.number.FormattedNumber;
import format.number.NumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.StringUtils;

/**
 * Instances come from create or a subclass constructor, and requestType is fixed from then on.
 * Every rule is registered during construction, so rules cannot depend on later setter calls to
 * exist, only to fire.
 */
public class StockOrderRequest extends FormModel {
    /**
     * Price kept beside ELEMENT_PRICE. setPrice writes both, the clear callbacks null only this
     * field while their rules null the element, and the two value sources store the resolved price
     * here while returning its text for the element.
     */
    private TradePrice price;
    /**
     * Read by buildSummary for periodic orders, where null prints as an empty row. The
     * non-periodic change rules reset it through clearStartDate.
     */
    private LocalizedDate startDate;
    private LocalizedDate endDate;
    /**
     * CHAIN adds the ELEMENT_IMKB_REFNO and ELEMENT_REFNO elements, their empty check, and their
     * copy into the built request; setChainReferences rejects every other kind.
     */
    private OrderKind requestType;
    /**
     * Source of the stock display elements and of the fallback prices used by both value
     * estimates. Null means no stock is set, and then both estimates return zero unless the order
     * type takes the price field path.
     */
    private TradeStockDetail stockDetail;

    /**
     * These four feature flags are captured once from the selected trader at construction. A later
     * change of trader is not reflected here or in the disable rules built from them.
     */
    private boolean openSaleEnabled;
    private boolean transferSaleEnabled;
    private boolean dischargeOpenSaleEnabled;
    private boolean visibleAmountEnabled;

    protected StockOrderRequest(OrderKind requestType, TradeDefinitionCache tradeDefinitionCache, TradeSessionStore tradeSessionStore) {
        super(tradeDefinitionCache, tradeSessionStore);

        this.requestType = requestType;

        // Each flag repeats the null check because getSelectedTrader is called again for the
        // getter. With no selected trader all four flags are false, so addDefaultRules disables
        // all four matching elements.
        this.openSaleEnabled = tradeSessionStore.getSelectedTrader() != null && tradeSessionStore.getSelectedTrader().getHasOpenSale();
        this.transferSaleEnabled = tradeSessionStore.getSelectedTrader() != null && tradeSessionStore.getSelectedTrader().getHasTransferSale();
        this.dischargeOpenSaleEnabled = tradeSessionStore.getSelectedTrader() != null && tradeSessionStore.getSelectedTrader().getHasOpenSaleClose();
        this.visibleAmountEnabled = tradeSessionStore.getSelectedTrader() != null && tradeSessionStore.getSelectedTrader().getHasVisibleAmount();

        // Elements are registered before the rule groups, which all refer to these element keys.
        // The rule groups are then registered in a fixed order: defaults, order-type visibility,
        // value changes, validations.
        addDisplayElements();
        addDefaultRules();
        addOrderTypeRules();
        addChangeRules();
        addValidationRules();
    }

    /**
     * Callback for the MIDPOINT_MARKET change rule. It clears only the field; that rule's
     * withValue nulls the element itself.
     */
    private void clearPrice() {
        this.price = null;
    }

    /**
     * Callback for the non-periodic date rule, which also nulls ELEMENT_START_DATE, so field and
     * element are emptied together.
     */
    private void clearStartDate() {
        this.startDate = null;
    }

    private void clearEndDate() {
        this.endDate = null;
    }

    /**
     * Static factory with the same arguments as the constructor, which runs all element and rule
     * registration before returning.
     */
    public static StockOrderRequest create(OrderKind requestType, TradeDefinitionCache tradeDefinitionCache, TradeSessionStore tradeSessionStore) {
        return new StockOrderRequest(requestType, tradeDefinitionCache, tradeSessionStore);
    }

    /**
     * Looks up the key in the resource order-type list. getOrderType passes the raw element text,
     * so the result for an empty or unknown key is whatever findByKey returns for a miss.
     */
    private StockOrderType findOrderType(String key) {
        return getResources().getStockOrderTypes().findByKey(key);
    }

    /**
     * Validity counterpart of findOrderType, used by getValidity with the raw ELEMENT_VALIDITY
     * text.
     */
    private StockValidityType findValidityType(String key) {
        return getResources().getStockValidityTypes().findByKey(key);
    }

    /**
     * Registers 22 elements for every request kind, plus the two reference elements for CHAIN
     * only. Every other method reads and writes values through these same string keys, so a key
     * renamed here must be renamed everywhere.
     */
    private void addDisplayElements() {
        addElement(FormElement.create("ELEMENT_STOCK"));
        addElement(FormElement.create("ELEMENT_STOCK_GROUP_TYPE"));
        addElement(FormElement.create("ELEMENT_STOCK_SERIAL_TYPE"));
        addElement(FormElement.create("ELEMENT_STOCK_MARKET_TYPE"));
        addElement(FormElement.create("ELEMENT_STOCK_GROSSSETTL"));
        addElement(FormElement.create("ELEMENT_STOCK_EXPIRY_DATE"));
        addElement(FormElement.create("ELEMENT_STOCK_DAYS_UNTIL_EXPIRY"));
        addElement(FormElement.create("ELEMENT_ORDER_TYPE"));
        addElement(FormElement.create("ELEMENT_VALIDITY"));
        addElement(FormElement.create("ELEMENT_AMOUNT"));
        addElement(FormElement.create("ELEMENT_PRICE"));
        addElement(FormElement.create("ELEMENT_OPEN_SALE"));
        addElement(FormElement.create("ELEMENT_TRANSFER_SALE"));
        addElement(FormElement.create("ELEMENT_DISCHARGE_OPEN_SALE"));
        addElement(FormElement.create("ELEMENT_STOCK_IN_BIST_30"));
        addElement(FormElement.create("ELEMENT_VISIBLE_AMOUNT"));
        addElement(FormElement.create("ELEMENT_IS_PERIODIC"));
        addElement(FormElement.create("ELEMENT_START_DATE"));
        addElement(FormElement.create("ELEMENT_END_DATE"));
        addElement(FormElement.create("ELEMENT_SMS"));
        addElement(FormElement.create("ELEMENT_EMAIL"));
        addElement(FormElement.create("ELEMENT_HAS_PUSH"));
        // The reference elements exist only for CHAIN; setChainReferences and buildRequest guard
        // on the same condition before touching them.
        if(requestType == OrderKind.CHAIN){
            addElement(FormElement.create("ELEMENT_IMKB_REFNO"));
            addElement(FormElement.create("ELEMENT_REFNO"));
        }
    }

    // Returns false only when both dates parse and the start lies after the end
    private boolean isDateRangeValid(String startValue, String endValue) {
        // Text that fails to parse, including empty text, yields null, and then the range check
        // passes; empty dates are reported by separate actions instead.
        LocalizedDate dateStart = DateUtils.parseOrNull(startValue, "");
        LocalizedDate dateEnd = DateUtils.parseOrNull(endValue, "");
        // Example: a start of day 10 and an end of day 5 returns false; equal dates return true,
        // because only a strictly later start fails.
        if (dateStart != null && dateEnd != null) {
            if (dateStart.toEpochMillis() > dateEnd.toEpochMillis()) {
                return false;
            }
            if (dateEnd.toEpochMillis() < dateStart.toEpochMillis()) {
                return false;
            }
        }
        // Also reached when either date is missing or unparseable.
        return true;
    }

    /**
     * Validator for the start-date element: pairs the value under test with the current end-date
     * element text.
     */
    private boolean acceptsStartDateBeforeEnd(String value) {
        return isDateRangeValid(value, getValue("ELEMENT_END_DATE"));
    }

    /**
     * Passes only when the estimated BUY cost exceeds 100000; the value argument is ignored, so
     * the outcome depends on amount, order type, price and stock detail. For the MIDPOINT_LIMIT
     * action that uses it, the cost is price times amount: 500 shares at 250 give 125000 and pass,
     * 400 shares give 100000 and fail because the comparison is strict.
     */
    private boolean hasOrderCostWithinLimitForBuy(String value) {
        return calculateEstimatedCost(OrderType.BUY) > 100000D;
    }

    /**
     * Same test, used by the MIDPOINT_MARKET buy action, where calculateEstimatedCost takes the
     * stock detail's buy price, then the last price, then the ceiling price. Example: buy price 0,
     * last price 40, 3000 shares give 120000 and pass.
     */
    private boolean hasOrderCostWithinLimitForBuy2(String value) {
        return calculateEstimatedCost(OrderType.BUY) > 100000D;
    }

    /**
     * Sell counterpart for the MIDPOINT_LIMIT action; with a price set, the cost is price times
     * amount, the same as for the buy side.
     */
    private boolean hasOrderCostWithinLimitForSell(String value) {
        return calculateEstimatedCost(OrderType.SELL) > 100000D;
    }

    /**
     * Sell counterpart for the MIDPOINT_MARKET action, where the estimate falls back from the sell
     * price to the last price, then to the ceiling price.
     */
    private boolean hasOrderCostWithinLimitForSell2(String value) {
        return calculateEstimatedCost(OrderType.SELL) > 100000D;
    }

    /**
     * Visible amount must be at least 20 percent of the order amount. Example: amount 1000 gives a
     * floor of 200, so 150 fails and 200 passes; with amount 0 any non-negative value passes.
     */
    private boolean acceptsVisibleAmountWithinLimit(String value) {
        return NumberUtils.toDouble(value) >= (getAmount()) * 20.0 / 100.0d;
    }

    /**
     * Visible amount may not exceed the order amount, parsed as an int through FormattedNumber.
     * Example: amount 1000 with visible 1200 fails, 1000 passes.
     */
    private boolean acceptsVisibleAmountForAmount(String value) {
        return FormattedNumber.fromString(value).getIntValue() <= getAmount();
    }

    /**
     * Validator for the end-date element: pairs the current start-date element text with the value
     * under test.
     */
    private boolean acceptsEndDateAfterStart(String value) {
        return isDateRangeValid(getValue("ELEMENT_START_DATE"), value);
    }

    /**
     * Callback for the PIYASA price rule; the rule nulls the element and this clears the matching
     * field so getPrice agrees.
     */
    private void clearPiyasaPrice() {
        this.price = null;
    }

    /**
     * Callback for the PIYASADAN_LIMIT price rule, clearing the field alongside the nulled
     * element.
     */
    private void clearPiyasadanLimitPrice() {
        this.price = null;
    }

    /**
     * Callback for the IMBALANCE price rule, clearing the field alongside the nulled element.
     */
    private void clearImbalancePrice() {
        this.price = null;
    }

    /**
     * Value source for the non-periodic NORMAL zero-price rule: stores the resolved price in the
     * field and returns its numeric text for the element. With no stock detail resolvePrice gives
     * TradePrice.EMPTY, and its value is what gets returned as text.
     */
    private String resolveDefaultPrice2() {
        final TradePrice resolvedPrice = resolvePrice();
        if (resolvedPrice != null) {
            this.price = resolvedPrice;
            return String.valueOf(resolvedPrice.getValue());
        }
        return null;
    }

    /**
     * Same body as resolveDefaultPrice2; serves as the value source for the periodic zero-price
     * rule, which applies to any order type.
     */
    private String navigateToMaps() {
        final TradePrice resolvedPrice = resolvePrice();
        if (resolvedPrice != null) {
            this.price = resolvedPrice;
            return String.valueOf(resolvedPrice.getValue());
        }
        return null;
    }

    /**
     * Null clears the element; otherwise the int goes in as decimal text, for example 250 becomes
     * "250", which getAmount parses back.
     */
    public void setAmount(final Integer amount) {
        setValue("ELEMENT_AMOUNT", amount == null ? null : Integer.toString(amount));
    }

    /**
     * Null and false both store "0", so the element never holds null after this call.
     */
    public void setOpenSale(final Boolean openSale) {
        setValue("ELEMENT_OPEN_SALE", openSale != null && openSale ? "1" : "0");
    }

    /**
     * Stores the key, not the object; getOrderType resolves it again through the resources. A null
     * argument throws NullPointerException.
     */
    public void setOrderType(final StockOrderType orderType) {
        setValue("ELEMENT_ORDER_TYPE", orderType.getKey());
    }

    /**
     * Keeps field and element in step. The element gets Double.toString text, so a price of 12 is
     * stored as "12.0" and 12.5 as "12.5".
     */
    public void setPrice(final TradePrice price) {
        this.price = price;
        setValue("ELEMENT_PRICE", price == null ? null : Double.toString(price.getValue()));
    }

    /**
     * Fails before touching any element, which matters because the two reference elements are
     * registered only for CHAIN.
     */
    public void setChainReferences(StockDailyOrder stockDailyOrder) {
        if (requestType != OrderKind.CHAIN)
            throw new IllegalStateException("StockOrderRequestType must be chain");

        getElement("ELEMENT_IMKB_REFNO").setValue(stockDailyOrder.getImkbRefNo());
        getElement("ELEMENT_REFNO").setValue(stockDailyOrder.getRefNo());
    }

    public void setDischargeOpenSale(final Boolean dischargeOpenSale) {
        setValue("ELEMENT_DISCHARGE_OPEN_SALE", dischargeOpenSale != null && dischargeOpenSale ? "1" : "0");
    }

    /**
     * Copies stock attributes into their display elements. Blank codes become "", the two flags
     * become "1" or "", and the expiry date becomes epoch milliseconds as text, or "" when absent.
     */
    public void setStockDetail(final TradeStockDetail stockDetail) {
        this.stockDetail = stockDetail;
        if(stockDetail != null){
            setValue("ELEMENT_STOCK", stockDetail.getCode());
            setValue("ELEMENT_STOCK_GROUP_TYPE", StringUtils.isBlank(stockDetail.getStockGroupType()) ? "" : stockDetail.getStockGroupType());
            setValue("ELEMENT_STOCK_SERIAL_TYPE", StringUtils.isBlank(stockDetail.getSerialCode()) ? "" : stockDetail.getSerialCode());
            setValue("ELEMENT_STOCK_MARKET_TYPE", StringUtils.isBlank(stockDetail.getStockBistMarketCode()) ? "" : stockDetail.getStockBistMarketCode());
            // Note that GROSSSETTL is "1" or "" here but "0" in the null branch below; the
            // gross-settlement action tests this element with Validators.isTrue.
            setValue("ELEMENT_STOCK_GROSSSETTL", stockDetail.isGrossSettl() ? "1" : "");
            setValue("ELEMENT_STOCK_IN_BIST_30", !stockDetail.isInBist30() ? "" : "1");
            if(stockDetail.getExpireDate() != null)
                setValue("ELEMENT_STOCK_EXPIRY_DATE", String.valueOf(stockDetail.getExpireDate().toEpochMillis()));
            else
                setValue("ELEMENT_STOCK_EXPIRY_DATE", "");
            setValue("ELEMENT_STOCK_DAYS_UNTIL_EXPIRY", String.valueOf(stockDetail.getDaysUntilExpire()));
        }else{
            setValue("ELEMENT_STOCK_GROSSSETTL", "0");
            setValue("ELEMENT_STOCK", "");
            setValue("ELEMENT_STOCK_GROUP_TYPE", "");
            setValue("ELEMENT_STOCK_SERIAL_TYPE", "");
            setValue("ELEMENT_STOCK_MARKET_TYPE", "");
            setValue("ELEMENT_STOCK_IN_BIST_30", "");
            setValue("ELEMENT_STOCK_EXPIRY_DATE", "");
            setValue("ELEMENT_STOCK_DAYS_UNTIL_EXPIRY", "");
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so rows come out as stock, order label, price, amount,
     * then either visible amount, order type and validity for normal orders or the two period
     * dates for periodic ones.
     */
    public Map<String, String> buildSummary(OrderType orderType) {
        Map<String, String> summary = new LinkedHashMap<>();
        // Code and serial joined with a dot; for example, code "ABC" with serial "E" gives
        // "ABC.E".
        summary.put("Hisse", getStockDetail() != null ? getStockDetail().getCode() + "." + getStockDetail().getSerialCode() : "");
        summary.put("Emir",
                openSaleEnabled && isOpenSale() ? "" :
                        orderType == OrderType.BUY ? "" :
                                "");
        // The price row is left out when no price field is set, such as after a PIYASA or
        // midpoint-market change rule cleared it.
        if (getPrice() != null) summary.put("Fiyat", getPrice().getDisplay());
        summary.put("Adet", String.valueOf(getAmount()));
        if (!isPeriodic()) {
            // Shown only when the trader has the feature and a positive visible amount is entered.
            if (visibleAmountEnabled && getVisibleAmount() > 0)
                summary.put("Görünen Adet", String.valueOf(getVisibleAmount()));
            // getOrderType and getValidity are dereferenced directly, so a lookup that returns
            // null for the current key would throw here.
            summary.put("Emir Tipi", getOrderType().getName());
            summary.put("Geçerlilik", getValidity().getName());
        } else {
            // Dates use the same pattern for start and end; a null field prints as an empty
            // string.
            summary.put("Başlangıç Tarihi", getStartDate() != null ? getStartDate().format("DD.MM.YYYY") : "");
            summary.put("Bitiş Tarihi", getEndDate() != null ? getEndDate().format("DD.MM.YYYY") : "");
        }
        return summary;
    }

    /**
     * Null and false both store "0"; buildRequest checks this element before the open-sale flag.
     */
    public void setTransferSale(final Boolean transferSale) {
        setValue("ELEMENT_TRANSFER_SALE", transferSale != null && transferSale ? "1" : "0");
    }

    /**
     * NORMAL and MIDPOINT_LIMIT use price times amount, rounded through FormattedNumber, and
     * return 0.0 when no price is set, without using the stock detail. Other order types take the
     * first non-zero of sell, last and ceiling price times amount. Example: sell 0, last 10.5,
     * amount 200 gives 2100.
     */
    public double calculateOrderValue() {
        if (getOrderType() == StockOrderType.NORMAL || getOrderType() == StockOrderType.MIDPOINT_LIMIT) {
            if (getPrice() != null) {
                return FormattedNumber.fromDouble(getPrice().getValue() * getAmount()).getValue();
            }
        } else if (getStockDetail() != null) {
            final double sellPrice = getStockDetail().getSellPrice();
            final double lastPrice = getStockDetail().getLastPrice();
            final double ceilPrice = getStockDetail().getCeilPrice();
            final int amount = getAmount();
            if (0 != sellPrice) {
                return amount * sellPrice;
            } else if (0 != lastPrice) {
                return amount * lastPrice;
            } else {
                return amount * ceilPrice;
            }
        }
        return 0.0;
    }

    /**
     * Stores only the key; getValidity resolves it again through the resources. A null argument
     * throws NullPointerException.
     */
    public void setValidity(final StockValidityType validity) {
        setValue("ELEMENT_VALIDITY", validity.getKey());
    }

    /**
     * Fixed formatting of calculateOrderValue with two fraction digits and no grouping separators.
     */
    public String getFormattedValue() {
        return formatValue(2, false);
    }

    /**
     * Recomputes the order value on each call, so the text follows the current amount, order type
     * and price.
     */
    protected String formatValue(final int precision, final boolean grouping) {
        return FormattedNumber.fromDouble(calculateOrderValue()).withFractionDigits(precision).setGroupingUsed(grouping).toString();
    }

    /**
     * Reads the amount from the configuration's form defaults, not from the form element, so it
     * can differ from getAmount.
     */
    public Integer getAmountValue() {
        return NumberUtils.toInt(getRequestParams().getValue("ELEMENT_AMOUNT"));
    }

    /**
     * Resolution order: the key stored in the form defaults, then the trader's default definition,
     * then the trader's first definition, then NORMAL. With no selected trader the first three
     * steps are skipped and the result is NORMAL.
     */
    public StockOrderType resolveOrderType() {
        StockOrderType orderType = StockOrderType.EMPTY;

        // Check element value first
        String orderTypeValue = getRequestParams().getValue("ELEMENT_ORDER_TYPE");
        if (orderTypeValue != null && orderTypeValue.length() > 0 && getConfig().getSelectedTrader() != null)
            orderType = getConfig().getSelectedTrader().getStockOrderTypes().findByKey(orderTypeValue);

        // Check default order type
        if (TypeDefinition.isEmpty(orderType) && getConfig().getSelectedTrader() != null)
            orderType = getConfig().getSelectedTrader().getStockOrderTypes().getDefaultDefinition();

        // Check fallback order type
        if (TypeDefinition.isEmpty(orderType) && getConfig().getSelectedTrader() != null)
            orderType = getConfig().getSelectedTrader().getStockOrderTypes().getFirstDefinition();

        // Still empty: use NORMAL
        if (TypeDefinition.isEmpty(orderType))
            orderType = StockOrderType.NORMAL;

        return orderType;
    }

    /**
     * Treats the defaults' ELEMENT_PRICE text as a price-type code, not as a number. BUY_PRICE
     * picks the buy trade price, SELL_PRICE picks the sell trade price, and a missing side or any
     * other code falls back to the last trade price. Example: SELL_PRICE with no sell trade price
     * returns the last trade price.
     */
    public TradePrice resolvePrice() {
        PriceType priceType = PriceType.fromCode(getRequestParams().getValue("ELEMENT_PRICE"));

        TradePrice price = TradePrice.EMPTY;
        // This braceless if governs the whole if-else chain, so without a stock detail the result
        // stays TradePrice.EMPTY.
        if (getStockDetail() != null)
            if (priceType == PriceType.BUY_PRICE && getStockDetail().getBuyTradePrice() != null) {
                price = getStockDetail().getBuyTradePrice();
            } else if (priceType == PriceType.SELL_PRICE && getStockDetail().getSellTradePrice() != null) {
                price = getStockDetail().getSellTradePrice();
            } else if (getStockDetail().getLastTradePrice() != null) {
                price = getStockDetail().getLastTradePrice();
            }
        return price;
    }

    /**
     * Same cascade as resolveOrderType over validity types: the key from the form defaults, then
     * the trader's default, then the trader's first definition, then GUN as the final fallback.
     */
    public StockValidityType resolveValidityType() {
        StockValidityType validityType = StockValidityType.EMPTY;

        // Check element value first
        String validityTypeValue = getRequestParams().getValue("ELEMENT_VALIDITY");
        if (validityTypeValue != null && validityTypeValue.length() > 0)
            validityType = getConfig().getSelectedTrader().getStockValidityTypes().findByKey(validityTypeValue);

        // Check default validity type
        if (TypeDefinition.isEmpty(validityType) && getConfig().getSelectedTrader() != null)
            validityType = getConfig().getSelectedTrader().getStockValidityTypes().getDefaultDefinition();

        // Check fallback validity type
        if (TypeDefinition.isEmpty(validityType) && getConfig().getSelectedTrader() != null)
            validityType = getConfig().getSelectedTrader().getStockValidityTypes().getFirstDefinition();

        // Still empty: use GUN
        if (TypeDefinition.isEmpty(validityType))
            validityType = StockValidityType.GUN;

        return validityType;
    }

    /**
     * Form defaults held by the configuration; resolveOrderType, resolvePrice, resolveValidityType
     * and getAmountValue all read from here rather than from the live elements.
     */
    public FormValues getRequestParams() {
        return getConfig().getStockOrderFormDefaults();
    }

    /**
     * MIDPOINT_LIMIT uses price times amount, or 0 with no price. Otherwise, with a stock detail,
     * each side picks its own price first, then the last price, then the ceiling price. Example:
     * buy 0, last 0, ceiling 12, amount 100 gives a BUY cost of 1200.
     */
    public double calculateEstimatedCost(OrderType orderType) {
        if (getOrderType() == StockOrderType.MIDPOINT_LIMIT) {
            if (getPrice() != null) {
                return FormattedNumber.fromDouble(getPrice().getValue() * getAmount()).getValue();
            }
        } else if (getStockDetail() != null) {
            final double lastPrice = getStockDetail().getLastPrice();
            final double ceilPrice = getStockDetail().getCeilPrice();

            final double finalBuyAmount =
                    getStockDetail().getBuyPrice() == 0 ?
                            lastPrice == 0 ?
                                    ceilPrice :
                                    lastPrice :
                            getStockDetail().getBuyPrice();
            final double finalSellAmount =
                    getStockDetail().getSellPrice() == 0 ?
                            lastPrice == 0 ?
                                    ceilPrice :
                                    lastPrice :
                            getStockDetail().getSellPrice();
            final int orderAmount = getAmount();

            if (OrderType.BUY.equals(orderType)) {
                return orderAmount * finalBuyAmount;
            } else if (OrderType.SELL.equals(orderType)) {
                return orderAmount * finalSellAmount;
            } else {
                return calculateOrderValue();
            }
        }
        // Reached with no stock detail, or for MIDPOINT_LIMIT without a price.
        return 0;
    }

    /**
     * Copies element text verbatim, with no parsing or defaulting, so the request holds exactly
     * what the rules left in each element. The timestamp is taken at build time and the group
     * confirmation is always "1".
     */
    public app.trade.request4.StockOrderRequest buildRequest(OrderType orderType) {
        app.trade.request4.StockOrderRequest request = app.trade.request4.StockOrderRequest
                .create(requestType)
                .setPeriodic(getElement("ELEMENT_IS_PERIODIC").getValue())
                .setStartDate(getElement("ELEMENT_START_DATE").getValue())
                .setEndDate(getElement("ELEMENT_END_DATE").getValue())
                .setSms(getElement("ELEMENT_SMS").getValue())
                .setEmail(getElement("ELEMENT_EMAIL").getValue())
                .setPush(getElement("ELEMENT_HAS_PUSH").getValue())
                .setStock(getElement("ELEMENT_STOCK").getValue())
                .setSerialCode(getElement("ELEMENT_STOCK_SERIAL_TYPE").getValue())
                .setBuySell(orderType.getCode())
                .setAmount(getElement("ELEMENT_AMOUNT").getValue())
                .setVisibleAmount(getElement("ELEMENT_VISIBLE_AMOUNT").getValue())
                .setPrice(getElement("ELEMENT_PRICE").getValue())
                .setTimeInForce(getElement("ELEMENT_VALIDITY").getValue())
                .setOrderType(getElement("ELEMENT_ORDER_TYPE").getValue())
                .setDateTime(DateUtils.formatDateTimeSecondsAlt(DateUtils.now()))
                .setStockGroup(getElement("ELEMENT_STOCK_GROUP_TYPE").getValue())
                .setEquityMarketType(getElement("ELEMENT_STOCK_MARKET_TYPE").getValue())
                .setSGroupConfirm("1")
                .setSellShortCover(getElement("ELEMENT_DISCHARGE_OPEN_SALE").getValue());

        // A transfer sale is sent as open sale "1" with transfer flag "2"
        if(getElement("ELEMENT_TRANSFER_SALE").getValue() != null && getElement("ELEMENT_TRANSFER_SALE").getValue().equals("1")){
            request.setOrderSellShort("1");
            request.setSellShortType("2");
        }else{
            // Otherwise the open-sale element text is passed through as is, normally "1" or "0",
            // and the short-sale type is "1".
            request.setOrderSellShort(getElement("ELEMENT_OPEN_SALE").getValue());
            request.setSellShortType("1");
        }

        // The reference elements are read only for CHAIN, the only kind for which they are
        // registered.
        if(requestType == OrderKind.CHAIN){
            request.setImkbRefNo(getElement("ELEMENT_IMKB_REFNO").getValue());
            request.setRefNo(getElement("ELEMENT_REFNO").getValue());
        }

        return request;
    }

    /**
     * Reads the live element on each call; setAmount and the form both feed it.
     */
    public int getAmount() {
        return NumberUtils.toInt(getValue("ELEMENT_AMOUNT"));
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }

    /**
     * Parses the element with NumberUtils.toBoolean; the setters store "1" or "0" here.
     */
    public boolean isOpenSale() {
        return NumberUtils.toBoolean(getValue("ELEMENT_OPEN_SALE"));
    }

    /**
     * Resolves the element key through the resources on each call, so it follows any change the
     * rules make to ELEMENT_ORDER_TYPE.
     */
    public StockOrderType getOrderType() {
        return findOrderType(getValue("ELEMENT_ORDER_TYPE"));
    }

    public TradePrice getPrice() {
        return price;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public TradeStockDetail getStockDetail() {
        return stockDetail;
    }

    /**
     * Resolves the element key through the resources on each call; change rules can overwrite the
     * key with KIE or IKG.
     */
    public StockValidityType getValidity() {
        return findValidityType(getValue("ELEMENT_VALIDITY"));
    }

    /**
     * Parses the live element; the change rules null it for PIYASA and both midpoint types.
     */
    public int getVisibleAmount() {
        return NumberUtils.toInt(getValue("ELEMENT_VISIBLE_AMOUNT"));
    }

    /**
     * Each rule lists conditions on other elements and one target element. Non-periodic PIYASA,
     * PIYASADAN_LIMIT, IMBALANCE and MIDPOINT_MARKET target price; PIYASA and IMBALANCE also
     * target validity; both midpoint types target the three sale flags. These mirror the change
     * rules that null price, set KIE and reset the flags to "0".
     */
    protected void addOrderTypeRules() {
        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASADAN_LIMIT.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .setValue("ELEMENT_VALIDITY")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .setValue("ELEMENT_VALIDITY")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setValue("ELEMENT_OPEN_SALE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setValue("ELEMENT_OPEN_SALE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setValue("ELEMENT_DISCHARGE_OPEN_SALE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setValue("ELEMENT_DISCHARGE_OPEN_SALE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setValue("ELEMENT_TRANSFER_SALE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setValue("ELEMENT_TRANSFER_SALE")
                .submit();

        // Both serial-type rules use the same condition as the change rules at the end of
        // addChangeRules, which set validity to IKG and order type to NORMAL.
        visibilityRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_STOCK_SERIAL_TYPE", Validators.matches(""))
                .setValue("ELEMENT_VALIDITY")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_STOCK_SERIAL_TYPE", Validators.matches(""))
                .setValue("ELEMENT_ORDER_TYPE")
                .submit();
    }

    /**
     * Features the trader lacks are disabled without conditions. Periodic mode disables order
     * type, validity, visible amount and the sale flags, while non-periodic mode disables the
     * dates. PIYASA and both midpoint types disable visible amount, which their change rules also
     * null.
     */
    protected void addDefaultRules() {
        if (!openSaleEnabled)
            disableRule()
                    .withValue("ELEMENT_OPEN_SALE")
                    .submit();
        if (!transferSaleEnabled)
            disableRule()
                    .withValue("ELEMENT_TRANSFER_SALE")
                    .submit();
        if (!dischargeOpenSaleEnabled)
            disableRule()
                    .withValue("ELEMENT_DISCHARGE_OPEN_SALE")
                    .submit();
        if (!visibleAmountEnabled)
            disableRule()
                    .withValue("ELEMENT_VISIBLE_AMOUNT")
                    .submit();

        // The six periodic rules below share one condition and differ only in the target element.
        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_ORDER_TYPE")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_VALIDITY")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_OPEN_SALE")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_DISCHARGE_OPEN_SALE")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .setValue("ELEMENT_TRANSFER_SALE")
                .submit();

        // The date elements are disabled outside periodic mode, matching the change rules that
        // null them and clear the date fields.
        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .setValue("ELEMENT_START_DATE")
                .submit();

        disableRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .setValue("ELEMENT_END_DATE")
                .submit();

        disableRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .setValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        disableRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        disableRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

    }

    /**
     * Each action is named by its message key; addEnableCondition lists the element states it
     * applies to, and addDisableCondition lists a state that lifts it. Custom predicates receive
     * the text of the element they are attached to.
     */
    protected void addValidationRules() {
        newAction()
                .addEnableCondition("ELEMENT_STOCK", Validators.isEmpty())
                .withName("SYMBOL_CANNOT_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.isEmpty())
                .withName("ORDER_TYPE_CANNOT_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_VALIDITY", Validators.isEmpty())
                .withName("VALIDITY_CANNOT_BE_NULL")
                .submit();

        // Applies in both periodic and normal mode, unlike most actions here.
        newAction()
                .addEnableCondition("ELEMENT_AMOUNT", Validators.isZero())
                .withName("AMOUNT_CANNOT_BE_ZERO")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASADAN_LIMIT.getKey()))
                .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", Validators.isNotEmpty())
                .addDisableCondition("ELEMENT_VALIDITY", Validators.matches(StockValidityType.GUN.getKey()))
                .withName("ORDER_TYPE_PIYASADAN_LIMIT_AND_VISIBLE_AMOUNT_GREATER_THAN_VALIDITY_GUNLUK")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("ORDER_TYPE_PIYASA_PRICE_MUST_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASADAN_LIMIT.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("ORDER_TYPE_PIYASADAN_LIMIT_PRICE_MUST_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("ORDER_TYPE_IMBALANCED_PRICE_MUST_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY", Validators.matches(StockValidityType.KIE.getKey()))
                .withName("ORDER_TYPE_PIYASA_VALIDITY_MUST_BE_KIE")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY", Validators.matches(StockValidityType.KIE.getKey()))
                .withName("ORDER_TYPE_IMBALANCED_VALIDITY_MUST_BE_KIE")
                .submit();

        // NORMAL and MIDPOINT_LIMIT share the PRICE_CANNOT_BE_ZERO key, so either order type
        // reports a non-positive price the same way.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.NORMAL.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("PRICE_CANNOT_BE_ZERO")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("PRICE_CANNOT_BE_ZERO")
                .submit();

        // The four cost actions set BUY or SELL through setType, and each is paired with the
        // predicate for the same side and order type.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setType(OrderType.BUY)
                .addDisableCondition("ELEMENT_PRICE", this::hasOrderCostWithinLimitForBuy)
                .withName("ORDER_TYPE_MID_POINT_LIMIT_COST_MUST_BE_GREATER_THAN_100000")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .setType(OrderType.SELL)
                .addDisableCondition("ELEMENT_PRICE", this::hasOrderCostWithinLimitForSell)
                .withName("ORDER_TYPE_MID_POINT_LIMIT_COST_MUST_BE_GREATER_THAN_100000")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setType(OrderType.BUY)
                .addDisableCondition("ELEMENT_PRICE", this::hasOrderCostWithinLimitForBuy2)
                .withName("ORDER_TYPE_MID_POINT_MARKET_COST_MUST_BE_GREATER_THAN_100000")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .setType(OrderType.SELL)
                .addDisableCondition("ELEMENT_PRICE", this::hasOrderCostWithinLimitForSell2)
                .withName("ORDER_TYPE_MID_POINT_MARKET_COST_MUST_BE_GREATER_THAN_100000")
                .submit();

        // Lifted only when setStockDetail stored "1" in ELEMENT_STOCK_IN_BIST_30; with no stock
        // the element is "", so the action stays in effect.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .addDisableCondition("ELEMENT_STOCK_IN_BIST_30", Validators.matches("1"))
                .withName("MID_POINT_LIMIT_MUST_BE_BIST_30")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .addDisableCondition("ELEMENT_STOCK_IN_BIST_30", Validators.matches("1"))
                .withName("MID_POINT_MARKET_MUST_BE_BIST_30")
                .submit();

        // Both visible-amount actions apply only when a visible amount is entered; an empty value
        // skips them.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", Validators.isNotEmpty())
                .addDisableCondition("ELEMENT_VISIBLE_AMOUNT", this::acceptsVisibleAmountWithinLimit)
                .withName("VISIBLE_AMOUNT_LESS_THAN_$20")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", Validators.isNotEmpty())
                .addDisableCondition("ELEMENT_VISIBLE_AMOUNT", this::acceptsVisibleAmountForAmount)
                .withName("VISIBLE_AMOUNT_HIGHER_THAN_AMOUNT")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addDisableCondition("ELEMENT_START_DATE", Validators.isNotEmpty())
                .withName("PERIODIC_ORDER_START_DATE_CANNOT_BE_EMPTY")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addDisableCondition("ELEMENT_END_DATE", Validators.isNotEmpty())
                .withName("PERIODIC_ORDER_END_DATE_CANNOT_BE_EMPTY")
                .submit();

        // The start and end checks share one key, so a reversed range is reported the same way
        // whichever element is tested.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addDisableCondition("ELEMENT_START_DATE", this::acceptsStartDateBeforeEnd)
                .withName("PERIODIC_START_DATE_MUST_BE_SMALLER_THAN_END")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addDisableCondition("ELEMENT_END_DATE", this::acceptsEndDateAfterStart)
                .withName("PERIODIC_START_DATE_MUST_BE_SMALLER_THAN_END")
                .submit();

        // Limits a periodic order to 90 days: the start plus 90 days, taken at end of day, must
        // not fall before the end date's end of day. Example: a start on day D passes with an end
        // on D+90 and fails with D+91; if either date is missing, the check passes.
        newAction()
                .addEnableCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addDisableCondition("ELEMENT_END_DATE", new Validators.StringPredicate() {
                    @Override
                    public boolean test(String value) {
                        LocalizedDate dateStart = DateUtils.parseOrNull(getValue("ELEMENT_START_DATE"), "");
                        LocalizedDate dateEnd = DateUtils.parseOrNull(value, "");
                        if (dateStart == null || dateEnd == null) return true;
                        return dateStart.plus(0, 0, 90, 0, 0, 0, 0, LocalizedDate.OverflowPolicy.FirstDay).endOfDay().toEpochMillis() >= dateEnd.endOfDay().toEpochMillis();
                    }
                })
                .withName("PERIODIC_STOCK_END_DATE_MUST_BE_LOWER_THAN_90_DAYS")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_STOCK_MARKET_TYPE", Validators.matches(""))
                .setExclusive()
                .withName("")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_STOCK_MARKET_TYPE", Validators.matches(""))
                .setExclusive()
                .withName("")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_STOCK_MARKET_TYPE", Validators.matches(""))
                .setExclusive()
                .withName("")
                .submit();

        // Tests the flag that setStockDetail sets to "1" for a gross-settlement stock and to "" or
        // "0" otherwise.
        newAction()
                .addEnableCondition("ELEMENT_STOCK_GROSSSETTL", Validators.isTrue())
                .setExclusive()
                .withName("sBRUT")
                .submit();
        // Registered only for CHAIN, since only then do the two reference elements exist.
        if (requestType == OrderKind.CHAIN) {

            newAction()
                    .addEnableCondition("ELEMENT_IMKB_REFNO", Validators.isEmpty())
                    .addEnableCondition("ELEMENT_REFNO", Validators.isEmpty())
                    .withName("REFNO_CANNOT_BE_EMPTY")
                    .submit();
        }

    }

    /**
     * Non-periodic PIYASA, PIYASADAN_LIMIT, IMBALANCE and MIDPOINT_MARKET null the price element,
     * and each callback clears the price field to match. NORMAL with a zero price, or any periodic
     * order with one, takes a price from resolvePrice. Both midpoint types reset the sale flags to
     * "0", and leaving periodic mode empties both dates.
     */
    protected void addChangeRules() {
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(StockOrderRequest.this::clearPiyasaPrice)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASADAN_LIMIT.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(StockOrderRequest.this::clearPiyasadanLimitPrice)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(StockOrderRequest.this::clearImbalancePrice)
                .submit();

        // PIYASA and IMBALANCE force validity to KIE, the same value their validation actions
        // require.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .withValue("ELEMENT_VALIDITY", StockValidityType.KIE.getKey())
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.IMBALANCE.getKey()))
                .withValue("ELEMENT_VALIDITY", StockValidityType.KIE.getKey())
                .submit();

        // Example: switching to NORMAL while the price is zero and the stock detail has a last
        // trade price of 45.2 writes that value's text into ELEMENT_PRICE and stores the price in
        // the field.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.NORMAL.getKey()))
                .addCondition("ELEMENT_PRICE", Validators.isZero())
                .withValueSource("ELEMENT_PRICE", this::resolveDefaultPrice2)
                .submit();

        // Applies to every order type in periodic mode, unlike the NORMAL-only rule above.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isTrue())
                .addCondition("ELEMENT_PRICE", Validators.isZero())
                .withValueSource("ELEMENT_PRICE", this::navigateToMaps)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(StockOrderRequest.this::clearPrice)
                .submit();

        // PIYASA and both midpoint types null the visible amount, matching the disable rules for
        // that element in addDefaultRules.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.PIYASA.getKey()))
                .withNullValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .withNullValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .withNullValue("ELEMENT_VISIBLE_AMOUNT")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .withValue("ELEMENT_OPEN_SALE", "0")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .withValue("ELEMENT_OPEN_SALE", "0")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .withValue("ELEMENT_DISCHARGE_OPEN_SALE", "0")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .withValue("ELEMENT_DISCHARGE_OPEN_SALE", "0")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                .withValue("ELEMENT_TRANSFER_SALE", "0")
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                .withValue("ELEMENT_TRANSFER_SALE", "0")
                .submit();

        // Serial-type match drives two defaults: validity IKG for non-periodic orders, and order
        // type NORMAL in either mode.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .addCondition("ELEMENT_STOCK_SERIAL_TYPE", Validators.matches(""))
                .withValue("ELEMENT_VALIDITY", StockValidityType.IKG.getKey())
                .submit();

        newValueRule()
                .addCondition("ELEMENT_STOCK_SERIAL_TYPE", Validators.matches(""))
                .withValue("ELEMENT_ORDER_TYPE", StockOrderType.NORMAL.getKey())
                .submit();

        // Element and field are cleared together, so buildSummary and buildRequest see no stale
        // dates after periodic mode is turned off.
        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .withValue("ELEMENT_START_DATE", null)
                .setCallback(StockOrderRequest.this::clearStartDate)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_IS_PERIODIC", Validators.isFalse())
                .withValue("ELEMENT_END_DATE", null)
                .setCallback(StockOrderRequest.this::clearEndDate)
                .submit();
    }

    /**
     * Only the exact text "1" counts as periodic; "0", "", other text and null all give false.
     */
    public boolean isPeriodic() {
        return "1".equals(getValue("ELEMENT_IS_PERIODIC"));
    }
}
