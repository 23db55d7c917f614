package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;

import app.config.PortalProperties;
import app.provider.Provider;
import app.service.ServiceBundle;

/**
 * Static factory used by the component to construct the request.
 */
public final class RalriRaRequestFactory implements Provider {
    public static RalriRaRequest create(Symbol symbol, PortalProperties p, ServiceBundle helper) {
        return new RalriRaRequest(symbol, p, helper);
    }
}
