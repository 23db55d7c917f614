package app.trade.orders;

import app.broker.BrokerListLoader;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import core.AppCacheProvider;
import core.CoreModule;
import core.RequestQueueProvider;
import core.TradeDefinitionCacheProvider;
import core.TradeSessionStoreProvider;

import java.util.Map;

import precondition.ObjectProviders;

/**
 * Wires a ViopOrderManager from a CoreModule and a StockModule; each get call builds a fresh
 * manager with fresh dependencies.
 */
public final class DailyOrderComponent implements DailyOrderProvider {
    private final DailyOrderComponent dailyOrderComponent = this;
    private final CoreModule coreModule;
    private final StockModule stockModule;

    public static DailyOrderComponent.Builder builder() {
        return new DailyOrderComponent.Builder();
    }

    private TabDefinitionList tabDefinitionList() {
        // The tab list comes from the selected trader in the session store, so it reflects
        // whichever trader is selected at get time.
        return TradeModelProvider2.provide(stockModule, TradeSessionStoreProvider.provide(coreModule));
    }

    private Map<String, BrokerListLoader> orderMaps() {
        return OrderMapsProvider2.provide(stockModule, AppCacheProvider.provide(coreModule),
            TradeDefinitionCacheProvider.provide(coreModule), TradeSessionStoreProvider.provide(coreModule));
    }

    @Override
    public ViopOrderManager get() {
        return new ViopOrderManager(RequestQueueProvider.provide(coreModule), OrderServiceProvider2.provide(stockModule),
            ListenerProvider.provide(stockModule), AppCacheProvider.provide(coreModule), tabDefinitionList(), orderMaps(),
            ConfigProviderB.provide(stockModule), ConfigSourceProvider2.provide(stockModule), StreamSourceProvider.provide(stockModule));
    }

    private DailyOrderComponent(CoreModule coreModule, StockModule stockModule) {
        this.coreModule = coreModule;
        this.stockModule = stockModule;
    }

    public static final class Builder {
        private CoreModule coreModule;
        private StockModule stockModule;

        /**
         * Both setters must be called first; build checks each module is present before
         * constructing.
         */
        public DailyOrderProvider build() {
            ObjectProviders.checkBuilderRequirement(coreModule, CoreModule.class);
            ObjectProviders.checkBuilderRequirement(stockModule, StockModule.class);
            return new DailyOrderComponent(coreModule, stockModule);
        }

        public DailyOrderComponent.Builder setSession(CoreModule coremodule0) {
            // Null is rejected here at set time, not deferred to build.
            coreModule = ObjectProviders.checkNotNull(coremodule0);
            return this;
        }

        public DailyOrderComponent.Builder setModule(StockModule stockdailyordermodule0) {
            stockModule = ObjectProviders.checkNotNull(stockdailyordermodule0);
            return this;
        }

        private Builder() {}
    }
}
