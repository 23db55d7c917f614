/*
 * Models a form for modifying or deleting a VIOP daily order. It loads an existing ViopDailyOrder
 * into string-valued form elements and typed fields, and it turns them into a
 * ViopOrderModifyRequest or into a display map of labels and values. The constructor adds every
 * element first. It then registers FormModel visibility, value and validation rules keyed on price
 * type, order type and validity, and most of these apply only in MOD_MODIFY. Value-rule callbacks
 * and the setters keep the typed fields in step with their elements, because toMap reads the
 * fields while buildRequest reads only element strings. fillFromDailyOrder (or the setters) must
 * run before toMap or buildRequest, since both dereference the daily order or the contract detail.
 */
package app.trade.stockmodify;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.form.ActionCallback;
import app.form.FormElement;
import app.form.FormModel;
import app.form.ValueRule.ValueSource;
import app.form.Validators;

import app.trade.request4.ViopModifyType;
import app.trade.request4.ViopOrderModifyRequest;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContractDetail;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.modulestrade.model.TradePrice;
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder;

import format.number.NumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViopModifyOrderRequest extends FormModel {
    /**
     * Source order, set by fillFromDailyOrder. buildRequest and toMap dereference it without a
     * null check.
     */
    protected ViopDailyOrder dailyOrder;
    /**
     * Built from the daily order's symbol or set through setContractDetail. Its code is the first
     * row of toMap and must be set before that call.
     */
    protected TradeContractDetail contractDetail;
    /**
     * Symbol of the condition contract. The value rule for non-SAR order types nulls it together
     * with ELEMENT_CONDITION_CONTRACT.
     */
    protected Symbol symbol;
    /**
     * Typed counterpart of ELEMENT_PRICE, kept in step by setPrice, useLastTradePrice and the
     * PYS/EIF value-rule callbacks. toMap shows a price row only when this is non-null.
     */
    protected TradePrice price;
    /**
     * Typed counterpart of ELEMENT_CONDITION_PRICE. toMap shows condition rows only while it is
     * non-null, and it is cleared when the order type leaves SAR.
     */
    protected TradePrice conditionPrice;
    /**
     * Typed counterpart of ELEMENT_END_DATE. It is cleared whenever validity is not TAR, so toMap
     * prints a date only for TAR orders.
     */
    protected LocalizedDate endDate;
    /**
     * Chooses which rule sets the constructor registers and is sent as the modify type by
     * buildRequest.
     */
    protected ViopModifyType mode;
    /**
     * Read once at construction and false when no trader is selected. Later trader changes do not
     * re-enable the element.
     */
    private boolean afterHoursSessionEnabled;

    /**
     * The order here matters: the mode is assigned before the rule methods that switch on it, and
     * all element keys are added before any rule names them by key.
     */
    protected ViopModifyOrderRequest(TradeDefinitionCache cache, TradeSessionStore store, ViopModifyType type) {
        super(cache, store);
        this.mode = type;
        this.afterHoursSessionEnabled = store.getSelectedTrader() != null && store.getSelectedTrader().getAfterHoursSession();
        addRequiredElements();
        applyAfterHoursRule();
        applyModeRules();
        addSessionRules();
        addValidationRules();
    }

    /**
     * Each parse helper maps a stored element key back to its type through the resource lists of
     * the trade definition cache. The getters call them on every read, so for these four types the
     * element string is the only state and there is no typed field.
     */
    private ViopConditionType parseConditionType(String key) {
        return getResources().getViopConditionTypes().findByKey(key);
    }

    private ViopOrderType parseOrderType(String key) {
        return getResources().getViopOrderTypes().findByKey(key);
    }

    private ViopPriceType parsePriceType(String key) {
        return getResources().getViopPriceTypes().findByKey(key);
    }

    private ViopValidityType parseValidityType(String key) {
        return getResources().getViopValidityTypes().findByKey(key);
    }

    /**
     * Callback targets for the value rules in addSessionRules. Each drops a typed field when its
     * rule nulls the matching element, so toMap cannot show a value the form no longer holds.
     */
    private void clearConditionPrice() {
        this.conditionPrice = null;
    }

    private void clearSymbol() {
        this.symbol = null;
    }

    private void clearEndDate() {
        this.endDate = null;
    }

    private void clearPrice() {
        this.price = null;
    }

    private void resetPrice() {
        this.price = null;
    }

    /**
     * Value source for the LMT rule. It returns the contract's last trade price as a string and
     * also stores it in price, so the field and the element agree. With no contract detail or no
     * last trade price it returns null and leaves price unchanged.
     */
    private String useLastTradePrice() {
        TradePrice tradePrice = null;
        if (this.contractDetail != null && this.contractDetail.getLastTradePrice() != null) {
            tradePrice = this.contractDetail.getLastTradePrice();
        }
        if (tradePrice == null) {
            return null;
        }
        this.price = tradePrice;
        return String.valueOf(tradePrice.getValue());
    }

    /**
     * Factory over the protected constructor. The returned form has all elements and rules for the
     * given type, but no values until fillFromDailyOrder or the setters run.
     */
    public static ViopModifyOrderRequest create(TradeDefinitionCache resources, TradeSessionStore session, ViopModifyType type) {
        return new ViopModifyOrderRequest(resources, session, type);
    }

    /**
     * Rows keep their put order because a LinkedHashMap preserves insertion order. The contract
     * and order rows are unconditional and need contractDetail and dailyOrder to be set.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("S\u00f6zle\u015fme", getContractDetail().getCode());
        map.put("Emir", this.dailyOrder.getBuySellType().getCategory());
        if (getPrice() != null) {
            map.put("Fiyat", getPrice().getDisplay());
        }
        map.put("Adet", String.valueOf(getAmount()));
        map.put("Emir Tipi", getOrderType().getName());
        // Condition rows need both a SAR order type and a condition price. The order type is
        // compared with ==, so this works only when findByKey returns the shared SAR constant
        // itself.
        if (getOrderType() == ViopOrderType.SAR && getConditionPrice() != null) {
            map.put("Akt. S\u00f6zle\u015fmesi", getSymbol().getCode());
            map.put("Akt. \u015eart\u0131", getConditionType().getName());
            map.put("Akt. Fiyat\u0131", getConditionPrice().getDisplay());
        }
        map.put("Ge\u00e7erlilik", getValidityType().getName());
        map.put("Fiyat Tipi", getPriceType().getName());
        // The date row needs TAR validity and a non-null endDate. The value rule that nulls the
        // end date for other validities normally keeps the two conditions aligned.
        if (getValidityType() == ViopValidityType.TAR && getEndDate() != null) {
            map.put("Tarih", DateUtils.formatIfSet(getEndDate(), "DD.MM.YYYY"));
        }
        // Added only when the after-hours element holds "1". A "0" or an unset value adds no row
        // at all.
        if (getAfterHoursSessionFlag()) {
            map.put("Ak\u015fam Seans\u0131", "Evet");
        }
        return map;
    }

    /**
     * Same test as getAfterHoursSessionFlag but returns a primitive. A null element value is
     * unequal to "1" and gives false.
     */
    public boolean isAfterHoursSession() {
        FormElement element = getElement("ELEMENT_AFTER_HOURS_SESSION");
        return "1".equals(element.getValue());
    }

    public Integer getAmount() {
        return NumberUtils.toInt(getValue("ELEMENT_AMOUNT"));
    }

    public Symbol getSymbol() {
        return this.symbol;
    }

    public TradePrice getConditionPrice() {
        return this.conditionPrice;
    }

    public ViopConditionType getConditionType() {
        return parseConditionType(getValue("ELEMENT_CONDITION_TYPE"));
    }

    public TradeContractDetail getContractDetail() {
        return this.contractDetail;
    }

    public LocalizedDate getEndDate() {
        return this.endDate;
    }

    public ViopOrderType getOrderType() {
        return parseOrderType(getValue("ELEMENT_ORDER_TYPE"));
    }

    public TradePrice getPrice() {
        return this.price;
    }

    public ViopPriceType getPriceType() {
        return parsePriceType(getValue("ELEMENT_PRICE_TYPE"));
    }

    public ViopValidityType getValidityType() {
        return parseValidityType(getValue("ELEMENT_VALIDITY_TYPE"));
    }

    public ViopDailyOrder getDailyOrder() {
        return this.dailyOrder;
    }

    /**
     * Copies each element's raw string into the request, then takes dealer, account, execution,
     * status and channel data straight from the daily order, so it fails if fillFromDailyOrder has
     * not run. ELEMENT_OLD_VALIDITY is not sent; it only feeds the validity-change checks. The
     * executed amount is converted to a string by concatenation.
     */
    public ViopOrderModifyRequest buildRequest() {
        return new ViopOrderModifyRequest().setModifyType(this.mode).setStock(getElement("ELEMENT_CONTRACT").getValue()).setRefNo(getElement("ELEMENT_REF_NO").getValue()).setOrderNo(getElement("ELEMENT_ORDER_NO").getValue()).setBuySell(getElement("ELEMENT_BUY_SELL_TYPE").getValue()).setAmount(getElement("ELEMENT_AMOUNT").getValue()).setPrice(getElement("ELEMENT_PRICE").getValue()).setPrice2(getElement("ELEMENT_CONDITION_PRICE").getValue()).setConditionStock(getElement("ELEMENT_CONDITION_CONTRACT").getValue()).setConditionType(getElement("ELEMENT_CONDITION_TYPE").getValue()).setConditionSerialCode(getElement("ELEMENT_CONDITION_SERIAL_CODE").getValue()).setPriceType(getElement("ELEMENT_PRICE_TYPE").getValue()).setVobOrderType(getElement("ELEMENT_ORDER_TYPE").getValue()).setVobSession(getElement("ELEMENT_VALIDITY_TYPE").getValue()).setOrderDate(getElement("ELEMENT_ORDER_DATE").getValue()).setEndDate(getElement("ELEMENT_END_DATE").getValue()).setOldAmount(getElement("ELEMENT_OLD_AMOUNT").getValue()).setOldPrice(getElement("ELEMENT_OLD_PRICE").getValue()).setAmount2(getElement("ELEMENT_AMOUNT_2").getValue()).setAmount3(getElement("ELEMENT_AMOUNT_3").getValue()).setDealerCode(getDailyOrder().getDealerCode()).setInvestmentUnitNumber(getDailyOrder().getInvestmentUnitNumber()).setExecutedPrice(getDailyOrder().getExecutedPrice()).setExecutedAmount(getDailyOrder().getExecutedAmount() + "").setExecutedCommissionAmount(getDailyOrder().getExecutedCommissionAmount()).setOrderAccountNo(getDailyOrder().getOrderAccountNo()).setStatusCode(getDailyOrder().getBrokerStatusCode()).setOwnerChannelCode(getDailyOrder().getOwnerChannelCode()).setLastProcessDate(getDailyOrder().getLastProcessDate()).setChannelCode(getDailyOrder().getChannelCode()).setRefText(getDailyOrder().getRefText()).setFocRefText(getDailyOrder().getFocRefText()).setUnitNumber(getDailyOrder().getUnitNumber()).setAfterHoursSessionType(getElement("ELEMENT_AFTER_HOURS_SESSION").getValue());
    }

    /**
     * The first seven visibility rules are unconditional and registered in every mode. The switch
     * adds the mode-specific rules below them.
     */
    protected void applyModeRules() {
        visibilityRule().withValue("ELEMENT_CONTRACT").submit();
        visibilityRule().withValue("ELEMENT_ORDER_TYPE").submit();
        visibilityRule().withValue("ELEMENT_PRICE_TYPE").submit();
        visibilityRule().withValue("ELEMENT_CONDITION_CONTRACT").submit();
        visibilityRule().withValue("ELEMENT_CONDITION_TYPE").submit();
        visibilityRule().withValue("ELEMENT_CONDITION_PRICE").submit();
        visibilityRule().withValue("ELEMENT_AFTER_HOURS_SESSION").submit();
        switch (this.mode) {
            case MOD_MODIFY:
                // ELEMENT_PRICE is tied to price types PYS, EIF and PYL. ELEMENT_VALIDITY_TYPE is
                // tied to the four pairings of EIF or PYS with GIE or KIE, the same pairings for
                // which addSessionRules forces validity to GUN. ELEMENT_END_DATE is tied to any
                // validity other than TAR.
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).setValue("ELEMENT_PRICE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).setValue("ELEMENT_PRICE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYL.getKey())).setValue("ELEMENT_PRICE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).setValue("ELEMENT_VALIDITY_TYPE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).setValue("ELEMENT_VALIDITY_TYPE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).setValue("ELEMENT_VALIDITY_TYPE").submit();
                visibilityRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).setValue("ELEMENT_VALIDITY_TYPE").submit();
                visibilityRule().addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey())).setValue("ELEMENT_END_DATE").submit();
                return;
            case MOD_DELETE:
                // MOD_DELETE adds unconditional rules for the price, amount, validity, after-hours
                // and end-date elements. Any other mode keeps only the seven common rules.
                visibilityRule().withValue("ELEMENT_PRICE").submit();
                visibilityRule().withValue("ELEMENT_AMOUNT").submit();
                visibilityRule().withValue("ELEMENT_VALIDITY_TYPE").submit();
                visibilityRule().withValue("ELEMENT_AFTER_HOURS_SESSION").submit();
                visibilityRule().withValue("ELEMENT_END_DATE").submit();
                return;
            default:
                return;
        }
    }

    /**
     * Registers all twenty-one keys read by getElement, getValue, the rules and buildRequest.
     * ELEMENT_AMOUNT_2 and ELEMENT_AMOUNT_3 only carry amounts into the request.
     */
    protected void addRequiredElements() {
        addElement(FormElement.create("ELEMENT_CONTRACT"));
        addElement(FormElement.create("ELEMENT_REF_NO"));
        addElement(FormElement.create("ELEMENT_ORDER_NO"));
        addElement(FormElement.create("ELEMENT_BUY_SELL_TYPE"));
        addElement(FormElement.create("ELEMENT_ORDER_DATE"));
        addElement(FormElement.create("ELEMENT_PRICE"));
        addElement(FormElement.create("ELEMENT_AMOUNT"));
        addElement(FormElement.create("ELEMENT_PRICE_TYPE"));
        addElement(FormElement.create("ELEMENT_CONDITION_PRICE"));
        addElement(FormElement.create("ELEMENT_ORDER_TYPE"));
        addElement(FormElement.create("ELEMENT_VALIDITY_TYPE"));
        addElement(FormElement.create("ELEMENT_END_DATE"));
        addElement(FormElement.create("ELEMENT_CONDITION_TYPE"));
        addElement(FormElement.create("ELEMENT_CONDITION_CONTRACT"));
        addElement(FormElement.create("ELEMENT_CONDITION_SERIAL_CODE"));
        addElement(FormElement.create("ELEMENT_OLD_PRICE"));
        addElement(FormElement.create("ELEMENT_OLD_AMOUNT"));
        addElement(FormElement.create("ELEMENT_OLD_VALIDITY"));
        addElement(FormElement.create("ELEMENT_AMOUNT_2"));
        addElement(FormElement.create("ELEMENT_AMOUNT_3"));
        addElement(FormElement.create("ELEMENT_AFTER_HOURS_SESSION"));
    }

    /**
     * Disables the after-hours element when the selected trader lacks the session. The element
     * still exists, and setAfterHoursSession can still write "1" or "0" to it.
     */
    protected void applyAfterHoursRule() {
        if (!this.afterHoursSessionEnabled) {
            disableRule().withValue("ELEMENT_AFTER_HOURS_SESSION").submit();
        }
    }

    /**
     * Registered only in MOD_MODIFY, so a delete form has none of these checks. Each action has a
     * name, enable conditions and at most one disable condition. For example, TAR validity
     * triggers VALIDITY_TAR_DATE_CANNOT_BE_NULL, and a non-empty ELEMENT_END_DATE cancels it.
     */
    public void addValidationRules() {
        if (ViopModifyType.MOD_MODIFY.equals(this.mode)) {
            newAction().addEnableCondition("ELEMENT_CONTRACT", Validators.isEmpty()).withName("SYMBOL_CANNOT_BE_NULL").submit();
            newAction().addEnableCondition("ELEMENT_AMOUNT", Validators.isZero()).withName("AMOUNT_CANNOT_BE_NULL").submit();
            newAction().addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.isEmpty()).withName("VALIDITY_CANNOT_BE_NULL").submit();
            newAction().addEnableCondition("ELEMENT_ORDER_TYPE", Validators.isEmpty()).withName("ORDER_TYPE_CANNOT_BE_NULL").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.isEmpty()).withName("PRICE_TYPE_CANNOT_BE_NULL").submit();
            // These three actions share the test that price type is none of PYS, EIF and PYL, then
            // split by validity: neither TAR nor IKG, TAR, or IKG. Each case reports its own name,
            // and a positive price cancels all three.
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey())).addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey())).addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.IKG.getKey())).addDisableCondition("ELEMENT_PRICE", Validators.isPositive()).withName("PRICE_TYPE_NOT_PYS_AND_PRICE_TYPE_EIF_PRICE_MUST_NOT_NULL").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey())).addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.TAR.getKey())).addDisableCondition("ELEMENT_PRICE", Validators.isPositive()).withName("VALIDITY_TAR_PRICE_CANNOT_BE_NULL").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey())).addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey())).addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.IKG.getKey())).addDisableCondition("ELEMENT_PRICE", Validators.isPositive()).withName("VALIDITY_IKG_PRICE_CANNOT_BE_NULL").submit();
            // A SAR order needs a positive condition price, and only a positive value cancels this
            // check.
            newAction().addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey())).addDisableCondition("ELEMENT_CONDITION_PRICE", Validators.isPositive()).withName("ORDER_TYPE_SAR_PRICE_CANNOT_BE_ZERO").submit();
            newAction().addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.TAR.getKey())).addDisableCondition("ELEMENT_END_DATE", Validators.isNotEmpty()).withName("VALIDITY_TAR_DATE_CANNOT_BE_NULL").submit();
            // PYS and EIF price types are satisfied only by a zero price. This matches the value
            // rules that null ELEMENT_PRICE for those types.
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addDisableCondition("ELEMENT_PRICE", Validators.isZero()).withName("PRICE_TYPE_PYS_PRICE_MUST_NULL").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addDisableCondition("ELEMENT_PRICE", Validators.isZero()).withName("PRICE_TYPE_EIF_PRICE_MUST_NULL").submit();
            // For price type EIF or PYS with order type GIE or KIE, only validity GUN cancels the
            // check. The value rules set GUN for the same four pairings, so these checks normally
            // pass after an automatic update.
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey())).withName("PRICE_TYPE_EIF_ORDER_TYPE_GIE_VALIDITY_MUST_GUN").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey())).withName("PRICE_TYPE_PYS_ORDER_TYPE_GIE_VALIDITY_MUST_GUN").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey())).withName("PRICE_TYPE_EIF_ORDER_TYPE_KIE_VALIDITY_MUST_GUN").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey())).withName("PRICE_TYPE_PYS_ORDER_TYPE_KIE_VALIDITY_MUST_GUN").submit();
            // Three PYS actions share one name. The first is cancelled by any validity other than
            // TAR, the third by any other than IKG, and the middle one, for order types other than
            // GIE and KIE, by any other than GUN. So PYS with TAR, with IKG, or with GUN outside
            // GIE/KIE reports this name.
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey())).withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.GIE.getKey())).addEnableCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.KIE.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.GUN.getKey())).withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE").submit();
            newAction().addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.IKG.getKey())).withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE").submit();
            // Compare the new validity with ELEMENT_OLD_VALIDITY, which fillFromDailyOrder sets
            // from the loaded order. A move to KIE or GIE is reported when the old validity is GUN
            // and cancelled for any other old validity.
            newAction().addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.KIE.getKey())).addDisableCondition("ELEMENT_OLD_VALIDITY", Validators.doesNotMatch(ViopValidityType.GUN.getKey())).withName("VALIDITY_GUN_CANNOT_BE_CHANGED_TO_KIE_OR_GIE").submit();
            newAction().addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GIE.getKey())).addDisableCondition("ELEMENT_OLD_VALIDITY", Validators.doesNotMatch(ViopValidityType.GUN.getKey())).withName("VALIDITY_GUN_CANNOT_BE_CHANGED_TO_KIE_OR_GIE").submit();
        }
    }

    /**
     * Value rules, also only for MOD_MODIFY, rewrite dependent elements when a controlling element
     * matches. Where a callback is set, it clears the typed field so it agrees with the element
     * just nulled.
     */
    public void addSessionRules() {
        if (ViopModifyType.MOD_MODIFY.equals(this.mode)) {
            newValueRule().addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey())).withValue("ELEMENT_CONDITION_PRICE", null).setCallback(new ActionCallback() {
                @Override
                public void onExecute() {
                    ViopModifyOrderRequest.this.clearConditionPrice();
                }
            }).submit();
            newValueRule().addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey())).withValue("ELEMENT_CONDITION_CONTRACT", null).setCallback(new ActionCallback() {
                @Override
                public void onExecute() {
                    ViopModifyOrderRequest.this.clearSymbol();
                }
            }).submit();
            // A SAR order with no condition type gets NORMAL. An existing condition type is kept,
            // because the rule also requires the element to be empty.
            newValueRule().addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey())).addCondition("ELEMENT_CONDITION_TYPE", Validators.isEmpty()).withValue("ELEMENT_CONDITION_TYPE", ViopConditionType.NORMAL.getKey()).submit();
            newValueRule().addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey())).withNullValue("ELEMENT_END_DATE").setCallback(new ActionCallback() {
                @Override
                public void onExecute() {
                    ViopModifyOrderRequest.this.clearEndDate();
                }
            }).submit();
            // PYS and EIF price types null ELEMENT_PRICE and the price field, which is the state
            // the zero-price validation checks for.
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).withNullValue("ELEMENT_PRICE").setCallback(new ActionCallback() {
                @Override
                public void onExecute() {
                    ViopModifyOrderRequest.this.clearPrice();
                }
            }).submit();
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).withNullValue("ELEMENT_PRICE").setCallback(new ActionCallback() {
                @Override
                public void onExecute() {
                    ViopModifyOrderRequest.this.resetPrice();
                }
            }).submit();
            // These four pairings set validity to GUN, the value the matching validation actions
            // require.
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey()).submit();
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey())).withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey()).submit();
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey()).submit();
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey())).addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey())).withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey()).submit();
            // A limit order without a price falls back to the contract's last trade price
            newValueRule().addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.LMT.getKey())).addCondition("ELEMENT_PRICE", Validators.isZero()).withValueSource("ELEMENT_PRICE", new ValueSource() {
                @Override
                public String getValue() {
                    return ViopModifyOrderRequest.this.useLastTradePrice();
                }
            }).submit();
        }
    }

    /**
     * Boxed variant used by toMap. Boolean.valueOf never returns null here, so unboxing it in
     * toMap is sound.
     */
    public Boolean getAfterHoursSessionFlag() {
        String value = getElement("ELEMENT_AFTER_HOURS_SESSION").getValue();
        return Boolean.valueOf(value != null && value.equals("1"));
    }

    /**
     * Stores "1" or "0", the strings both readers and buildRequest expect, and returns this for
     * chaining.
     */
    public ViopModifyOrderRequest setAfterHoursSession(boolean enabled) {
        if (enabled) {
            setValue("ELEMENT_AFTER_HOURS_SESSION", "1");
        } else {
            setValue("ELEMENT_AFTER_HOURS_SESSION", "0");
        }
        return this;
    }

    /**
     * Copies an existing order into the typed fields and the elements. The order's price,
     * condition price, condition type, price type, order type and validity type are all
     * dereferenced, so none may be null.
     */
    public void fillFromDailyOrder(ViopDailyOrder order) {
        this.dailyOrder = order;
        this.contractDetail = TradeContractDetail.createFromSymbol(order.getSymbol());
        this.symbol = order.getConditionSymbol();
        this.price = order.getPrice();
        this.conditionPrice = order.getConditionPrice();
        getElement("ELEMENT_CONTRACT").setValue(order.getCode());
        getElement("ELEMENT_REF_NO").setValue(order.getRefNo());
        getElement("ELEMENT_ORDER_NO").setValue(order.getOrderNo());
        getElement("ELEMENT_BUY_SELL_TYPE").setValue(order.getBuySellTypeKey());
        // The editable amount is the remaining quantity, or the full amount when nothing remains.
        // For example, amount 10 with remaining 0 gives 10, and with remaining 4 gives 4.
        getElement("ELEMENT_AMOUNT").setIntegerValue(order.getRemainingAmount() == 0 ? order.getAmount() : order.getRemainingAmount());
        getElement("ELEMENT_PRICE").setDoubleValue(order.getPrice().getValue());
        getElement("ELEMENT_CONDITION_PRICE").setDoubleValue(order.getConditionPrice().getValue());
        getElement("ELEMENT_CONDITION_CONTRACT").setValue(order.getConditionContract());
        getElement("ELEMENT_CONDITION_TYPE").setValue(order.getConditionType().getKey());
        getElement("ELEMENT_CONDITION_SERIAL_CODE").setValue(order.getConditionContractSerialCode());
        getElement("ELEMENT_PRICE_TYPE").setValue(order.getPriceType().getKey());
        getElement("ELEMENT_ORDER_TYPE").setValue(order.getOrderType().getKey());
        getElement("ELEMENT_VALIDITY_TYPE").setValue(order.getValidityType().getKey());
        getElement("ELEMENT_ORDER_DATE").setValue(DateUtils.formatDateTimeSecondsAlt(order.getOrderTransactionDate()));
        getElement("ELEMENT_END_DATE").setValue(DateUtils.formatDateTimeSecondsAlt(order.getTransactionEndDate()));
        // The old-value elements capture the order as loaded. ELEMENT_OLD_AMOUNT and
        // ELEMENT_AMOUNT_2 hold the raw remaining amount, so they are 0 in the first example
        // above. ELEMENT_OLD_VALIDITY feeds the GUN-change checks.
        getElement("ELEMENT_OLD_AMOUNT").setIntegerValue(order.getRemainingAmount());
        getElement("ELEMENT_OLD_PRICE").setDoubleValue(order.getPrice().getValue());
        getElement("ELEMENT_OLD_VALIDITY").setValue(order.getValidityType().getKey());
        getElement("ELEMENT_AMOUNT_2").setIntegerValue(order.getRemainingAmount());
        getElement("ELEMENT_AMOUNT_3").setIntegerValue(order.getAmount());
        // Goes through setAfterHoursSession, so the element holds "1" or "0" even when the element
        // was disabled at construction.
        setAfterHoursSession(order.getIsAfterHourSession());
        this.endDate = order.getTransactionEndDate();
    }

    /**
     * Writes only the element, which getAmount parses back. A null amount stores a null element
     * value.
     */
    public void setAmount(Integer amount) {
        setValue("ELEMENT_AMOUNT", amount == null ? null : amount.toString());
    }

    /**
     * Updates both the field and ELEMENT_CONTRACT, so toMap and buildRequest see the same
     * contract. A null argument clears both.
     */
    public void setContractDetail(TradeContractDetail contractDetail) {
        this.contractDetail = contractDetail;
        setValue("ELEMENT_CONTRACT", contractDetail == null ? null : contractDetail.getCode());
    }

    /**
     * Keeps endDate and ELEMENT_END_DATE in step. The element uses the same date format as
     * fillFromDailyOrder.
     */
    public void setEndDate(LocalizedDate endDate) {
        this.endDate = endDate;
        setValue("ELEMENT_END_DATE", endDate == null ? null : DateUtils.formatDateTimeSecondsAlt(endDate));
    }

    /**
     * The order, price and validity type setters store only the key, because their getters parse
     * the element on each read. A null argument stores null, which the emptiness checks in the
     * validation rules test.
     */
    public void setOrderType(ViopOrderType orderType) {
        setValue("ELEMENT_ORDER_TYPE", orderType == null ? null : orderType.getKey());
    }

    /**
     * Keeps the price field and ELEMENT_PRICE in step. The element gets the String.valueOf form of
     * the price's value, the same form useLastTradePrice returns.
     */
    public void setPrice(TradePrice price) {
        this.price = price;
        setValue("ELEMENT_PRICE", price == null ? null : String.valueOf(price.getValue()));
    }

    public void setPriceType(ViopPriceType priceType) {
        setValue("ELEMENT_PRICE_TYPE", priceType == null ? null : priceType.getKey());
    }

    public void setValidityType(ViopValidityType validityType) {
        setValue("ELEMENT_VALIDITY_TYPE", validityType == null ? null : validityType.getKey());
    }
}
