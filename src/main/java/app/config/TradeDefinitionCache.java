/*
 * Reads trade definitions kept in the PreferenceStore: stock and VIOP order forms, portfolio
 * columns, and order, validity, price and condition types, as well as trader definitions. Each
 * getter is a single keyed read and nothing is held in memory. Most getters pass null as the
 * default, so a missing entry comes back as null. Trader definitions are stored one per trader
 * under a key ending in the trader id, alongside a list that is used to pick the default one.
 */
package app.config;

import app.storage.PreferenceStore;
import app.storage.SessionStore;

import com.mirovel.android.core.configuration.trademodel.ColumnDefinitionSet;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinitionList;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityTypeConfig;

public class TradeDefinitionCache {
    //region properties

    protected SessionStore cache;
    protected boolean enabled;
    protected PreferenceStore store;
    //endregion

    protected TradeDefinitionCache(PreferenceStore store, SessionStore cache, boolean enabled) {
        this.store = store;
        this.cache = cache;
        this.enabled = enabled;
    }

    //region methods

    //region static methods
    public static TradeDefinitionCache create(PreferenceStore store, SessionStore cache, boolean enabled) {
        // A factory over the protected constructor that adds nothing to it.
        return new TradeDefinitionCache(store, cache, enabled);
    }
    //endregion

    public TabDefinitionList getStockDailyOrderDefinition() {
        // The stock and VIOP daily order definitions share the TabDefinitionList type and differ
        // only by key; the two portfolio definitions likewise share ColumnDefinitionSet.
        return this.store.get(TabDefinitionList.class, "SP_STOCK_DAILY_ORDER_DEFINITION", (TabDefinitionList) null);
    }

    public StockOrderTypeConfig getStockOrderTypes() {
        return this.store.get(StockOrderTypeConfig.class, "SP_STOCK_ORDER_TYPES", (StockOrderTypeConfig) null);
    }

    public ColumnDefinitionSet getStockPortfolioDefinition() {
        return this.store.get(ColumnDefinitionSet.class, "SP_STOCK_PORTFOLIO_DEFINITION", (ColumnDefinitionSet) null);
    }

    public StockValidityTypeConfig getStockValidityTypes() {
        return this.store.get(StockValidityTypeConfig.class, "SP_STOCK_VALIDITIY_TYPES", (StockValidityTypeConfig) null);
    }

    public TraderDefinition getTraderDefinition(String traderId) {
        // The id is appended with no separator: trader id 7 reads SP_TRADER_DEFINITION_SINGLE7,
        // and an empty id reads the bare prefix.
        return this.store.get(TraderDefinition.class, "SP_TRADER_DEFINITION_SINGLE" + traderId, (TraderDefinition) null);
    }

    public TraderDefinitionList getTraderDefinitionList() {
        // Uses the two-argument get, so what comes back for a missing list depends on
        // PreferenceStore rather than on an explicit null default.
        return (TraderDefinitionList) this.store.get(TraderDefinitionList.class, "SP_TRADER_DEFINITION_LIST_BASIC");
    }

    public TraderDefinition getDefaultTraderDefinition() {
        PreferenceStore preferenceStore = this.store;
        // Takes the id of the first entry in the stored list and reads that trader's single
        // definition, so it depends on the list having been stored with at least one entry and on
        // the matching single entry existing.
        String id = this.getTraderDefinitionList().getTraderDefinition(0).getId();
        TraderDefinition traderDefinition = null;
        return preferenceStore.get(TraderDefinition.class, "SP_TRADER_DEFINITION_SINGLE" + id, traderDefinition);
    }

    public ViopConditionTypeConfig getViopConditionTypes() {
        return this.store.get(ViopConditionTypeConfig.class, "SP_VIOP_CONDITION_TYPES", (ViopConditionTypeConfig) null);
    }

    public TabDefinitionList getViopDailyOrderDefinition() {
        return this.store.get(TabDefinitionList.class, "SP_VIOP_DAILY_ORDER_DEFINITION", (TabDefinitionList) null);
    }

    public ViopOrderTypeConfig getViopOrderTypes() {
        return this.store.get(ViopOrderTypeConfig.class, "SP_VIOP_ORDER_TYPES", (ViopOrderTypeConfig) null);
    }

    public ColumnDefinitionSet getViopPortfolioDefinition() {
        return this.store.get(ColumnDefinitionSet.class, "SP_VIOP_PORTFOLIO_DEFINITION", (ColumnDefinitionSet) null);
    }

    public ViopPriceTypeConfig getViopPriceTypes() {
        return this.store.get(ViopPriceTypeConfig.class, "SP_VIOP_PRICE_TYPES", (ViopPriceTypeConfig) null);
    }

    public ViopValidityTypeConfig getViopValidityTypes() {
        return this.store.get(ViopValidityTypeConfig.class, "SP_VIOP_VALIDITY_TYPES", (ViopValidityTypeConfig) null);
    }
    //endregion

    /** Nothing is held in memory here, so there is nothing to reload. */
    public void refresh() {
    }

    /** Nothing is held in memory here, so there is nothing to drop. */
    public void clearCache() {
    }
}
