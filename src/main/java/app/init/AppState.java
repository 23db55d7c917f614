/*
 * Holds the core services for the app, resolved by MainComponent from the core module. create
 * builds a new MainComponent and a new AppState on every call, so two calls give two holders.
 * Whether those holders share services depends on the core providers. Getters return the stored
 * references, and setRepository is the only way to replace one of them, the symbol repository.
 */
package app.init;

import app.config.AppInfo;
import app.config.AppCache;
import app.config.PortalProperties;
import app.config.ServerConfig;
import app.config.ServerUrls;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import com.mirovel.android.core.configuration.model.UrlMode;

import core.MirovelCore;

import app.storage.PreferenceStore;
import app.storage.SessionStore;

public class AppState {
	private AppInfo appIdentity;
	private TradeDefinitionCache tradeDefinitionStore;
	private TradeSessionStore sessionContract;
	/**
	 * Holds the UrlMode passed to the constructor as symbolSyncTool.
	 */
	private UrlMode configTool;
	private ServerUrls serverUrls;
	private AppCache portalContract;
	private PreferenceStore preferenceContract;
	private SessionStore sessionProvider;
	private SymbolRepository symbolContract;
	private PortalProperties portalPropertyContract;
	private ServerConfig serverConfig;

	/**
	 * Both flags are copied from the core module's isDebuggable and isInitialized when the holder
	 * is built.
	 */
	private boolean debuggable;
	private boolean initialized;

	/**
	 * Parameter order matches the call in MainComponent.get, so a reordering here must be made
	 * there too.
	 */
	protected AppState(PortalProperties portalPropertyContract,
					  AppInfo appIdentity, TradeDefinitionCache tradeDefinitionStore,
                                   TradeSessionStore sessionContract,
							ServerUrls serverUrls,
                                   AppCache portalContract,
                                   PreferenceStore preferenceContract,
                                   SessionStore sessionProvider,
                                   SymbolRepository symbolContract,
                                   UrlMode symbolSyncTool,
							ServerConfig serverConfig,
							boolean debuggable,
							boolean initialized) {
		this.portalPropertyContract = portalPropertyContract;
		this.appIdentity = appIdentity;
		this.tradeDefinitionStore = tradeDefinitionStore;
		this.sessionContract = sessionContract;
		this.serverUrls = serverUrls;
		this.portalContract = portalContract;
		this.preferenceContract = preferenceContract;
		this.sessionProvider = sessionProvider;
		this.symbolContract = symbolContract;
		this.configTool = symbolSyncTool;
		this.serverConfig = serverConfig;
		this.debuggable = debuggable;
		this.initialized = initialized;
	}

	public static AppState create() {
		// A new component is built per call, which is why each call yields a separate holder.
		return MainComponent.builder()
				.coreModule(MirovelCore.getCoreModule())
				.build()
				.get();
	}

	public AppInfo getAppIdentity() {
		return appIdentity;
	}

	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	public PortalProperties getPortalPropertyContract() {
		return portalPropertyContract;
	}

	public SymbolRepository getSymbolContract() {
		return symbolContract;
	}

	public TradeDefinitionCache getTradeDefinitionStore() {
		return tradeDefinitionStore;
	}

	public TradeSessionStore getSessionContract() {
		return sessionContract;
	}

	public UrlMode getConfigTool() {
		return configTool;
	}

	public ServerUrls getServerUrls() {
		return serverUrls;
	}

	public AppCache getPortalContract() {
		return portalContract;
	}

	/**
	 * Later getSymbolContract calls on this holder return the new repository; other holders keep
	 * theirs.
	 */
	public void setRepository(SymbolRepository symbolContract) {
		this.symbolContract = symbolContract;
	}
}
