/*
 * Reads markets and licence text from the portal properties and passes them to a callback directly
 * on the caller's thread. create() takes the properties from the core module. requestMarketList
 * and requestLicenseDesc each read the properties again on every call and call the callback once.
 */
package app.service;

import app.config.PortalProperties;
import com.mirovel.android.core.configuration.model.Market;
import core.MirovelCore;

import java.util.ArrayList;
import java.util.List;

/** Reads the stored market list (settings marketlist, merged by checkStatus) and licence text. */
public class MarketDataRequester {

    private final PortalProperties portalProperties;
    private final MarketDataCallback callback;

    protected MarketDataRequester(PortalProperties portalProperties, MarketDataCallback callback) {
        this.portalProperties = portalProperties;
        this.callback = callback;
    }

    public static MarketDataRequester create(MarketDataCallback callback) {
        return new MarketDataRequester(MirovelCore.getCoreModule().getServiceF(), callback);
    }

    /** Only the markets flagged showInList, in the stored order. */
    public void requestMarketList() {
        List<Market> markets = new ArrayList<>();
        for (Market market : portalProperties.getMarketList().getMarketList()) {
            // Markets that are not flagged are dropped. An empty stored list still reaches the
            // callback, as an empty list.
            if (market.isShowInList()) {
                markets.add(market);
            }
        }
        callback.onMarketListReceived(markets);
    }

    public void requestLicenseDesc() {
        callback.onLicenseReceived(portalProperties.getServerInfo().getLicenseDesc());
    }
}
