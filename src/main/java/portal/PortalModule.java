/*
 * Holds the per-screen inputs for a portal presenter and makes the per-screen objects that
 * PortalComponent requests through the portal providers. The constructor keeps its arguments as
 * given: i becomes count, str the symbol id and z the flag that picks the alternative column set.
 */
package portal;

import app.broker.BrokerListLoader;
import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.TradeDefinitionCache;
import app.fennonex.MyPageRequest;
import app.fennonex.MyPageRequestImpl;
import app.signals.SignalListRequest;
import app.util.StringUtils;
import androidx.lifecycle.LifecycleOwner;

public class PortalModule {
    private String symbolId;
    private Integer count;
    private boolean useDelayed;
    private PortalListener presenter;
    private LifecycleOwner lifecycleOwner;

    public PortalModule(LifecycleOwner lifecycleOwner, PortalListener portalListener, int i, String str, boolean z) {
        presenter = portalListener;
        count = i;
        symbolId = str;
        this.lifecycleOwner = lifecycleOwner;
        useDelayed = z;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Uses the alternative column definition when useDelayed is set and the normal one otherwise,
     * and keys the cache by symbolId, or by the app title when it is empty; a symbolId of "" uses
     * coreApi.getAppTitle().
     */
    public BrokerListLoader createSymbolSource(AppCache marketService, PortalProperties portalProperties, TradeDefinitionCache pushModule, AppInfo coreApi) {
        return BrokerListLoader.builder(marketService, (useDelayed ? portalProperties.getMyPageAlternativeColumnDefinition() : portalProperties.getMyPageColumnDefinition()).getColumns()).withCacheKey(StringUtils.isEmpty(symbolId) ? coreApi.getAppTitle() : symbolId).build();
    }

    public PortalListener getPortal() {
        return presenter;
    }

    public PortalConfig createConfig() {
        return new PortalConfig();
    }

    public MyPageRequest createView() {
        return MyPageRequestImpl.create();
    }

    public String getSymbolId() {
        return symbolId;
    }

    public SignalListRequest createSignalList() {
        return SignalListRequest.createDefault();
    }
}
