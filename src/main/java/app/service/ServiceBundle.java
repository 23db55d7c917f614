package app.service;

import org.json.JSONObject;

import app.config.AppCache;
import app.config.PortalProperties;

/**
 * Portal settings and app cache handed together to a request.
 */
public class ServiceBundle {

    private final PortalProperties portalProperties;
    private final AppCache appCache;

    /**
     * Keeps both references as given; neither is checked for null here.
     */
    public ServiceBundle(PortalProperties portalProperties, AppCache appCache) {
        this.portalProperties = portalProperties;
        this.appCache = appCache;
    }

    /**
     * True when the server extras of the settings ask for bare mobile codes, without the group.
     */
    public boolean isMobileOnly() {
        JSONObject extras = portalProperties.getServerExtras();
        // No extras, or no mobileOnly key, reads as false instead of failing.
        return extras != null && extras.optBoolean("mobileOnly", false);
    }
}
