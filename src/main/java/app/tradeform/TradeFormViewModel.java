/*
 * Reads and writes the trade form's saved defaults and settings for stock orders and for Viop
 * orders. Stock values come from the store's stock order-form defaults and Viop values from its
 * Viop defaults, both looked up by ELEMENT_ keys. Each getSelected method parses the stored code
 * and falls back to a default when the parsed value counts as empty. Validity types are resolved
 * against the selected trader definition, or against the cache's default trader definition when
 * none is selected.
 */
package app.tradeform;

import app.base.BasePresenter;

import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType;
import com.mirovel.android.core.configuration.trademodel.feature.TypeDefinition;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityType;
import com.mirovel.android.core.modulestrade.model.PriceType;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import core.MirovelCore;

import format.number.NumberUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TradeFormViewModel extends BasePresenter {

    private TradeSessionStore settings;
    private TradeDefinitionCache tradeModel;

    protected TradeFormViewModel(TradeSessionStore settings, TradeDefinitionCache tradeModel) {
        this.settings = settings;
        this.tradeModel = tradeModel;
    }

    public static TradeFormViewModel create() {
        return TradeFormComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .build().get();
    }

    /**
     * Reports the session store's logout-on-background flag; setEnabled writes the same flag.
     */
    public boolean isEnabled() {
        return settings.isLogoutOnBackground();
    }

    public Integer getSelectedStockAmount() {
        return NumberUtils.toInt(getDraftValue("ELEMENT_AMOUNT"));
    }

    /**
     * Falls back to LAST_PRICE whenever PriceType.isEmptyType reports the parsed stock price code
     * as empty.
     */
    public PriceType getSelectedStockPriceOption() {
        PriceType priceType = parsePrice(getDraftValue("ELEMENT_PRICE"));
        if (!PriceType.isEmptyType(priceType))
                return priceType;

        return PriceType.LAST_PRICE;
    }

    /**
     * When the stored code does not resolve to a non-empty type, returns the default validity of
     * the same trader definition used for parsing.
     */
    public StockValidityType getSelectedStockValidityType() {
        StockValidityType stockValidityType = parseStockValidity(getDraftValue("ELEMENT_VALIDITY"));
        if (!TypeDefinition.isEmpty(stockValidityType))
                return stockValidityType;


        return getDefaultStockValidity();

    }

    /**
     * Value is in seconds, as stored by setDelay.
     */
    public long getDelay() {
        return settings.getTradeTimeoutInSeconds();
    }


    /**
     * Reads the Viop defaults, not the stock draft values, even though the key name is the same.
     */
    public Integer getSelectedViopAmount() {
        return NumberUtils.toInt(getSavedValue("ELEMENT_AMOUNT"));
    }

    public PriceType getSelectedViopPriceOption() {
        PriceType priceType = parsePrice(getSavedValue("ELEMENT_PRICE"));
        if (!PriceType.isEmptyType(priceType))
                return priceType;

        return PriceType.LAST_PRICE;
    }

    /**
     * The Viop key is ELEMENT_VALIDITY_TYPE, while the stock key is ELEMENT_VALIDITY; saved values
     * must use the matching key to be found.
     */
    public ViopValidityType getSelectedViopValidityType() {
        ViopValidityType viopValidityType = parseViopValidity(getSavedValue("ELEMENT_VALIDITY_TYPE"));
        if (!TypeDefinition.isEmpty(viopValidityType))
            return viopValidityType;

        return getDefaultViopValidity();
    }

    public String getDraftValue(String key) {
        return settings.getStockOrderFormDefaults().getValue(key);
    }

    /**
     * Uses the selected trader when TraderDefinition.isNullOrEmpty says there is one, otherwise
     * the cache's default trader definition. The parse and list methods below follow the same
     * rule.
     */
    public StockValidityType getDefaultStockValidity() {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader()) ? tradeModel.getDefaultTraderDefinition().getStockValidityTypes().getDefaultDefinition() : settings.getSelectedTrader().getStockValidityTypes().getDefaultDefinition();
    }

    public StockValidityType parseStockValidity(String code) {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader()) ? tradeModel.getDefaultTraderDefinition().getStockValidityTypes().findByKey(code) : settings.getSelectedTrader().getStockValidityTypes().findByKey(code);
    }

    public List<StockValidityType> getStockValidityTypeList() {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader())? tradeModel.getDefaultTraderDefinition().getStockValidityTypes().getAvailableDefinitions(): settings.getSelectedTrader().getStockValidityTypes().getAvailableDefinitions();
    }

    /**
     * Price codes are resolved by PriceType alone, with no dependence on the selected trader.
     */
    public PriceType parsePrice(String code) {
        return PriceType.fromCode(code);
    }

    public List<PriceType> getTradePriceOptionList() {
        return PriceType.selectable();
    }

    public String getSavedValue(String key) {
        return settings.getViopOrderFormDefaults().getValue(key);
    }

    public ViopValidityType getDefaultViopValidity() {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader()) ? tradeModel.getDefaultTraderDefinition().getViopValidityTypes().getDefaultDefinition() : settings.getSelectedTrader().getViopValidityTypes().getDefaultDefinition();
    }

    public ViopValidityType parseViopValidity(String code) {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader()) ? tradeModel.getDefaultTraderDefinition().getViopValidityTypes().findByKey(code) : settings.getSelectedTrader().getViopValidityTypes().findByKey(code);
    }

    public List<ViopValidityType> getViopValidityTypeList() {
        return TraderDefinition.isNullOrEmpty(settings.getSelectedTrader()) ? tradeModel.getDefaultTraderDefinition().getViopValidityTypes().getAvailableDefinitions() : settings.getSelectedTrader().getViopValidityTypes().getAvailableDefinitions();
    }

    public void setEnabled(boolean enabled) {
        settings.setLogoutOnBackground(enabled);
    }

    /**
     * Puts the value into the stock defaults and then asks the store to save them; without the
     * second call the change is not persisted.
     */
    public void saveDraftValue(String key, String value) {
        settings.getStockOrderFormDefaults().putValue(key, value);
        settings.saveStockOrderFormDefaults();
    }

    /**
     * Converts with TimeUnit.toSeconds, which truncates. For example, 90000 milliseconds stores
     * 90, and 1500 milliseconds stores 1.
     */
    public void setDelay(long delay, TimeUnit delayTimeUnit) {
        settings.setTradeTimeoutInSeconds(delayTimeUnit.toSeconds(delay));
    }

    /**
     * Same put-then-save pattern as saveDraftValue, applied to the Viop defaults.
     */
    public void saveSavedValue(String key, String value) {
        settings.getViopOrderFormDefaults().putValue(key, value);
        settings.saveViopOrderFormDefaults();
    }


}
