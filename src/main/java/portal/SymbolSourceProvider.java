package portal;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.TradeDefinitionCache;
import dagger.internal.Preconditions;

/**
 * Builds the symbol source from the module and four core services, passed through Preconditions.checkNotNullFromProvides.
 */
public final class SymbolSourceProvider {

    public static BrokerListLoader provide(PortalModule instance, AppCache marketService, PortalProperties portalProperties, TradeDefinitionCache pushModule, AppInfo coreApi) {
        return Preconditions.checkNotNullFromProvides(instance.createSymbolSource(marketService, portalProperties, pushModule, coreApi));
    }
}
