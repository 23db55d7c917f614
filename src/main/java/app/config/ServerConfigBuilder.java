/*
 * Collects server settings, starting from defaults, and turns them into a ServerConfig. build
 * passes the environment, both maps, server key, platform, SSL mode, check status and the verbose
 * and production flags to the constructor, then copies the rest through ServerConfig's setters.
 * Fields with no setter in this class reach build with their initial values, for example appId as
 * null and productionMode as false.
 */
package app.config;

import com.mirovel.android.core.configuration.model.TradeConfig;
import com.mirovel.android.core.configuration.model.UrlMode;

import java.util.HashMap;
import java.util.Map;

import app.network.SslMode;

import settings.SettingsProvider;
import status.CheckStatus;

public class ServerConfigBuilder {

    private String serverKey;
    private UrlMode environment;
    private Map<UrlMode, String> environmentUrls;
    private Map<UrlMode, TradeConfig> environmentConfigs;
    /**
     * Defaults to false, and build always passes it on, so a built ServerConfig is not ready
     * unless setReady(true) was called here.
     */
    private boolean ready;
    /**
     * Defaults of 15 for read, 60 for connect and 15 for write are copied into ServerConfig unless
     * a setter overrides them; their unit depends on the code that reads them.
     */
    private int readTimeout = 15;
    private int connectTimeout = 60;
    private int writeTimeout = 15;
    private SslMode securityMode;
    private CheckStatus checkStatus;
    private String appId;
    private String appTitle = "Sayfam";
    private boolean verbose;
    private boolean productionMode;
    private String platform = "ANDROID";
    private boolean loaded;
    private String brokerId;
    private String tradeUrl = "";
    private SettingsProvider settingsProvider = new SettingsProvider();
    private boolean autoUpdate = false;

    public ServerConfigBuilder() {

        // Both maps start empty and are handed to ServerConfig as the same objects, so a map given
        // to setEnvironmentUrls is shared, not copied.
        this.environmentConfigs = new HashMap<>();
        this.environmentUrls = new HashMap<>();
        this.verbose = false;
        this.productionMode = false;
        this.securityMode = SslMode.VERIFY;
        this.checkStatus = CheckStatus.NOT_CHECKED;
        this.platform = "ANDROID";
    }

    public ServerConfigBuilder setServerKey(String serverKey) {

        this.serverKey = serverKey;

        return this;
    }

    public ServerConfig build() {
        // environment has no default, so a builder without setEnvironment produces a config whose
        // environment is null.
        ServerConfig serverConfig = new ServerConfig(this.environment, this.environmentUrls, this.environmentConfigs, this.serverKey, this.platform, this.securityMode, this.checkStatus, this.verbose, this.productionMode);
        serverConfig.setConnectTimeout(this.connectTimeout);
        serverConfig.setReadTimeout(this.readTimeout);
        serverConfig.setWriteTimeout(this.writeTimeout);
        serverConfig.setReady(this.ready);
        serverConfig.setLoaded(this.loaded);
        serverConfig.setAppId(this.appId);
        serverConfig.setBrokerId(brokerId);
        serverConfig.setAppTitle(this.appTitle);
        serverConfig.setTradeUrl(this.tradeUrl);
        serverConfig.setSettingsProvider(settingsProvider);
        serverConfig.setAutoUpdate(autoUpdate);
        return serverConfig;
    }

    public ServerConfigBuilder setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public ServerConfigBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public ServerConfigBuilder setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        return this;
    }

    public ServerConfigBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public ServerConfigBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ServerConfigBuilder setBrokerId(String brokerId) {

        this.brokerId = brokerId;

        return this;
    }

    public ServerConfigBuilder setEnvironmentUrls(Map<UrlMode, String> environmentUrls) {
        this.environmentUrls = environmentUrls;
        return this;
    }

    public ServerConfigBuilder setEnvironment(UrlMode environment) {
        this.environment = environment;
        return this;
    }


}
