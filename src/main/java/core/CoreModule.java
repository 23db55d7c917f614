/*
 * Builds and holds the shared core services from a Context and a ServerConfig, and hands them out
 * through getters that the provider classes wrap. The constructor runs setup only when both
 * arguments are non-null; otherwise every service field stays null, and each provider that reads
 * one throws NullPointerException. setup makes the two stores first and then each service after
 * the ones it takes as arguments, so the order of its steps is the dependency order.
 * MirovelCore.initWith later reads settings, urlMode, debuggable and serviceJ directly.
 */
package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import logging.Logger;
import app.config.AppCache;
import app.config.ServerConfig;
import settings.SettingsProvider;
import app.network.RequestQueue;
import app.storage.PreferenceStore;
import app.storage.PreferenceStoreFactory;
import app.storage.SessionStore;
import com.mirovel.android.core.configuration.model.UrlMode;

public class CoreModule {

    protected Context context;
    protected ServerConfig settings;
    protected app.config.ServerUrls serviceJ;
    protected boolean initialized, debuggable;
    protected SessionStore deviceStore;
    protected PreferenceStore deviceProfile;
    protected app.config.SymbolRepository serviceG;
    protected app.config.TradeDefinitionCache serviceH;
    protected app.config.TradeSessionStore serviceI;
    protected app.config.AdPreferences serviceA;
    protected app.config.AppInfo serviceB;
    protected app.config.SettingsRequest serviceC;
    protected app.config.PortalProperties serviceF;
    protected app.config.AppCache serviceK;
    protected app.network.OkHttpClientCache repository;
    protected UrlMode urlMode;

    protected CoreModule(Context context, ServerConfig settings) {
        this.context = context;
        this.settings = settings;
        if (context != null && settings != null) {
            setup();
        }
    }

    protected void setup() {
        // Runs before getEnvironment is read on the next line, so urlMode is taken only after the
        // override step has run.
        settings.applyUrlModeOverride(context);
        urlMode = settings.getEnvironment();
        // True only when the FLAG_DEBUGGABLE bit is set in the application flags; flags with that
        // bit cleared give false. MirovelCore.validateUrl checks this value.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initialized = false;
        // The preference store, keyed by the package name, and the session store come first
        // because every service created below except the OkHttpClientCache takes one or both.
        deviceProfile = PreferenceStoreFactory.create(context, context.getPackageName());
        deviceStore = SessionStore.create();
        serviceB = app.config.AppInfo.create(context, deviceProfile,
                settings.getServerKey(), settings.getPlatform(), settings.isLoaded(), settings.getAppId(),
                settings.getBrokerId(), settings.getAppTitleValue(), settings.getTradeUrl());
        // serviceH must exist before serviceI, which takes it as its first argument.
        serviceH = app.config.TradeDefinitionCache.create(deviceProfile, deviceStore, settings.isVerbose());
        serviceI = app.config.TradeSessionStore.create(serviceH, deviceProfile, deviceStore,
                settings.getConnectTimeout());
        // Needs serviceB and serviceI already built; its getBrokerName result is the url that
        // MirovelCore.validateUrl rejects when null.
        serviceJ = app.config.ServerUrls.create(deviceProfile, urlMode, settings.getEnvironmentUrls(),
                settings.getEnvironmentConfigs(),
                settings.getSecurityMode(), serviceB, serviceI, settings.isAutoUpdate());
        serviceF = app.config.PortalProperties.create(deviceProfile, deviceStore, settings.getWriteTimeout(),
                settings.getReadTimeout());
        // serviceF is built before this line and before serviceC, both of which take it; serviceG
        // is built just before serviceC for the same reason.
        serviceK = app.config.AppCache.create(serviceB, context, deviceProfile, serviceF, deviceStore);
        serviceG = app.config.SymbolRepository.create(deviceProfile, deviceStore);
        serviceC = app.config.SettingsRequest.create(serviceB, serviceF, serviceG, deviceProfile, deviceStore);
        serviceA = app.config.AdPreferences.create(deviceProfile);
        repository = new app.network.OkHttpClientCache();
        // The returned RequestQueue is discarded; LoggerProvider calls createLogger again for each
        // presenter it wires.
        createLogger();
        // Must follow serviceB because it reads that service's label.
        Logger.configure(debuggable, serviceB.getLabel());
    }

    public app.config.AdPreferences getServiceA() {
        return serviceA;
    }

    public app.config.AppInfo getServiceB() {
        return serviceB;
    }

    public app.config.SettingsRequest getServiceC() {
        return serviceC;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Delegates to settings, so it throws NullPointerException on a module built with a null
     * ServerConfig.
     */
    public SettingsProvider getRegistry() {
        return settings.getSettingsProvider();
    }

    /**
     * Returns the module registered through MirovelCore.initWith, not necessarily this instance,
     * and throws IllegalStateException before initialization.
     */
    public static CoreModule getModule() {
        return MirovelCore.getCoreModule();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public ServerConfig getSettings() {
        return settings;
    }

    public app.network.OkHttpClientCache getRepository() {
        return repository;
    }

    public app.config.PortalProperties getServiceF() {
        return serviceF;
    }

    /**
     * Each call goes to RequestManager.create with the fixed name "MirovelCore".
     */
    public RequestQueue createLogger() {
        return app.network.RequestManager.create("MirovelCore");
    }

    /**
     * Always false here; a subclass may override it.
     */
    public boolean isReleaseBuild() {
        return false;
    }

    public SessionStore getDeviceStore() {
        return deviceStore;
    }

    public PreferenceStore getDeviceProfile() {
        return deviceProfile;
    }

    public app.config.SymbolRepository getServiceG() {
        return serviceG;
    }

    public app.config.TradeDefinitionCache getServiceH() {
        return serviceH;
    }

    public app.config.TradeSessionStore getServiceI() {
        return serviceI;
    }

    public UrlMode getUrlMode() {
        return urlMode;
    }

    public app.config.ServerUrls getServiceJ() {
        return serviceJ;
    }

    /**
     * Each call builds a new Handler bound to the main looper.
     */
    public Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public AppCache getServiceK() {
        return serviceK;
    }
}
