/*
 * Creates a ServiceBundle from the given properties and cache, a new one on each call.
 */
package app.service;

import app.config.AppCache;
import app.config.PortalProperties;

public final class ServiceBundleFactory {

    public static ServiceBundle create(PortalProperties portalProperties, AppCache appCache) {
        return new ServiceBundle(portalProperties, appCache);
    }
}
