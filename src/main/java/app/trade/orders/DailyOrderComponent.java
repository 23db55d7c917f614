/*
 * Hand-wired component that builds a ViopOrderManager for stock daily orders from a CoreModule and
 * a StockModule. Each get call asks the static providers afresh, so every manager receives new
 * request objects, a freshly read tab list and a newly built loader map. The Builder must be given
 * both modules before build, which otherwise fails its builder requirement check.
 */
package app.trade.orders;

import app.broker.BrokerListLoader;

import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;

import core.CoreModule;

import java.util.Map;

import dagger.internal.Preconditions;
import core.LoggerProvider;
import core.ServiceHProvider;
import core.ServiceIProvider;
import core.ServiceKProvider;

public final class DailyOrderComponent implements DailyOrderProvider {
    private final DailyOrderComponent dailyOrderComponent = this;
    private final CoreModule coreModule;
    private final StockModule stockModule;

    public static DailyOrderComponent.Builder builder() {
        return new DailyOrderComponent.Builder();
    }

    /**
     * The selected trader's stock daily order tabs, read from the core module's session store.
     */
    private TabDefinitionList tabDefinitionList() {
        return TradeModelProvider2.provide(stockModule, ServiceIProvider.provideServiceI(coreModule));
    }

    /**
     * One column loader per tab, built from the core module's cache, definition cache and session
     * store.
     */
    private Map<String, BrokerListLoader> orderMaps() {
        return OrderMapsProvider2.provide(stockModule, ServiceKProvider.provide(coreModule),
            ServiceHProvider.provide(coreModule), ServiceIProvider.provideServiceI(coreModule));
    }

    @Override
    public ViopOrderManager get() {
        // Arguments follow the ViopOrderManager constructor order; the cache from ServiceKProvider
        // is passed in as its AppCache.
        return new ViopOrderManager(LoggerProvider.provide(coreModule), OrderServiceProvider2.provide(stockModule),
            ListenerProvider.provide(stockModule), ServiceKProvider.provide(coreModule), tabDefinitionList(), orderMaps(),
            ConfigProviderB.provide(stockModule), ConfigSourceProvider2.provide(stockModule), StreamSourceProvider.provide(stockModule));
    }

    private DailyOrderComponent(CoreModule coreModule, StockModule stockModule) {
        this.coreModule = coreModule;
        this.stockModule = stockModule;
    }

    public static final class Builder {
        private CoreModule coreModule;
        private StockModule stockModule;

        public DailyOrderProvider build() {
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            Preconditions.checkBuilderRequirement(stockModule, StockModule.class);
            return new DailyOrderComponent(coreModule, stockModule);
        }

        /**
         * Null is rejected here rather than at build.
         */
        public DailyOrderComponent.Builder setSession(CoreModule coremodule0) {
            coreModule = Preconditions.checkNotNull(coremodule0);
            return this;
        }

        public DailyOrderComponent.Builder setModule(StockModule stockdailyordermodule0) {
            stockModule = Preconditions.checkNotNull(stockdailyordermodule0);
            return this;
        }

        private Builder() {}
    }
}
