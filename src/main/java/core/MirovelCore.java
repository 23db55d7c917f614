/*
 * Keeps one process-wide core state in static fields and exposes the core services to the rest of
 * the app. initWith must run first: it validates the module, stores it with the optional loader
 * and listener, and creates the AppState that the service getters read through requireCore. Calls
 * made before that throw IllegalStateException, except getInstance, isInitialized and getLoader,
 * which builds a RequestModule lazily. The two instance methods reach the same static state
 * through the singleton.
 */
package core;

import android.content.Context;

import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.ServerConfig;
import app.config.SymbolRepository;
import app.init.AppState;
import app.network.RequestListener;
import app.network.RequestModule;
import com.mirovel.android.core.configuration.model.UrlMode;

public class MirovelCore {
    private static AppState core;
    private static CoreModule coreModule;
    private static RequestModule loader;
    private static Context appContext;
    private static RequestListener sessionHolder;
    private static final MirovelCore INSTANCE = new MirovelCore();

    public static MirovelCore getInstance() {
        return INSTANCE;
    }

    public String getRiskConfirmationUrl() {
        return getServiceJ().getConfigValue("riskConfirmationURL");
    }

    public void clearSession() {
        getServiceI().logout();
    }

    public static AppInfo getServiceB() {
        return requireCore().getAppIdentity();
    }

    /**
     * Two checks in order: a debuggable build fails when the cache is disabled and the url mode
     * forbids debuggable builds; otherwise a null url fails. Example: cache enabled, debuggable
     * build and a null url give the second message.
     */
    private static void validateUrl(ServerConfig serverConfig, UrlMode urlMode, boolean debuggable, String url) {
        if (!serverConfig.isCacheEnabled() && !urlMode.allowsDebuggable() && debuggable) {
            throw new IllegalStateException("URLMode " + urlMode.name() + " is not allowed debuggable");
        } else if (url == null) {
            throw new IllegalStateException("Settings url is not provided for current url mode: " + urlMode);
        }
    }

    public static AppState requireCore() {
        if (core == null) {
            throw new IllegalStateException("MirovelCore is not initialized. Use, 'MirovelCore.init(mirovelCoreModule)'");
        }
        return core;
    }

    public static void init(CoreModule coreModule) {
        initWith(coreModule, null, null, false);
    }

    public static void initWith(
            CoreModule coreModule, RequestModule loader, RequestListener notificationHelper, boolean allowReinit) {
        // Validation runs before the duplicate check, so a second init with a bad module reports
        // the url problem rather than "already initialized". It also reads serviceJ, which is null
        // when the module skipped setup.
        validateUrl(coreModule.settings, coreModule.urlMode, coreModule.debuggable, coreModule.serviceJ.getBrokerName());
        if (!allowReinit && MirovelCore.coreModule != null) {
            throw new IllegalStateException("MirovelCore already initialized");
        }
        // loader may be null here; getLoader then builds one from sessionHolder on first use.
        MirovelCore.coreModule = coreModule;
        MirovelCore.loader = loader;
        // Stores the application context rather than the module's own context.
        appContext = coreModule.getContext().getApplicationContext();
        core = AppState.create();
        sessionHolder = notificationHelper;
    }

    public static boolean isInitialized() {
        // True only after initWith has assigned both the module and the AppState.
        return coreModule != null && core != null;
    }

    public static ServerConfig getSettings() {
        return requireCore().getServerConfig();
    }

    public static CoreModule getCoreModule() {
        if (coreModule == null) {
            throw new IllegalStateException("MirovelCore is not initialized. Use, 'MirovelCore.init(mirovelCoreModule)'");
        }
        return coreModule;
    }

    public static PortalProperties getServiceF() {
        return requireCore().getPortalPropertyContract();
    }

    public static RequestModule getLoader() {
        if (loader == null) {
            loader = new RequestModule(sessionHolder);
        }
        return loader;
    }

    public static SymbolRepository getServiceG() {
        return requireCore().getSymbolContract();
    }

    public static app.config.TradeDefinitionCache getServiceH() {
        return requireCore().getTradeDefinitionStore();
    }

    public static app.config.TradeSessionStore getServiceI() {
        return requireCore().getSessionContract();
    }

    public static app.config.ServerUrls getServiceJ() {
        return requireCore().getServerUrls();
    }

    /**
     * Unlike the service getters, this reads the stored CoreModule rather than the AppState.
     */
    public static UrlMode getUrlMode() {
        return getCoreModule().getUrlMode();
    }

    public static AppCache getServiceK() {
        return requireCore().getPortalContract();
    }
}
