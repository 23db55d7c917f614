/*
 * Passes its arguments directly to the protected RalriRaRequest constructor, which is reachable
 * because both classes share a package.
 */
package app.valvavel;

import com.mirovel.android.core.configuration.model.Symbol;

import app.config.PortalProperties;
import app.service.ServiceBundle;

public final class RalriRaRequestFactory {
    public static RalriRaRequest create(Symbol symbol, PortalProperties p, ServiceBundle helper) {
        return new RalriRaRequest(symbol, p, helper);
    }
}
