/*
 * Static setters that write each injectable field of a BaseComponent. Because they live in the
 * same package, they reach the package-private fields without public setters on the component.
 * Each call overwrites the field with no null check, so passing null clears it. Set the needed
 * fields before the component runs a request, because its hooks use them directly.
 */
package logging;

import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.ServerConfig;
import app.config.ServerUrls;
import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.storage.PreferenceStore;
import app.storage.SessionStore;

/**
 * Injection points for the fields of {@link BaseComponent}.
 *
 */

public final class ComponentInjector {

    /**
     * Sets the field behind getApiCode, getClientVersion, getBody and getBaseName.
     */
    public static void injectBaseInfo(BaseComponent aComp, AppInfo value){
        aComp.baseInfo = value;
    }
    public static void injectPageInfo(BaseComponent aComp, SettingsRequest value){
        aComp.pageInfo = value;
    }
    public static void injectUserInfo(BaseComponent aComp, ServerConfig value){
        aComp.userInfo = value;
    }
    public static void injectTrackerInfo(BaseComponent aComp, PortalProperties value){
        aComp.trackerInfo = value;
    }
    public static void injectAdsConfig(BaseComponent aComp, SessionStore value){
        aComp.adsConfig = value;
    }
    public static void injectAdsInfo(BaseComponent aComp, PreferenceStore value){
        aComp.adsInfo = value;
    }
    public static void injectEventInfo(BaseComponent aComp, SymbolRepository value){
        aComp.eventInfo = value;
    }
    public static void injectStorageInfo(BaseComponent aComp, TradeDefinitionCache value){
        aComp.storageInfo = value;
    }
    public static void injectExtraInfo(BaseComponent aComp, TradeSessionStore value){
        aComp.extraInfo = value;
    }
    /**
     * Sets the field used by getAuthToken and returned by getServerConfig and getServerUrls.
     */
    public static void injectSessionInfo(BaseComponent aComp, ServerUrls value){
        aComp.sessionInfo = value;
    }
    public static void injectProductInfo(BaseComponent aComp, AppCache value){
        aComp.productInfo = value;
    }

}
