package portal;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.TradeDefinitionCache;

/**
 * Builds the symbol source from the module and four core services, passed through sa.b_2.d.
 */
public final class SymbolSourceProvider implements nb.a_2 {

    public static BrokerListLoader provide(PortalModule instance, AppCache marketService, PortalProperties portalProperties, TradeDefinitionCache pushModule, AppInfo coreApi) {
        return sa.b_2.d(instance.createSymbolSource(marketService, portalProperties, pushModule, coreApi));
    }
}
