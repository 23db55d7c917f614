/*
 * Builds a Viop new-order request from a rule-driven form by extending FormModel. The constructor
 * declares every form element and then registers visibility rules, dependent-value rules and named
 * validation actions, all keyed on element string values. The fluent setters write element
 * strings. For the contract, price, condition price, condition contract and end date they also
 * keep a typed copy in a field, and value-rule callbacks null those copies when rules clear the
 * matching elements. buildRequest copies the raw element values into a ViopNewOrderRequest, and
 * toDisplayMap renders a labelled summary from the typed getters. The resolve methods and
 * computeConditionPrice read the configuration's default form values, not the live elements.
 */
package app.trade.stockmodify;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import com.mirovel.android.core.configuration.model.ContractType;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.TradeContract;
import com.mirovel.android.core.configuration.model.TradeContractDetail;
import com.mirovel.android.core.configuration.model.TradeStockDetail;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceType;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.configuration.trademodel.feature.TypeDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.TypeDefinitionCollection;
import com.mirovel.android.core.modulestrade.model.OrderType;
import com.mirovel.android.core.modulestrade.model.PriceSnapshot;
import com.mirovel.android.core.modulestrade.model.PriceType;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import java.util.LinkedHashMap;
import java.util.Map;

import app.form.FormElement;
import app.form.FormModel;
import app.form.FormValues;
import app.form.Validators;

import app.trade.request4.ViopNewOrderRequest;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import format.number.NumberUtils;

/**
 * FormModel supplies setValue, getValue, getElement and the rule builders used here. Callers
 * obtain instances through create or through subclasses, because the constructor is protected.
 */
public class ViopOrderRequestBuilder extends FormModel {

    /**
     * Typed copy of the main contract, written only by setContract. resolveContractPrice reads its
     * prices and toDisplayMap reads its code.
     */
    protected TradeContractDetail contract;

    /**
     * Typed copy of the order price. setPrice and resolvePrice write it, and the three
     * clearPriceFor callbacks null it when a price type that takes no price is chosen.
     */
    protected TradePrice price;

    /**
     * Set by setConditionPrice and resolveConditionPrice, and nulled by clearConditionPrice.
     * toDisplayMap shows condition rows only while this is non-null.
     */
    protected TradePrice conditionPrice;

    /**
     * Source of the prices that computeConditionPrice picks from. It is cleared by
     * clearConditionContract and by both contract-type reset value sources.
     */
    protected PriceSnapshot conditionContract;

    /**
     * Typed copy of the validity end date. clearEndDate nulls it once validity leaves TAR.
     */
    protected LocalizedDate endDate;

    /**
     * Captured once in the constructor from the selected trader. Changing the trader later does
     * not re-run removeAfterHoursIfDisabled.
     */
    private boolean afterHours = false;


    /**
     * afterHours is computed before any register call because removeAfterHoursIfDisabled reads it.
     * Elements are declared before any rule that names them. If no trader is selected, afterHours
     * stays false and the after-hours element receives a disable rule.
     */
    protected ViopOrderRequestBuilder(TradeDefinitionCache config, TradeSessionStore session) {
        super(config, session);
        afterHours = session.getSelectedTrader() != null && session.getSelectedTrader().getAfterHoursSession();
        registerRequiredElements();
        removeAfterHoursIfDisabled();
        registerDefaultElements();
        registerDependentRules();
        registerValidationRules();
    }

    public static ViopOrderRequestBuilder create(TradeDefinitionCache config, TradeSessionStore session) {
        // Plain factory with no extra setup; all rule registration happens in the constructor.
        return new ViopOrderRequestBuilder(config, session);
    }

    // --- Değer kuralı callback'leri ---

    private void clearConditionPrice() {
        // Callback for the rule that nulls ELEMENT_CONDITION_PRICE when the order type is not SAR.
        // It keeps the typed field in step with the element.
        conditionPrice = null;
    }

    private void clearConditionContract() {
        // Callback for the non-SAR rule that nulls ELEMENT_CONDITION_CONTRACT. Without it,
        // computeConditionPrice could still read a stale contract.
        conditionContract = null;
    }

    private void clearEndDate() {
        // Callback for the rule that nulls ELEMENT_END_DATE whenever validity is not TAR.
        endDate = null;
    }

    private void clearPriceForPys() {
        // Each price type that empties ELEMENT_PRICE (PYS, EIF, PYL) has its own callback. All
        // three do the same thing: null the typed price.
        price = null;
    }

    private void clearPriceForEif() {
        // Same effect as clearPriceForPys, registered for the EIF rule.
        price = null;
    }

    private void clearPriceForPyl() {
        // Same effect as clearPriceForPys, registered for the PYL rule.
        price = null;
    }

    private String resolvePrice() {
        // Value source for the LMT auto-price rule. It stores the chosen contract price in the
        // price field and returns its number as text, for example 12.5 becomes "12.5", which the
        // rule writes into ELEMENT_PRICE. A null result leaves both untouched.
        TradePrice calculated = resolveContractPrice();
        if (calculated != null) {
            price = calculated;
            return String.valueOf(calculated.getValue());
        }
        return null;
    }

    private String resolveConditionPrice() {
        // Value source for the condition-price rule. It works like resolvePrice, but it reads from
        // the condition contract and fills conditionPrice.
        TradePrice calculated = computeConditionPrice();
        if (calculated != null) {
            conditionPrice = calculated;
            return String.valueOf(calculated.getValue());
        }
        return null;
    }

    private String resetConditionContract() {
        // Value source for the SAR rule with a VADELI main contract and an OPSIYON condition
        // contract. Returning null empties ELEMENT_CONDITION_CONTRACT while the typed field is
        // cleared alongside it.
        conditionContract = null;
        return null;
    }

    private String resetConditionContractOnOpsiyon() {
        // Counterpart for the reverse pairing, an OPSIYON main contract with a VADELI condition
        // contract. The behaviour is identical.
        conditionContract = null;
        return null;
    }

    // --- Setter'lar ---

    public ViopOrderRequestBuilder setOrderType(ViopOrderType value) {
        // Only the key is stored. getOrderType turns it back into a type through findOrderType,
        // and null clears the element.
        setValue("ELEMENT_ORDER_TYPE", value == null ? null : value.getKey());
        return this;
    }

    public ViopOrderRequestBuilder setPrice(TradePrice value) {
        this.price = value;
        // The element receives String.valueOf of the numeric value, while the typed object is kept
        // in the price field for display.
        setValue("ELEMENT_PRICE", value == null ? null : String.valueOf(value.getValue()));
        return this;
    }

    public ViopOrderRequestBuilder setPriceType(ViopPriceType value) {
        setValue("ELEMENT_PRICE_TYPE", value == null ? null : value.getKey());
        return this;
    }

    public ViopOrderRequestBuilder setValidityType(ViopValidityType value) {
        setValue("ELEMENT_VALIDITY_TYPE", value == null ? null : value.getKey());
        return this;
    }

    public Map<String, String> toDisplayMap(OrderType type) {
        // LinkedHashMap keeps insertion order, so rows appear in the order they are put here.
        // getContract() is dereferenced without a check, so a contract must be set before this is
        // called.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Sözleşme", getContract().getCode());
        // Any order type other than BUY, including null, gets the "SAT" label.
        fields.put("Emir", type == OrderType.BUY ? "AL" : "SAT");
        // The price row is omitted entirely when no typed price is held, for example after a PYS,
        // EIF or PYL rule cleared it.
        if (getPrice() != null) {
            fields.put("Fiyat", getPrice().getDisplay());
        }
        fields.put("Adet", String.valueOf(getAmount()));
        fields.put("Emir Tipi", getOrderType().getName());

        // The condition rows appear only for SAR orders that already have a condition price; the
        // contract row also needs a condition contract.
        if (getOrderType() == ViopOrderType.SAR && getConditionPrice() != null) {
            if (getConditionContract() != null)
                fields.put("Akt. Sözleşmesi", getConditionContract().getCode());
            fields.put("Akt. Şartı", getConditionType().getName());
            fields.put("Akt. Fiyatı", getConditionPrice().getDisplay());
        }
        fields.put("Geçerlilik", getValidityType().getName());
        fields.put("Fiyat Tipi", getPriceType().getName());

        // The date row needs both TAR validity and a typed end date, so a TAR order whose date was
        // never set shows no date row.
        if (getValidityType() == ViopValidityType.TAR && getEndDate() != null) {
            fields.put("Tarih", DateUtils.formatIfSet(getEndDate(), "DD.MM.YYYY"));
        }

        // Reads the element value rather than the afterHours field, so the row follows what
        // setAfterHoursSession last stored.
        if (isAfterHoursSession())
            fields.put("Akşam Seansı", "Evet");

        return fields;
    }

    // --- Convenience Methods ---

    protected ViopConditionType findConditionType(String value) {
        // Looks up in getResources, not in the selected trader's lists that the resolve methods
        // use.
        return getResources().getViopConditionTypes().findByKey(value);
    }

    public Integer getAmountValue() {
        // Reads the configuration defaults through getElementSet, unlike getAmount, which reads
        // the live ELEMENT_AMOUNT value.
        return NumberUtils.toInt(getElementSet().getValue("ELEMENT_AMOUNT"));
    }

    // --- ConditionPrice ---

    public TradePrice computeConditionPrice() {
        // Chooses among the condition contract's prices using PriceType.fromCode on the
        // ELEMENT_PRICE value from the defaults. If BUY_PRICE is requested but the buy price is
        // null, the else-if chain falls through to the last price. It returns TradePrice.EMPTY
        // when no condition contract is set or when none of the checked prices is present.
        TradePrice result = TradePrice.EMPTY;
        if (getConditionContract() != null) {
            PriceType selectedPriceType = PriceType.fromCode(getElementSet().getValue("ELEMENT_PRICE"));
            if (selectedPriceType == PriceType.BUY_PRICE && getConditionContract().getBuyTradePrice() != null)
                result = getConditionContract().getBuyTradePrice();
            else if (selectedPriceType == PriceType.SELL_PRICE && getConditionContract().getSellTradePrice() != null)
                result = getConditionContract().getSellTradePrice();
            else if (getConditionContract().getLastTradePrice() != null)
                result = getConditionContract().getLastTradePrice();
        }
        return result;
    }


    // --- Current Values ---

    public ViopConditionType getConditionTypeFromDefaults() {
        // Assumes a selected trader, since getSelectedTrader() is not null-checked here. It
        // prefers the list's default definition, falls back to the first one, and returns null
        // when the trader has no condition-type list.
        TypeDefinitionCollection value = getConfig().getSelectedTrader().getViopConditionTypes();
        if (value == null)
            return null;
        else if (value.getDefaultDefinition() != null)
            return (ViopConditionType) value.getDefaultDefinition();
        else
            return (ViopConditionType) value.getFirstDefinition();
    }

    public ViopOrderType resolveOrderType() {
        ViopOrderType result = ViopOrderType.EMPTY;
        // Fallback chain: look up the key stored in the defaults, then take the trader's default
        // definition, then the first definition, then KPY. Each later step runs only while
        // TypeDefinition.isEmpty still holds. For example, with an empty key and no selected
        // trader, every lookup is skipped and KPY is returned.
        String value = this.getElementSet().getValue("ELEMENT_ORDER_TYPE");
        if (value != null && value.length() > 0 && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopOrderTypes().findByKey(value);
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopOrderTypes().getDefaultDefinition();
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopOrderTypes().getFirstDefinition();
        }

        return TypeDefinition.isEmpty(result) ? ViopOrderType.KPY : result;
    }

    public ViopPriceType resolvePriceType() {
        // Same fallback chain as resolveOrderType, over the price-type list, ending in LMT.
        ViopPriceType result = ViopPriceType.EMPTY;
        String value = this.getElementSet().getValue("ELEMENT_PRICE_TYPE");
        if (value != null && value.length() > 0 && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopPriceTypes().findByKey(value);
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopPriceTypes().getDefaultDefinition();
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopPriceTypes().getFirstDefinition();
        }

        return TypeDefinition.isEmpty(result) ? ViopPriceType.LMT : result;
    }

    public TradePrice resolveContractPrice() {
        // Mirrors computeConditionPrice for the main contract. It picks the buy, sell or last
        // price by the PriceType code held in ELEMENT_PRICE, and returns TradePrice.EMPTY when
        // there is no contract.
        TradePrice result = TradePrice.EMPTY;
        if (getContract() != null) {
            PriceType priceType = PriceType.fromCode(getElementSet().getValue("ELEMENT_PRICE"));
            if (priceType == PriceType.BUY_PRICE && getContract().getBuyTradePrice() != null)
                result = getContract().getBuyTradePrice();
            else if (priceType == PriceType.SELL_PRICE && getContract().getSellTradePrice() != null)
                result = getContract().getSellTradePrice();
            else if (getContract().getLastTradePrice() != null)
                result = getContract().getLastTradePrice();
        }
        return result;
    }

    public ViopValidityType resolveValidityType() {
        // Same fallback chain as resolveOrderType, over the validity-type list, ending in GUN.
        ViopValidityType result = ViopValidityType.EMPTY;
        String value = this.getElementSet().getValue("ELEMENT_VALIDITY_TYPE");
        if (value != null && value.length() > 0 && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopValidityTypes().findByKey(value);
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopValidityTypes().getDefaultDefinition();
        }

        if (TypeDefinition.isEmpty(result) && this.getConfig().getSelectedTrader() != null) {
            result = this.getConfig().getSelectedTrader().getViopValidityTypes().getFirstDefinition();
        }

        return TypeDefinition.isEmpty(result) ? ViopValidityType.GUN : result;
    }

    public FormValues getElementSet() {
        // Returns the configuration's default form values, not this model's live elements.
        // Everything that reads through it sees those defaults.
        return getConfig().getViopOrderFormDefaults();
    }
    protected ViopOrderType findOrderType(String value) {
        // Unlike resolveOrderType, this has no fallback. The result is whatever findByKey gives
        // for the key.
        return getResources().getViopOrderTypes().findByKey(value);
    }

    protected ViopPriceType findPriceType(String value) {
        return getResources().getViopPriceTypes().findByKey(value);
    }

    protected ViopValidityType findValidityType(String value) {
        return getResources().getViopValidityTypes().findByKey(value);
    }

    // --- Getter'lar ---

    public Integer getAmount() {
        // Reads the live element value, so it reflects setAmount.
        return NumberUtils.toInt(getValue("ELEMENT_AMOUNT"));
    }

    public PriceSnapshot getConditionContract() {
        return conditionContract;
    }

    public TradePrice getConditionPrice() {
        return conditionPrice;
    }

    public ViopConditionType getConditionType() {
        // setConditionType stores "" for null, so that case reaches findByKey here as an empty
        // key.
        return findConditionType(getValue("ELEMENT_CONDITION_TYPE"));
    }

    public TradeContractDetail getContract() {
        return contract;
    }

    public LocalizedDate getEndDate() {
        return endDate;
    }

    public ViopOrderType getOrderType() {
        // Direct lookup of the stored key, without the default or first-definition fallbacks that
        // resolveOrderType applies.
        return findOrderType(getValue("ELEMENT_ORDER_TYPE"));
    }

    public TradePrice getPrice() {
        return price;
    }

    public ViopPriceType getPriceType() {
        return findPriceType(getValue("ELEMENT_PRICE_TYPE"));
    }

    public ViopValidityType getValidityType() {
        return findValidityType(getValue("ELEMENT_VALIDITY_TYPE"));
    }

    public ViopNewOrderRequest buildRequest(OrderType orderType) {
        // Copies raw element strings, so the request reflects whatever the value rules last wrote,
        // including nulls from cleared elements. Every element read here is declared in
        // registerRequiredElements. The two contract-type elements are not sent. The order date is
        // the current time, formatted by DateUtils.formatDate.
        return new ViopNewOrderRequest()
                .setStock(getElement("ELEMENT_CONTRACT").getValue())
                .setBuySell(orderType.getCode())
                .setAmount(getElement("ELEMENT_AMOUNT").getValue())
                .setPrice(getElement("ELEMENT_PRICE").getValue())
                .setPrice2(getElement("ELEMENT_CONDITION_PRICE").getValue())
                .setConditionStock(getElement("ELEMENT_CONDITION_CONTRACT").getValue())
                .setConditionType(getElement("ELEMENT_CONDITION_TYPE").getValue())
                .setConditionSerialCode(getElement("ELEMENT_CONDITION_SERIAL_CODE").getValue())
                .setPriceType(getElement("ELEMENT_PRICE_TYPE").getValue())
                .setVobOrderType(getElement("ELEMENT_ORDER_TYPE").getValue())
                .setVobSession(getElement("ELEMENT_VALIDITY_TYPE").getValue())
                .setOrderDate(DateUtils.formatDate(DateUtils.now()))
                .setEndDate(getElement("ELEMENT_END_DATE").getValue())
                .setAfterHoursSessionType(getElement("ELEMENT_AFTER_HOURS_SESSION").getValue())
                .setSms(getElement("ELEMENT_SMS").getValue())
                .setEmail(getElement("ELEMENT_EMAIL").getValue())
                .setPush(getElement("ELEMENT_HAS_PUSH").getValue());
    }

    /**
     * Registers visibility rules keyed on element values. Each rule names the element it governs
     * with setValue and is added with submit.
     */
    protected void registerDefaultElements() {
        // --- Element Visibility Rules ---
        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        // ELEMENT_PRICE has one rule for each of PYS, EIF and PYL. These are the same three price
        // types whose value rules null the price.
        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYL.getKey()))
                .setValue("ELEMENT_PRICE")
                .submit();

        // --- Order Type based Rules ---
        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .setValue("ELEMENT_VALIDITY_TYPE")
                .submit();

        // This rule and its three neighbours cover the four pairings of EIF or PYS with GIE or
        // KIE, the same pairings for which dependent rules force validity to GUN.
        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .setValue("ELEMENT_VALIDITY_TYPE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .setValue("ELEMENT_VALIDITY_TYPE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .setValue("ELEMENT_VALIDITY_TYPE")
                .submit();

        // The end-date element is governed by validity not being TAR, matching the rule that nulls
        // the end date in that case.
        visibilityRule()
                .addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey()))
                .setValue("ELEMENT_END_DATE")
                .submit();

        // This rule and the next two tie the three condition elements to the order type not being
        // SAR.
        visibilityRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey()))
                .setValue("ELEMENT_CONDITION_PRICE")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey()))
                .setValue("ELEMENT_CONDITION_CONTRACT")
                .submit();

        visibilityRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey()))
                .setValue("ELEMENT_CONDITION_TYPE")
                .submit();


    }

    protected void registerRequiredElements() {
        // --- Element Declarations ---
        addElement(FormElement.create("ELEMENT_CONTRACT"));
        // The two contract-type elements are written by setContract and setConditionContract and
        // read by the contract-type rules. buildRequest never sends them.
        addElement(FormElement.create("ELEMENT_CONTRACT_TYPE"));
        addElement(FormElement.create("ELEMENT_PRICE"));
        addElement(FormElement.create("ELEMENT_AMOUNT"));
        addElement(FormElement.create("ELEMENT_ORDER_TYPE"));
        addElement(FormElement.create("ELEMENT_VALIDITY_TYPE"));
        addElement(FormElement.create("ELEMENT_END_DATE"));
        addElement(FormElement.create("ELEMENT_PRICE_TYPE"));
        addElement(FormElement.create("ELEMENT_CONDITION_PRICE"));
        addElement(FormElement.create("ELEMENT_CONDITION_TYPE"));
        addElement(FormElement.create("ELEMENT_CONDITION_CONTRACT"));
        addElement(FormElement.create("ELEMENT_CONDITION_CONTRACT_TYPE"));
        addElement(FormElement.create("ELEMENT_CONDITION_SERIAL_CODE"));
        // Values stored here are "1" or "0", via setAfterHoursSession.
        addElement(FormElement.create("ELEMENT_AFTER_HOURS_SESSION"));
        addElement(FormElement.create("ELEMENT_SMS"));
        addElement(FormElement.create("ELEMENT_EMAIL"));
        addElement(FormElement.create("ELEMENT_HAS_PUSH"));
    }

    protected void removeAfterHoursIfDisabled() {
        // Runs only when the selected trader does not allow the after-hours session, or when no
        // trader was selected at construction.
        if (!afterHours) {
            disableRule()
                    .setValue("ELEMENT_AFTER_HOURS_SESSION")
                    .submit();
        }
    }


    // --- Validation Rules ---
    protected void registerValidationRules() {
        // Each action is registered under a name, with enable conditions and, in most cases, a
        // disable condition on the element being checked.
        newAction()
                .addEnableCondition("ELEMENT_CONTRACT", Validators.isEmpty())
                .withName("SYMBOL_CANNOT_BE_NULL")
                .submit();

        // Amount uses isZero rather than isEmpty, so the check is numeric.
        newAction()
                .addEnableCondition("ELEMENT_AMOUNT", Validators.isZero())
                .withName("AMOUNT_CANNOT_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.isEmpty())
                .withName("VALIDITY_CANNOT_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.isEmpty())
                .withName("ORDER_TYPE_CANNOT_BE_NULL")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.isEmpty())
                .withName("PRICE_TYPE_CANNOT_BE_NULL")
                .submit();

        // Enabled when the price type is none of PYS, EIF and PYL and the validity is neither TAR
        // nor IKG. A positive price is its disable condition. The next two actions cover TAR and
        // IKG under separate names, so every validity is covered for these price types.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey()))
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey()))
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.IKG.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("PRICE_TYPE_NOT_PYS_AND_PRICE_TYPE_EIF_PRICE_MUST_NOT_NULL")
                .submit();

        // Same price-type conditions as the previous action, but enabled only under TAR validity.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey()))
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.TAR.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("VALIDITY_TAR_PRICE_CANNOT_BE_NULL")
                .submit();

        // Same again, enabled only under IKG validity.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.EIF.getKey()))
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.doesNotMatch(ViopPriceType.PYL.getKey()))
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.IKG.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isPositive())
                .withName("VALIDITY_IKG_PRICE_CANNOT_BE_NULL")
                .submit();

        // For SAR orders, a positive condition price is the disable condition.
        newAction()
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey()))
                .addDisableCondition("ELEMENT_CONDITION_PRICE", Validators.isPositive())
                .withName("ORDER_TYPE_SAR_PRICE_CANNOT_BE_ZERO")
                .submit();

        // For TAR validity, a non-empty end date is the disable condition. This pairs with the
        // value rule that nulls the date outside TAR.
        newAction()
                .addEnableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.TAR.getKey()))
                .addDisableCondition("ELEMENT_END_DATE", Validators.isNotEmpty())
                .withName("VALIDITY_TAR_DATE_CANNOT_BE_NULL")
                .submit();

        // For PYS, a zero price is the disable condition. This matches the value rule that nulls
        // ELEMENT_PRICE for PYS.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isZero())
                .withName("PRICE_TYPE_PYS_PRICE_MUST_NULL")
                .submit();

        // EIF counterpart of the PYS price action.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addDisableCondition("ELEMENT_PRICE", Validators.isZero())
                .withName("PRICE_TYPE_EIF_PRICE_MUST_NULL")
                .submit();

        // This action and the next three check the same four price-type and order-type pairings
        // for which value rules write GUN into validity.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey()))
                .withName("PRICE_TYPE_EIF_ORDER_TYPE_GIE_VALIDITY_MUST_GUN")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey()))
                .withName("PRICE_TYPE_PYS_ORDER_TYPE_GIE_VALIDITY_MUST_GUN")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey()))
                .withName("PRICE_TYPE_EIF_ORDER_TYPE_KIE_VALIDITY_MUST_GUN")
                .submit();

        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.matches(ViopValidityType.GUN.getKey()))
                .withName("PRICE_TYPE_PYS_ORDER_TYPE_KIE_VALIDITY_MUST_GUN")
                .submit();

        // For PYS, the disable condition is validity not being TAR.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey()))
                .withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE")
                .submit();

        // For PYS with an order type other than GIE or KIE, the disable condition is validity not
        // being GUN. It is registered under the same name as its neighbours.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.GIE.getKey()))
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.KIE.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.GUN.getKey()))
                .withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE")
                .submit();

        // For PYS, the disable condition is validity not being IKG.
        newAction()
                .addEnableCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addDisableCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.IKG.getKey()))
                .withName("PRICE_TYPE_PYS_VALIDITY_MUST_KIE_OR_GIE")
                .submit();

        // SAR orders need a non-empty condition contract code.
        newAction()
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey()))
                .addDisableCondition("ELEMENT_CONDITION_CONTRACT", Validators.isNotEmpty())
                .withName("ORDER_TYPE_SAR_CONDITION_CONTRACT_CANNOT_BE_NULL")
                .submit();

        // SAR orders need a non-empty condition type. setConditionType writes "" for null, which
        // this condition checks as empty.
        newAction()
                .addEnableCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey()))
                .addDisableCondition("ELEMENT_CONDITION_TYPE", Validators.isNotEmpty())
                .withName("ORDER_TYPE_SAR_CONDITION_TYPE_CANNOT_BE_NULL")
                .submit();
    }

    // --- Dependent Rules ---
    protected void registerDependentRules() {
        // Value rules write an element, or compute it through a value source, when all their
        // conditions match. The optional callback clears the typed copy held in a field.
        newValueRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey()))
                .withValue("ELEMENT_CONDITION_PRICE", null)
                .setCallback(this::clearConditionPrice)
                .submit();

        // Clears the condition contract code for non-SAR orders. The condition contract type then
        // follows through the emptiness rule near the end.
        newValueRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.doesNotMatch(ViopOrderType.SAR.getKey()))
                .withValue("ELEMENT_CONDITION_CONTRACT", null)
                .setCallback(this::clearConditionContract)
                .submit();

        // Outside TAR validity the end date is dropped, both as an element and as a typed field.
        newValueRule()
                .addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey()))
                .withValue("ELEMENT_END_DATE", null)
                .setCallback(this::clearEndDate)
                .submit();

        // PYS, EIF and PYL each null the price through their own rule and callback.
        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(this::clearPriceForPys)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(this::clearPriceForEif)
                .submit();

        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYL.getKey()))
                .withValue("ELEMENT_PRICE", null)
                .setCallback(this::clearPriceForPyl)
                .submit();

        // This rule and the next three force GUN validity for EIF or PYS combined with GIE or KIE.
        // The visibility rules and validation actions above mirror them.
        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey())
                .submit();

        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.GIE.getKey()))
                .withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey())
                .submit();

        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.EIF.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey())
                .submit();

        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.PYS.getKey()))
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.KIE.getKey()))
                .withValue("ELEMENT_VALIDITY_TYPE", ViopValidityType.GUN.getKey())
                .submit();

        // Auto-fills the price only for LMT with a zero price and validity other than TAR or IKG.
        // This is the same validity split that the positive-price actions use, so a set price is
        // never overwritten here.
        newValueRule()
                .addCondition("ELEMENT_PRICE_TYPE", Validators.matches(ViopPriceType.LMT.getKey()))
                .addCondition("ELEMENT_PRICE", Validators.isZero())
                .addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.TAR.getKey()))
                .addCondition("ELEMENT_VALIDITY_TYPE", Validators.doesNotMatch(ViopValidityType.IKG.getKey()))
                .withValueSource("ELEMENT_PRICE", this::resolvePrice)
                .submit();

        // Fills the condition price from the condition contract only while a contract code exists
        // and the price is still zero.
        newValueRule()
                .addCondition("ELEMENT_CONDITION_CONTRACT", Validators.isNotEmpty())
                .addCondition("ELEMENT_CONDITION_PRICE", Validators.isZero())
                .withValueSource("ELEMENT_CONDITION_PRICE", this::resolveConditionPrice)
                .submit();

        // A SAR order with a VADELI main contract and an OPSIYON condition contract loses its
        // condition contract through resetConditionContract.
        newValueRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey()))
                .addCondition("ELEMENT_CONTRACT_TYPE", Validators.matches(ContractType.VADELI.getValue()))
                .addCondition("ELEMENT_CONDITION_CONTRACT_TYPE", Validators.matches(ContractType.OPSIYON.getValue()))
                .withValueSource("ELEMENT_CONDITION_CONTRACT", this::resetConditionContract)
                .submit();

        // The reverse pairing, OPSIYON main and VADELI condition, is reset the same way.
        newValueRule()
                .addCondition("ELEMENT_ORDER_TYPE", Validators.matches(ViopOrderType.SAR.getKey()))
                .addCondition("ELEMENT_CONTRACT_TYPE", Validators.matches(ContractType.OPSIYON.getValue()))
                .addCondition("ELEMENT_CONDITION_CONTRACT_TYPE", Validators.matches(ContractType.VADELI.getValue()))
                .withValueSource("ELEMENT_CONDITION_CONTRACT", this::resetConditionContractOnOpsiyon)
                .submit();

        // Once the condition contract code is empty, its type is nulled too, so the mismatch rules
        // above stop matching.
        newValueRule()
                .addCondition("ELEMENT_CONDITION_CONTRACT", Validators.isEmpty())
                .withValue("ELEMENT_CONDITION_CONTRACT_TYPE", null)
                .submit();

        // The same cleanup for the main contract type when no contract code is present.
        newValueRule()
                .addCondition("ELEMENT_CONTRACT", Validators.isEmpty())
                .withValue("ELEMENT_CONTRACT_TYPE", null)
                .submit();
    }

    public Boolean isAfterHoursSession() {
        // A null or any value other than "1" counts as false.
        String result = getElement("ELEMENT_AFTER_HOURS_SESSION").getValue();
        return result != null && result.equals("1");
    }

    public ViopOrderRequestBuilder setAfterHoursSession(boolean value) {
        // Writes "1" or "0". isAfterHoursSession treats only "1" as true.
        if (value)
            setValue("ELEMENT_AFTER_HOURS_SESSION", "1");
        else
            setValue("ELEMENT_AFTER_HOURS_SESSION", "0");
        return this;
    }

    public ViopOrderRequestBuilder setAmount(Integer value) {
        // Null clears the element, and any integer is stored with toString, for example 5 becomes
        // "5".
        setValue("ELEMENT_AMOUNT", value == null ? null : value.toString());
        return this;
    }

    @Deprecated
    public ViopOrderRequestBuilder setSymbol(Symbol value) {
        // Routes the symbol into the condition contract, not the main contract. It picks
        // TradeContractDetail or TradeStockDetail by isViop. value is dereferenced, so it must not
        // be null.
        if (value.isViop())
            return setConditionContract(TradeContractDetail.createFromSymbol(value));
        else
            return setConditionContract(TradeStockDetail.createFromSymbol(value));
    }

    public ViopOrderRequestBuilder setConditionPrice(TradePrice value) {
        // Uses Double.toString, so 12.5 is stored as "12.5".
        this.conditionPrice = value;
        setValue("ELEMENT_CONDITION_PRICE", value == null ? null : Double.toString(value.getValue()));
        return this;
    }

    public ViopOrderRequestBuilder setConditionContract(PriceSnapshot value) {
        // Writes the code, serial code and type together, so buildRequest and the contract-type
        // rules see a consistent condition contract.
        this.conditionContract = value;
        setValue("ELEMENT_CONDITION_CONTRACT", value == null ? null : value.getCode());
        setValue("ELEMENT_CONDITION_SERIAL_CODE", value == null ? null : value.getSerialCode());
        if (value != null && value instanceof TradeContract) {
            // For a TradeContract, the type comes from getFutureOpsiyonType.
            setValue("ELEMENT_CONDITION_CONTRACT_TYPE", ((TradeContract) value).getFutureOpsiyonType());
        } else if (value != null && value.getCode() != null) {
            // Otherwise the type is derived from the code prefix. For example, code "F_ABC" gives
            // "F" and code "XYZ" gives "O". A null code falls to the else branch and nulls the
            // type.
            setValue("ELEMENT_CONDITION_CONTRACT_TYPE", value.getCode().startsWith("F_") ? "F" : "O");

        } else {
            setValue("ELEMENT_CONDITION_CONTRACT_TYPE", null);
        }
        return this;
    }

    public ViopOrderRequestBuilder setConditionType(ViopConditionType value) {
        // Null stores "" instead of null, unlike the other setters.
        setValue("ELEMENT_CONDITION_TYPE", value == null ? "" : value.getKey());
        return this;
    }

    public ViopOrderRequestBuilder setContract(TradeContractDetail value) {
        // Sets the code and the contract type together. A null contract clears both, which also
        // keeps the contract-type rules from matching.
        this.contract = value;
        setValue("ELEMENT_CONTRACT", value == null ? null : value.getCode());
        setValue("ELEMENT_CONTRACT_TYPE", value != null ? value.getFutureOpsiyonType() : null);
        return this;
    }


    public ViopOrderRequestBuilder setEndDate(LocalizedDate value) {
        // The element holds DateUtils.formatDate's text, while the typed date is kept for
        // toDisplayMap's own formatting.
        this.endDate = value;
        setValue("ELEMENT_END_DATE", value == null ? null : DateUtils.formatDate(value));
        return this;
    }
}
