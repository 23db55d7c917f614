/*
 * Hand-wired component that builds a ScreenComponent for VIOP daily orders from a CoreModule and a
 * ViopModule. Each get call obtains new requests, the selected trader's VIOP tab list and a
 * freshly built loader map through the static providers. The Builder needs both modules set before
 * build, or its requirement check fails.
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

public final class ViopOrderComponent implements ViopOrderProvider {
    private final ViopOrderComponent viopOrderComponent = this;
    private final CoreModule coreModule;
    private final ViopModule viopModule;

    public static ViopOrderComponent.Builder builder() {
        return new ViopOrderComponent.Builder();
    }

    /**
     * The selected trader's VIOP daily order tabs, from the core module's session store.
     */
    private TabDefinitionList tabDefinitionList() {
        return TradeModelProvider.provide(viopModule, ServiceIProvider.provideServiceI(coreModule));
    }

    /**
     * Loaders keyed by tab id, built from the core module's cache, definition cache and session
     * store.
     */
    private Map<String, BrokerListLoader> orderMaps() {
        return OrderMapsProvider.provide(viopModule, ServiceKProvider.provide(coreModule),
            ServiceHProvider.provide(coreModule), ServiceIProvider.provideServiceI(coreModule));
    }

    @Override
    public ScreenComponent get() {
        // Two ViopDailyOrdersRequest types from different packages go in here: the app.dailyorder
        // one as the order service, then the request4 and request3 ones from ConfigProvider and
        // StreamServiceProvider.
        return new ScreenComponent(LoggerProvider.provide(coreModule), OrderServiceProvider.provide(viopModule),
            OrderListProvider.provide(viopModule), ServiceKProvider.provide(coreModule), tabDefinitionList(), orderMaps(),
            ConfigProvider.provide(viopModule), StreamServiceProvider.provide(viopModule), ConfigSourceProvider.provide(viopModule));
    }

    private ViopOrderComponent(CoreModule coreModule, ViopModule viopModule) {
        this.coreModule = coreModule;
        this.viopModule = viopModule;
    }

    public static final class Builder {
        private CoreModule coreModule;
        private ViopModule viopModule;

        public ViopOrderProvider build() {
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            Preconditions.checkBuilderRequirement(viopModule, ViopModule.class);
            return new ViopOrderComponent(coreModule, viopModule);
        }

        public ViopOrderComponent.Builder setSession(CoreModule coremodule0) {
            coreModule = Preconditions.checkNotNull(coremodule0);
            return this;
        }

        public ViopOrderComponent.Builder setModule(ViopModule viopdailyordermodule0) {
            viopModule = Preconditions.checkNotNull(viopdailyordermodule0);
            return this;
        }

        private Builder() {}
    }
}
