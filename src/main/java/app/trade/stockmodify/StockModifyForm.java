/*
 * Builds, validates and summarizes an edit to an existing stock order. The constructor registers
 * seventeen string fields, then adds disable, visibility and validation rules chosen by the
 * OrderModifyType fixed at construction. loadOrder then fills those fields from a StockDailyOrder
 * and adds rules that compare the new values with the loaded ones. Getters parse the field strings
 * back on each call, resolving order and validity keys through the form's resources, while
 * calculateOrderValue and calculateCost price the order from the entered price or from the stock
 * detail's market prices. toDisplayMap and buildModifyRequest dereference the stored order, so
 * loadOrder or setStockOrder must run before them.
 */
package app.trade.stockmodify;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.form.FormElement;
import app.form.FormModel;
import app.form.Validators;

import app.trade.request4.OrderModifyRequest;
import app.trade.request4.OrderModifyType;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import format.number.FormattedNumber;
import format.number.NumberUtils;

import core.MirovelCore;

import logging.Logger;

import app.label.Label;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeStockDetail;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.TradePrice;
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

import static app.form.Validators.isTrue;
import static app.form.Validators.isEmpty;
import static app.form.Validators.isNotEmpty;
import static app.form.Validators.isPositive;
import static app.form.Validators.isZero;
import static app.form.Validators.matches;
import static app.form.Validators.isFalse;
import static app.form.Validators.numberEquals;

/**
 * Form model whose state lives in named string fields of the base FormModel, plus a few cached
 * objects taken from the loaded order.
 */
public class StockModifyForm extends FormModel {

    /**
     * Built in loadOrder or replaced through setStockDetail; while null, calculateOrderValue and
     * calculateCost fall back to 0 for the market-price paths.
     */
    private TradeStockDetail stockDetail;
    /**
     * Set from the order in loadOrder or by setPrice; while null, getPrice builds a TradePrice
     * from the price field instead.
     */
    private TradePrice price;
    /**
     * Holds the loaded order's price for the old-price display row; while null, getOldPrice reads
     * the old-price field.
     */
    private TradePrice oldPrice;
    private StockDailyOrder stockOrder;
    /**
     * Start and end dates as loaded, used only by toDisplayMap; the date validation rules read the
     * date fields instead.
     */
    private LocalizedDate startDate;
    private LocalizedDate endDate;
    /**
     * Fixed at construction; it decides which fields are hidden, which validation rules exist and
     * which setters write to their fields.
     */
    private OrderModifyType modifyType;
    /**
     * Applied to the stock detail in loadOrder before any merged symbol data overrides it.
     */
    private Label symbolLabel;

    /**
     * modifyType is assigned before the rule methods run because addHiddenFieldRules and
     * addValidationRules branch on it; the elements are registered before any rule that names
     * their keys.
     */
    protected StockModifyForm(TradeDefinitionCache tradeDefinitionCache, TradeSessionStore sessionStore, OrderModifyType orderModifyType, Label symbol) {
        super(tradeDefinitionCache, sessionStore);
        modifyType = orderModifyType;
        symbolLabel = symbol;
        registerElements();
        addVisibleAmountRules();
        addHiddenFieldRules();
        addValidationRules();
    }

    /**
     * Factory for the protected constructor, which subclasses can still reach.
     */
    public static StockModifyForm create(TradeDefinitionCache tradeDefinitionCache, TradeSessionStore sessionStore, OrderModifyType orderModifyType, Label symbol) {
        return new StockModifyForm(tradeDefinitionCache, sessionStore, orderModifyType, symbol);
    }

    /**
     * Maps a stored order-type key, such as the value of ELEMENT_ORDER_TYPE, back to its
     * StockOrderType through the form's resources.
     */
    private StockOrderType resolveOrderType(String key) {
        return getResources().getStockOrderTypes().findByKey(key);
    }

    private StockValidityType resolveValidityType(String key) {
        return getResources().getStockValidityTypes().findByKey(key);
    }

    /**
     * Returns false only when both strings parse as YYYYMMDD and the start is later than the end.
     * A missing or unparseable date passes, leaving emptiness to the separate non-empty rules.
     * Example: start 20240310 and end 20240301 gives false, while equal dates give true.
     */
    private boolean isDateRangeValid(String startDateKey, String endDateKey) {
        LocalizedDate start = DateUtils.parseOrNull(startDateKey, "YYYYMMDD");
        LocalizedDate end = DateUtils.parseOrNull(endDateKey, "YYYYMMDD");

        if (start != null && end != null) {
            if (start.toEpochMillis() > end.toEpochMillis()) {
                return false;
            }
            if (end.toEpochMillis() < start.toEpochMillis()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The field value passed in is not read; the check recomputes the whole-form cost. For a
     * MIDPOINT_LIMIT order that is price times amount, so 25.5 times 4000 gives 102000 and passes,
     * while exactly 100000 fails because the comparison is strict.
     */
    private boolean isMidpointLimitBuyCostValid(String value) {
        return calculateCost(OrderType.BUY) > 100000.0;
    }

    private boolean isMidpointLimitSellCostValid(String value) {
        return calculateCost(OrderType.SELL) > 100000.0;
    }

    /**
     * Under MIDPOINT_MARKET, calculateCost takes the stock-detail branch. Example: 500 shares with
     * a buy price of 0 and a last price of 210 fall back to 210, giving 105000, which passes.
     */
    private boolean isMidpointMarketBuyCostValid(String value) {
        return calculateCost(OrderType.BUY) > 100000.0;
    }

    private boolean isMidpointMarketSellCostValid(String value) {
        return calculateCost(OrderType.SELL) > 100000.0;
    }

    /**
     * Compares against 20 percent of the current amount field. Example: an amount of 1000 needs a
     * visible amount of at least 200, so 199 fails.
     */
    private boolean isVisibleAmountAtLeastTwentyPercent(String value) {
        return NumberUtils.toDouble(value) >= getAmount() * 20.0 / 100.0;
    }

    /**
     * The visible amount is truncated to an int by FormattedNumber and may equal the amount but
     * not exceed it.
     */
    private boolean isVisibleAmountNotAboveAmount(String value) {
        return FormattedNumber.fromString(value).getIntValue() <= getAmount();
    }

    /**
     * Each date check reads the other date from its field, so the start and end rules test the
     * same range whichever field was edited.
     */
    private boolean isStartDateValid(String value) {
        return isDateRangeValid(value, getFieldValue("ELEMENT_END_DATE"));
    }

    private boolean isEndDateValid(String value) {
        return isDateRangeValid(getFieldValue("ELEMENT_START_DATE"), value);
    }

    /**
     * LinkedHashMap keeps insertion order, so rows display in the order they are put. Which rows
     * appear depends on modifyType and on whether the loaded order is periodic.
     */
    public Map<String, String> toDisplayMap() {

        Map<String, String> result = new LinkedHashMap<>();
        TradeStockDetail stockDetail = getStockDetail();
        // Shows the stock code and serial code joined by a dot, or an empty value before a stock
        // detail exists.
        result.put("Hisse", stockDetail != null ? getStockDetail().getCode() + "." + getStockDetail().getSerialCode() : "");
        // Three-way label from the order's buy/sell type: OPEN_SALE, BUY, and every other type,
        // which shares the last label.
        result.put("Emir", getStockOrder().getBuySellType() == OrderType.OPEN_SALE ? "A\u00c7I\u011eA SATI\u015e" : (getStockOrder().getBuySellType() == OrderType.BUY) ? "AL" : "SAT");

        // MOD_PRICE and MOD_ALL show an old/new price pair, with the old price taken from the
        // loaded order or the old-price field. Other types show one price row.
        if (getModifyType() == OrderModifyType.MOD_PRICE || this.modifyType == OrderModifyType.MOD_ALL) {
            result.put("Eski Fiyat", getOldPrice().getDisplay());
            result.put("Yeni Fiyat", getPrice() != null ? getPrice().getDisplay() : "");
        } else {
            if (getPrice() != null) {
                result.put("Fiyat", getPrice().getDisplay());
            }
        }
        // The old amount is the field string saved at load, which is the remaining amount. The new
        // amount is the current field parsed to an int.
        if (getModifyType() == OrderModifyType.MOD_AMOUNT || this.modifyType == OrderModifyType.MOD_ALL) {

            result.put("Eski Adet", getFieldValue("ELEMENT_OLD_AMOUNT"));
            result.put("Yeni Adet", String.valueOf(getAmount()));
        } else {
            result.put("Adet", getFieldValue("ELEMENT_AMOUNT"));
        }

        // The visible-amount row appears only when the field parses to a positive number.
        if (getVisibleAmount() > 0) {
            result.put("G\u00f6r\u00fcnen Adet", String.valueOf(getVisibleAmount()));
        }

        // Periodic orders show their date range formatted as DD.MM.YYYY, with empty values for
        // missing dates. Other orders show the order type and validity instead.
        if (stockOrder.isPeriodic()) {
            result.put("Ba\u015flang\u0131\u00e7 Tarihi", getStartDate() != null ? getStartDate().format("DD.MM.YYYY") : "");
            result.put("Biti\u015f Tarihi", getEndDate() != null ? getEndDate().format("DD.MM.YYYY") : "");
        } else {
            result.put("Emir Tipi", getOrderType().getName());

            // Under MOD_VALIDITY these rows show the old and new validity names.
            if (getModifyType() == OrderModifyType.MOD_VALIDITY) {
                // The old validity is resolved from the key copied into ELEMENT_OLD_VALIDITY
                // during loadOrder.
                result.put("Eski Ge\u00e7erlilik", resolveValidityType(getFieldValue("ELEMENT_OLD_VALIDITY")).getName());
                result.put("Yeni Ge\u00e7erlilik", getValidityType().getName());
            } else {
                result.put("Ge\u00e7erlilik", getValidityType().getName());
            }
        }

        return result;
    }

    /**
     * NORMAL orders are valued at the entered price times the amount. Other order types use the
     * first nonzero of the detail's sell, last and ceiling prices. Example: 100 shares with a sell
     * price of 0 and a last price of 12.4 give 1240. The result is 0 when a NORMAL order has no
     * price or when there is no stock detail.
     */
    public double calculateOrderValue() {
        if (getOrderType() == StockOrderType.NORMAL) {
            if (getPrice() != null) {
                return FormattedNumber.fromDouble(getPrice().getValue() * getAmount()).getValue();
            }
        } else {
            if (getStockDetail() != null) {
                double sellPrice = getStockDetail().getSellPrice();
                double lastPrice = getStockDetail().getLastPrice();
                double ceilPrice = getStockDetail().getCeilPrice();
                int amount = getAmount();
                double orderValue = 0d;

                if (0d != sellPrice) {
                    orderValue = amount * sellPrice;
                } else if (0d != lastPrice) {
                    orderValue = amount * lastPrice;
                } else {
                    orderValue = amount * ceilPrice;
                }
                return orderValue;
            }
        }
        return 0d;
    }

    /**
     * Formats the order value with two fraction digits and no grouping separators.
     */
    public String getOrderValueText() {
        return formatOrderValue(2, false);
    }

    protected String formatOrderValue(int fractionLimit, boolean isGroupingUsed) {
        return FormattedNumber.fromDouble(calculateOrderValue()).withFractionDigits(fractionLimit).setGroupingUsed(isGroupingUsed).toString();
    }

    /**
     * MIDPOINT_LIMIT orders are costed at the entered price. Other order types use the detail's
     * buy price for BUY and its sell price for SELL. Any other OrderType is delegated to
     * calculateOrderValue, and the result is 0 without a stock detail.
     */
    public double calculateCost(OrderType orderType) {
        if (getOrderType() == StockOrderType.MIDPOINT_LIMIT) {
            if (getPrice() != null) {
                return FormattedNumber.fromDouble(getPrice().getValue() * getAmount()).getValue();
            }
            return 0d;
        }
        if (getStockDetail() != null) {
            double lastPrice = getStockDetail().getLastPrice();
            double ceilPrice = getStockDetail().getCeilPrice();
            // A zero quote falls back to the last price, and a zero last price falls back to the
            // ceiling price. Example: buy 0, last 0 and ceiling 8 gives 8.
            double buyPrice = getStockDetail().getBuyPrice() == 0d ? (lastPrice == 0d ? ceilPrice : lastPrice) : getStockDetail().getBuyPrice();
            double sellPrice = getStockDetail().getSellPrice() == 0d ? (lastPrice == 0d ? ceilPrice : lastPrice) : getStockDetail().getSellPrice();
            int amount = getAmount();
            double orderValue = 0d;
            if (OrderType.BUY.equals(orderType)) {
                orderValue = amount * buyPrice;
            } else if (OrderType.SELL.equals(orderType)) {
                orderValue = amount * sellPrice;
            } else {
                // Types other than BUY and SELL, such as OPEN_SALE, are valued like the
                // order-value display instead.
                return calculateOrderValue();
            }
            return orderValue;
        }
        return 0d;
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public StockDailyOrder getStockOrder() {
        return stockOrder;
    }

    public OrderModifyType getModifyType() {
        return modifyType;
    }

    /**
     * Copies the field strings into the request unchanged. The short-sell data and the original
     * amount come from the loaded order, so stockOrder and modifyType must both be set.
     */
    public OrderModifyRequest buildModifyRequest() {
        return OrderModifyRequest.create()
                .setPeriodic(getFieldValue("ELEMENT_IS_PERIODIC"))
                .setStartDate(getFieldValue("ELEMENT_START_DATE"))
                .setEndDate(getFieldValue("ELEMENT_END_DATE"))
                .setStock(getFieldValue("ELEMENT_STOCK"))
                .setSerialCode(getFieldValue("ELEMENT_SERIAL_TYPE"))
                .setRefNo(getFieldValue("ELEMENT_REF_NO"))
                .setOrgRefNo(getFieldValue("ELEMENT_ORG_REF_NO"))
                .setImkbRefNo(getFieldValue("ELEMENT_IMKB_REF_NO"))
                .setBuySell(getFieldValue("ELEMENT_BUY_SELL_TYPE"))
                .setPrice(getFieldValue("ELEMENT_PRICE"))
                .setOldPrice(getFieldValue("ELEMENT_OLD_PRICE"))
                .setAmount(getElement("ELEMENT_AMOUNT").getValue())
                .setOldAmount(getFieldValue("ELEMENT_OLD_AMOUNT"))
                .setVisibleAmount(getFieldValue("ELEMENT_VISIBLE_AMOUNT"))
                .setTimeInForce(getFieldValue("ELEMENT_VALIDITY"))
                .setOldTimeInForce(getFieldValue("ELEMENT_OLD_VALIDITY"))
                .setOrderSellShort(stockOrder.getOrderSellShort())
                .setSellShortType(stockOrder.getSellShortType())
                .setSellShortCover(stockOrder.getSellShortCover())
                .setOrderModifyType(modifyType.getCode())
                .setOriginalAmount(stockOrder.getAmount());
    }

    /**
     * Parsed from the amount field on every call, so it always reflects the latest edit.
     */
    public int getAmount() {
        String amount = getFieldValue("ELEMENT_AMOUNT");
        return NumberUtils.toInt(amount);
    }

    /**
     * Returns the cached loaded price when set; otherwise it builds a price from the old-price
     * field.
     */
    public TradePrice getOldPrice() {
        return oldPrice == null ? TradePrice.create(getFieldValue("ELEMENT_OLD_PRICE")) : oldPrice;
    }

    public StockOrderType getOrderType() {
        String orderType = getFieldValue("ELEMENT_ORDER_TYPE");
        return resolveOrderType(orderType);
    }

    /**
     * Once loadOrder or setPrice has stored a price, that object is returned and edits to the
     * price field alone do not change it.
     */
    public TradePrice getPrice() {
        return price == null ? TradePrice.create(getFieldValue("ELEMENT_PRICE")) : price;
    }

    public TradeStockDetail getStockDetail() {
        return stockDetail;
    }

    /**
     * Resolves the current validity key in the field to its StockValidityType.
     */
    public StockValidityType getValidityType() {
        String key = getFieldValue("ELEMENT_VALIDITY");
        return resolveValidityType(key);
    }

    public int getVisibleAmount() {
        String visibleAmount = getFieldValue("ELEMENT_VISIBLE_AMOUNT");
        return NumberUtils.toInt(visibleAmount);
    }

    /**
     * Stock and order type are always hidden. Amount and visible amount show only for MOD_AMOUNT
     * or MOD_ALL, price only for MOD_PRICE or MOD_ALL, validity only for MOD_VALIDITY, and dates
     * are hidden only for DELETE. Example: MOD_PRICE hides amount, visible amount and validity but
     * keeps price and dates.
     */
    protected void addHiddenFieldRules() {
        visibilityRule().field("ELEMENT_STOCK").hide();
        visibilityRule().field("ELEMENT_ORDER_TYPE").hide();

        if (!OrderModifyType.MOD_AMOUNT.equals(modifyType) && !OrderModifyType.MOD_ALL.equals(modifyType)) {
            visibilityRule().field("ELEMENT_AMOUNT").hide();
            visibilityRule().field("ELEMENT_VISIBLE_AMOUNT").hide();
        }
        if (!OrderModifyType.MOD_PRICE.equals(modifyType) && !OrderModifyType.MOD_ALL.equals(modifyType)) {
            visibilityRule().field("ELEMENT_PRICE").hide();
        }
        if (!OrderModifyType.MOD_VALIDITY.equals(modifyType)) {
            visibilityRule().field("ELEMENT_VALIDITY").hide();
        }
        if (OrderModifyType.DELETE.equals(modifyType)) {
            visibilityRule().field("ELEMENT_START_DATE").hide();
            visibilityRule().field("ELEMENT_END_DATE").hide();
        }

        // These rules are keyed on the value of the order-type field, which loadOrder fills from
        // the order.
        visibilityRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.PIYASADAN_LIMIT.getKey())).then("ELEMENT_PRICE");
        visibilityRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.PIYASA.getKey())).then("ELEMENT_PRICE");
        visibilityRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.IMBALANCE.getKey())).then("ELEMENT_PRICE");
        // For MIDPOINT_MARKET orders this rule hides the price field.
        visibilityRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_MARKET.getKey())).then("ELEMENT_PRICE").hide();
    }

    /**
     * Every element starts empty. These keys are the names that every getter, rule, loadOrder and
     * buildModifyRequest use to reach them.
     */
    protected void registerElements() {
        addElement(FormElement.create("ELEMENT_STOCK"));
        addElement(FormElement.create("ELEMENT_SERIAL_TYPE"));
        addElement(FormElement.create("ELEMENT_ORDER_TYPE"));
        addElement(FormElement.create("ELEMENT_VALIDITY"));
        addElement(FormElement.create("ELEMENT_AMOUNT"));
        addElement(FormElement.create("ELEMENT_VISIBLE_AMOUNT"));
        addElement(FormElement.create("ELEMENT_PRICE"));
        addElement(FormElement.create("ELEMENT_BUY_SELL_TYPE"));
        addElement(FormElement.create("ELEMENT_REF_NO"));
        addElement(FormElement.create("ELEMENT_ORG_REF_NO"));
        addElement(FormElement.create("ELEMENT_IMKB_REF_NO"));
        addElement(FormElement.create("ELEMENT_OLD_PRICE"));
        addElement(FormElement.create("ELEMENT_OLD_AMOUNT"));
        addElement(FormElement.create("ELEMENT_OLD_VALIDITY"));
        addElement(FormElement.create("ELEMENT_IS_PERIODIC"));
        addElement(FormElement.create("ELEMENT_START_DATE"));
        addElement(FormElement.create("ELEMENT_END_DATE"));

    }

    /**
     * The visible amount is disabled whenever the order-type field holds the PIYASA,
     * MIDPOINT_LIMIT or MIDPOINT_MARKET key.
     */
    protected void addVisibleAmountRules() {
        disableRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.PIYASA.getKey())).then("ELEMENT_VISIBLE_AMOUNT").disable();
        disableRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_LIMIT.getKey())).then("ELEMENT_VISIBLE_AMOUNT").disable();
        disableRule().when("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_MARKET.getKey())).then("ELEMENT_VISIBLE_AMOUNT").disable();
    }

    /**
     * DELETE gets no validation rules at all. Each action combines enable conditions with disable
     * conditions on the checked field. For example, PRICE_CANNOT_BE_ZERO applies to non-periodic
     * NORMAL orders and is switched off by a positive price.
     */
    protected void addValidationRules() {
        if (!OrderModifyType.DELETE.equals(modifyType)) {
            // An empty stock field raises SYMBOL_CANNOT_BE_NULL.
            newAction().addEnableCondition("ELEMENT_STOCK", isEmpty()).withName("SYMBOL_CANNOT_BE_NULL").submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.NORMAL.getKey()))
                    .addDisableCondition("ELEMENT_PRICE", isPositive())
                    .withName("PRICE_CANNOT_BE_ZERO")
                    .submit();

            // Non-periodic PIYASA orders are released from this rule only when the validity key
            // matches KIE; the IMBALANCE rule below works the same way.
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.PIYASA.getKey()))
                    .addDisableCondition("ELEMENT_VALIDITY", matches(StockValidityType.KIE.getKey()))
                    .withName("ORDER_TYPE_PIYASA_VALIDITY_MUST_BE_KIE")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.IMBALANCE.getKey()))
                    .addDisableCondition("ELEMENT_VALIDITY", matches(StockValidityType.KIE.getKey()))
                    .withName("ORDER_TYPE_IMBALANCED_VALIDITY_MUST_BE_KIE")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                    .addDisableCondition("ELEMENT_PRICE", isPositive())
                    .withName("PRICE_CANNOT_BE_ZERO")
                    .submit();

            // The BUY and SELL variants differ in setType and in which side's price the cost check
            // passes to calculateCost.
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                    .setType(OrderType.BUY)
                    .addDisableCondition("ELEMENT_PRICE", this::isMidpointLimitBuyCostValid)
                    .withName("ORDER_TYPE_MID_POINT_LIMIT_COST_MUST_BE_GREATER_THAN_100000")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_LIMIT.getKey()))
                    .setType(OrderType.SELL)
                    .addDisableCondition("ELEMENT_PRICE", this::isMidpointLimitSellCostValid)
                    .withName("ORDER_TYPE_MID_POINT_LIMIT_COST_MUST_BE_GREATER_THAN_100000")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                    .setType(OrderType.BUY)
                    .addDisableCondition("ELEMENT_PRICE", this::isMidpointMarketBuyCostValid)
                    .withName("ORDER_TYPE_MID_POINT_MARKET_COST_MUST_BE_GREATER_THAN_100000")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_ORDER_TYPE", matches(StockOrderType.MIDPOINT_MARKET.getKey()))
                    .setType(OrderType.SELL)
                    .addDisableCondition("ELEMENT_PRICE", this::isMidpointMarketSellCostValid)
                    .withName("ORDER_TYPE_MID_POINT_MARKET_COST_MUST_BE_GREATER_THAN_100000")
                    .submit();

            // Both visible-amount checks apply only to non-periodic orders whose visible-amount
            // field is non-empty, so the empty string that loadOrder stores for a zero visible
            // amount skips them.
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", isNotEmpty())
                    .addDisableCondition("ELEMENT_VISIBLE_AMOUNT", this::isVisibleAmountAtLeastTwentyPercent)
                    .withName("VISIBLE_AMOUNT_LESS_THAN_$20")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                    .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", isNotEmpty())
                    .addDisableCondition("ELEMENT_VISIBLE_AMOUNT", this::isVisibleAmountNotAboveAmount)
                    .withName("VISIBLE_AMOUNT_HIGHER_THAN_AMOUNT")
                    .submit();

            // Periodic orders need both the start and end date fields to be non-empty.
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isTrue())
                    .addDisableCondition("ELEMENT_START_DATE", isNotEmpty())
                    .withName("PERIODIC_ORDER_END_DATE_CANNOT_BE_EMPTY")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isTrue())
                    .addDisableCondition("ELEMENT_END_DATE", isNotEmpty())
                    .withName("PERIODIC_ORDER_END_DATE_CANNOT_BE_EMPTY")
                    .submit();

            // The start and end rules share one error name, and both run isDateRangeValid against
            // the other field.
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isTrue())
                    .addDisableCondition("ELEMENT_START_DATE", this::isStartDateValid)
                    .withName("PERIODIC_START_DATE_MUST_BE_SMALLER_THAN_END")
                    .submit();

            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isTrue())
                    .addDisableCondition("ELEMENT_END_DATE", this::isEndDateValid)
                    .withName("PERIODIC_START_DATE_MUST_BE_SMALLER_THAN_END")
                    .submit();

            // the end date may lie at most 90 days after the start date
            newAction()
                    .addEnableCondition("ELEMENT_IS_PERIODIC", isTrue())
                    .addDisableCondition("ELEMENT_END_DATE", new Validators.StringPredicate() {
                        @Override
                        public boolean test(String value) {
                            // If either date fails to parse, the rule passes and leaves emptiness
                            // to the non-empty rules.
                            LocalizedDate startDate = DateUtils.parseOrNull(getFieldValue("ELEMENT_START_DATE"), "YYYYMMDD");
                            LocalizedDate endDate = DateUtils.parseOrNull(value, "YYYYMMDD");

                            if (startDate != null && endDate != null) {
                                // Example: start 20240101 plus 90 days is 20240331. The end date
                                // may be at most that day. Calling endOfDay on both sides keeps
                                // the comparison unchanged; it does not shift the limit.
                                return startDate.plus(0, 0, 90, 0, 0, 0, 0, LocalizedDate.OverflowPolicy.FirstDay).endOfDay().toEpochMillis() >= endDate.endOfDay().toEpochMillis();
                            }
                            return true;
                        }
                    })
                    .withName("PERIODIC_STOCK_END_DATE_MUST_BE_LOWER_THAN_90_DAYS")
                    .submit();
        }

    }

    /**
     * Stores the order only; unlike loadOrder, it fills no fields and adds no rules.
     */
    public void setStockOrder(StockDailyOrder stockOrder) {
        this.stockOrder = stockOrder;
    }

    /**
     * Order of steps: build the stock detail, cache the prices and dates, fill every field, apply
     * disable rules, then add modify-type rules that capture the loaded values as the unchanged
     * baseline. It needs a non-null order price, which is read for the price fields.
     */
    public void loadOrder(StockDailyOrder stockOrder) {
        this.stockOrder = stockOrder;

        // A missing symbol gives an empty serial code rather than a null dereference.
        String serialCode = stockOrder.getSymbol() == null ? "" : stockOrder.getSymbol().getSerialCode();
        // Starts from the short name and serial code, applies the label, then overrides both with
        // the merged trade symbol when one is found.
        stockDetail = TradeStockDetail.create(stockOrder.getShortName(), "", "", 3, "", "", "", "", serialCode);
        stockDetail.updateFromLabel(symbolLabel);
        Symbol symbol = MirovelCore.getServiceG().getMergedTradeStockSymbol(stockOrder.getShortName(), stockOrder.getSerialType());
        if (!Symbol.isEmpty(symbol)) {
            stockDetail.updateFromSymbol(symbol);
        }
        // price and oldPrice reference the same loaded price object, so getPrice ignores later
        // edits to the price field until setPrice replaces it.
        this.price = stockOrder.getPrice();
        this.oldPrice = stockOrder.getPrice();
        this.startDate = stockOrder.getStartDate();
        this.endDate = stockOrder.getEndDate();
        // The periodic flag is "1" or null; the isTrue/isFalse rules above rely on exactly this.
        getElement("ELEMENT_IS_PERIODIC").setValue(stockOrder.isPeriodic() ? "1" : null);
        // Dates are stored as YYYYMMDD, the same pattern that the date validation rules parse.
        getElement("ELEMENT_START_DATE").setValue(stockOrder.getStartDate() != null ? stockOrder.getStartDate().format("YYYYMMDD") : null);
        getElement("ELEMENT_END_DATE").setValue(stockOrder.getEndDate() != null ? stockOrder.getEndDate().format("YYYYMMDD") : null);
        getElement("ELEMENT_STOCK").setValue(stockOrder.getShortName());
        getElement("ELEMENT_SERIAL_TYPE").setValue(stockOrder.getSerialType());
        getElement("ELEMENT_ORDER_TYPE").setValue(stockOrder.getStockOrderType() != null ? stockOrder.getStockOrderType().getKey() : null);
        getElement("ELEMENT_VALIDITY").setValue(stockOrder.getValidityType() != null ? stockOrder.getValidityType().getKey() : null);
        // Both the amount and the old amount start from the remaining amount; the order's full
        // amount is sent separately as the original amount in buildModifyRequest.
        getElement("ELEMENT_AMOUNT").setIntegerValue(stockOrder.getRemainingAmount());
        // A zero visible amount is stored as an empty string, which the isNotEmpty conditions
        // treat as absent.
        getElement("ELEMENT_VISIBLE_AMOUNT").setValue(stockOrder.getVisibleAmount() > 0 ? ("" + stockOrder.getVisibleAmount()) : "");
        getElement("ELEMENT_PRICE").setDoubleValue(stockOrder.getPrice().getValue());
        getElement("ELEMENT_BUY_SELL_TYPE").setValue(stockOrder.getBuySellType() != null ? stockOrder.getBuySellType().getCode() : null);
        getElement("ELEMENT_REF_NO").setValue(stockOrder.getRefNo());
        getElement("ELEMENT_ORG_REF_NO").setValue(stockOrder.getOrgRefNo());
        getElement("ELEMENT_IMKB_REF_NO").setValue(stockOrder.getImkbRefNo());
        getElement("ELEMENT_OLD_PRICE").setDoubleValue(stockOrder.getPrice().getValue());
        getElement("ELEMENT_OLD_AMOUNT").setIntegerValue(stockOrder.getRemainingAmount());
        getElement("ELEMENT_OLD_VALIDITY").setValue(stockOrder.getValidityType() != null ? stockOrder.getValidityType().getKey() : null);

        // If the order had no visible amount, the field stays disabled so one cannot be added
        // during the edit.
        if (stockOrder.getVisibleAmount() == 0) {
            disableRule().field("ELEMENT_VISIBLE_AMOUNT").disable();
        }
        // Periodic orders lock the order type, validity and visible amount; other orders lock the
        // date fields instead.
        if (stockOrder.isPeriodic()) {
            disableRule().field("ELEMENT_ORDER_TYPE").disable();
            disableRule().field("ELEMENT_VALIDITY").disable();
            disableRule().field("ELEMENT_VISIBLE_AMOUNT").disable();
        } else {
            disableRule().field("ELEMENT_START_DATE").disable();
            disableRule().field("ELEMENT_END_DATE").disable();
        }

        // Each case adds rules that fire when the edited values still equal the loaded ones. The
        // baselines are captured as strings now, so later edits are compared against the order as
        // it was loaded.
        switch (modifyType) {
            case MOD_ALL:
                // With a visible amount, the rule needs price, amount and visible amount all
                // unchanged; changing any one of them avoids it. Example: price 12.5, remaining
                // 300 and visible 100 are baselines "12.5", "300" and "100".
                if (stockOrder.getVisibleAmount() > 0) {
                    newAction().addEnableCondition("ELEMENT_PRICE", numberEquals(Double.toString(stockOrder.getPrice().getValue())))
                            .addEnableCondition("ELEMENT_AMOUNT", numberEquals(Integer.toString(stockOrder.getRemainingAmount())))
                            .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", numberEquals(Integer.toString(stockOrder.getVisibleAmount())))
                            .withName("AMOUNT_AND_PRICE_CANNOT_BE_SAME")
                            .submit();
                } else {
                    // Without a visible amount, only non-periodic orders are checked for unchanged
                    // price and amount, and an amount of zero raises its own error.
                    newAction().addEnableCondition("ELEMENT_IS_PERIODIC", isFalse())
                            .addEnableCondition("ELEMENT_PRICE", numberEquals(Double.toString(stockOrder.getPrice().getValue())))
                            .addEnableCondition("ELEMENT_AMOUNT", numberEquals(Integer.toString(stockOrder.getRemainingAmount())))
                            .withName("AMOUNT_AND_PRICE_CANNOT_BE_SAME")
                            .submit();

                    newAction().addEnableCondition("ELEMENT_AMOUNT", isZero()).withName("AMOUNT_CANNOT_BE_ZERO").submit();
                }
                break;
            case MOD_PRICE:
                newAction().addEnableCondition("ELEMENT_PRICE", numberEquals(Double.toString(stockOrder.getPrice().getValue()))).withName("PRICE_CANNOT_BE_SAME").submit();
                break;
            case MOD_AMOUNT:
                if (stockOrder.getVisibleAmount() > 0) {
                    newAction().addEnableCondition("ELEMENT_AMOUNT", numberEquals(Integer.toString(stockOrder.getRemainingAmount())))
                            .addEnableCondition("ELEMENT_VISIBLE_AMOUNT", numberEquals(Integer.toString(stockOrder.getVisibleAmount())))
                            .withName("AMOUNT_CANNOT_BE_SAME")
                            .submit();
                } else {
                    newAction().addEnableCondition("ELEMENT_AMOUNT", numberEquals(Integer.toString(stockOrder.getRemainingAmount())))
                            .withName("AMOUNT_CANNOT_BE_SAME")
                            .submit();

                    newAction().addEnableCondition("ELEMENT_AMOUNT", isZero()).withName("AMOUNT_CANNOT_BE_ZERO").submit();
                }
                break;
            // Requires the loaded order to have a validity type, because its key is read here.
            case MOD_VALIDITY:
                newAction().addEnableCondition("ELEMENT_VALIDITY", matches(stockOrder.getValidityType().getKey()))
                        .withName("VALIDITY_CANNOT_BE_SAME")
                        .submit();
                break;
            // DELETE and any other type add no baseline rules.
            default:
                break;
        }
    }

    /**
     * Writes the amount field only for MOD_AMOUNT or MOD_ALL; otherwise it logs a warning and
     * leaves the field unchanged.
     */
    public void setAmount(Integer value) {
        if (this.modifyType != OrderModifyType.MOD_AMOUNT && this.modifyType != OrderModifyType.MOD_ALL) {
            Logger.warn("StockModifyForm", "StockModifyType must be MOD_AMOUNT");
        } else {
            getElement("ELEMENT_AMOUNT").setValue(String.valueOf(value));
        }
    }

    /**
     * The price object is cached even when the modify type rejects the field write, so getPrice
     * returns it in every case. The field is written with Double.toString, for example "12.5", and
     * is cleared when the price is null.
     */
    public void setPrice(TradePrice price) {
        this.price = price;
        if (this.modifyType != OrderModifyType.MOD_PRICE && this.modifyType != OrderModifyType.MOD_ALL) {
            Logger.warn("StockModifyForm", "StockModifyType must be MOD_PRICE");
        } else {
            setValue("ELEMENT_PRICE", price == null ? null : Double.toString(price.getValue()));
        }
    }

    /**
     * Replaces the detail that the display row and the market-price cost paths read.
     */
    public void setStockDetail(TradeStockDetail symbolInfo) {
        this.stockDetail = symbolInfo;
    }

    /**
     * Only MOD_VALIDITY writes the new key into the validity field; every other type just logs a
     * warning.
     */
    public void setValidityType(StockValidityType stockValidityType) {
        if (modifyType == OrderModifyType.MOD_VALIDITY) {
            String stockValidityTypeKey = stockValidityType.getKey();
            getElement("ELEMENT_VALIDITY").setValue(stockValidityTypeKey);
        } else {
            Logger.warn("StockModifyForm", "StockModifyType must be MOD_VALIDITY");
        }
    }
}
