/*
 * Holds the network and environment settings for the settings and trade servers: the active
 * UrlMode, a settings URL and TradeConfig per mode, timeouts, SSL mode and assorted flags.
 * ServerConfigBuilder creates instances by passing its own maps to the constructor and then
 * applies the remaining values through the setters here. In debuggable installs,
 * applyUrlModeOverride can rewrite the active mode, the SSL mode and the CUSTOM entries from a
 * JSON selection kept in Android shared preferences. It must run before getSettingsUrl or the
 * trade configs are read if the override is to take effect.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.mirovel.android.core.configuration.model.TradeConfig;
import com.mirovel.android.core.configuration.model.UrlMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.urlmode.UrlModeConfig;

import app.network.SslMode;

import org.json.JSONObject;

import settings.SettingsProvider;
import status.CheckStatus;
import app.util.StringUtils;

public class ServerConfig {

    /**
     * Key of the JSON selection that applyUrlModeOverride reads from shared preferences.
     */
    public static String urlModePreferenceKey = "SP_URL_MODE_SELECTION_PREFERENCES";
    private String serverKey;
    private UrlMode environment;
    private Map<UrlMode, String> environmentUrls;
    private Map<UrlMode, TradeConfig> environmentConfigs;
    private boolean ready;
    private int readTimeout;
    private SslMode securityMode;
    private String appId;
    private String appTitle = "Sayfam";
    private int connectTimeout;
    private int writeTimeout;
    private String brokerId;
    private boolean verbose;
    private boolean productionMode;
    private boolean cacheEnabled = false;
    private String platform = "ANDROID";
    private boolean loaded;
    private boolean locked = false;
    private String tradeUrl = "";
    private String dataUrl = "";
    private boolean autoUpdate = false;
    private SettingsProvider settingsProvider = new SettingsProvider();
    private CheckStatus checkStatus;

    protected ServerConfig(UrlMode urlMode, Map<UrlMode, String> urls, Map<UrlMode, TradeConfig> tcList, String serverKey, String platform, SslMode securityMode, CheckStatus checkStatus, boolean verbose, boolean productionMode) {

        this.productionMode = productionMode;
        this.environment = urlMode;
        this.environmentUrls = urls;
        this.environmentConfigs = tcList;
        this.serverKey = serverKey;
        this.platform = platform;
        this.securityMode = securityMode;
        this.checkStatus = checkStatus;
        // ServerConfigBuilder.build calls setReady right after construction, so this true only
        // lasts when the protected constructor is called some other way.
        this.ready = true;
        this.loaded = false;
        this.brokerId = "";
        this.verbose = verbose;

    }

    public void setAppTitle(String title) {

        this.appTitle = title;
    }

    public void setWriteTimeout(int timeout) {
        this.writeTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public ServerConfig setBrokerId(String brokerId) {

        this.brokerId = brokerId;

        return this;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public void setTradeUrl(String url) {
        this.tradeUrl = url;
    }

    // Debug builds only: applies the URL mode selection saved in shared preferences.
    public void applyUrlModeOverride(Context context) {

        boolean debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Non-debuggable installs return at once, so the override never applies to them.
        if (!debugMode) return;

        // The file name is the package name with "URLModeSelectionPreferences" appended.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "URLModeSelectionPreferences", Context.MODE_PRIVATE);

        try {
            UrlModeConfig configManager = new UrlModeConfig();
            // When nothing is saved, the empty default string is not valid JSON, so JSONObject
            // throws and the catch below leaves every field unchanged.
            configManager.fromJSON(new JSONObject(preferences.getString(urlModePreferenceKey, "")));
            // An empty value or "Default" keeps the configured SSL mode, and so does any value
            // other than the constant names VERIFY or PINNED.
            if (StringUtils.isNotEmpty(configManager.getTradeSslVerifyType()) && !"Default".equals(configManager.getTradeSslVerifyType())) {
                if (configManager.getTradeSslVerifyType().equals(SslMode.VERIFY.name()))
                    securityMode = SslMode.VERIFY;
                else if (configManager.getTradeSslVerifyType().equals(SslMode.PINNED.name()))
                    securityMode = SslMode.PINNED;
            }

            if (!StringUtils.isEmpty(configManager.getUrlMode()) && !"Default".equals(configManager.getUrlMode())) {

                // valueOf throws for a name that is not a UrlMode constant. The catch below
                // swallows it, but any SSL mode change made above stays in place.
                UrlMode customModeTemp = UrlMode.valueOf(configManager.getUrlMode());
                String customSettingsUrl = this.environmentUrls.get(customModeTemp);
                // Only CUSTOM is ever applied. A different mode is looked up and then dropped by
                // the check below, leaving environment unchanged. For CUSTOM, a saved settings URL
                // wins over the map entry, and without either one the override is skipped.
                if (customModeTemp == UrlMode.CUSTOM && !StringUtils.isEmpty(configManager.getSettingsURL()) && !"Default".equals(configManager.getSettingsURL()))
                    customSettingsUrl = configManager.getSettingsURL();

                if (StringUtils.isNotEmpty(customSettingsUrl) && (customModeTemp == UrlMode.CUSTOM)) {
                    if (this.environmentConfigs == null)
                        this.environmentConfigs = new HashMap<>();

                    // An existing CUSTOM TradeConfig is edited in place, otherwise a new one is
                    // created. Each field below is copied only when it is non-empty and not
                    // "Default", except the trade server key list, which only has to be non-empty.
                    TradeConfig tradeConfig = this.environmentConfigs.get(UrlMode.CUSTOM) != null ? this.environmentConfigs.get(UrlMode.CUSTOM) : TradeConfig.create();
                    if (!StringUtils.isEmpty(configManager.getDataURL()) && !"Default".equals(configManager.getDataURL()))
                        tradeConfig.put("dataURL", configManager.getDataURL());

                    if (!StringUtils.isEmpty(configManager.getTradeURL()) && !"Default".equals(configManager.getTradeURL()))
                        tradeConfig.put("tradeURL", configManager.getTradeURL());

                    if (!StringUtils.isEmpty(configManager.getTradeKey()) && !"Default".equals(configManager.getTradeKey()))
                        tradeConfig.put("tradeServerKey", configManager.getTradeKey());

                    if (!StringUtils.isNullOrEmpty(configManager.getTradeServerKeys()))
                        tradeConfig.setTradeServerKeys(configManager.getTradeServerKeys());

                    if (!StringUtils.isEmpty(configManager.getTraderId()) && !"Default".equals(configManager.getTraderId()))
                        tradeConfig.put("debugFirstBrokerId", configManager.getTraderId());

                    if (!StringUtils.isEmpty(configManager.getTraderWebLoginURL()) && !"Default".equals(configManager.getTraderWebLoginURL()))
                        tradeConfig.put("debugFirstBrokerWebLoginUrl", configManager.getTraderWebLoginURL());

                    // These maps are the ones the builder handed over, so the new CUSTOM entries
                    // are visible through any other reference to them.
                    this.environmentConfigs.put(customModeTemp, tradeConfig);
                    this.environmentUrls.put(customModeTemp, customSettingsUrl);
                    this.environment = customModeTemp;
                }
            }

        } catch (Exception e) {
            // Failures are only printed. Changes made before the failing step are kept.
            e.printStackTrace();
        }
    }

    public boolean isReady() {

        return ready;
    }

    public String getServerKey() {

        return serverKey;
    }

    public String getAppId() {

        return appId;
    }

    /**
     * Alias of getEnvironmentConfigs; it returns the live map, not a copy.
     */
    public Map<UrlMode, TradeConfig> getTradeConfigs() {
        return getEnvironmentConfigs();
    }

    public Map<UrlMode, TradeConfig> getEnvironmentConfigs() {

        return environmentConfigs;
    }

    public String getAppTitleValue() {

        return this.appTitle;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getPlatform() {

        return platform;
    }

    public String getBrokerId() {

        return brokerId;
    }

    public CheckStatus getCheckStatus() {

        return checkStatus;
    }

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public Map<UrlMode, String> getEnvironmentUrls() {

        return environmentUrls;
    }

    public String getDataUrl() {

        return dataUrl;
    }

    public String getTradeUrl() {

        return tradeUrl;
    }

    public SslMode getSecurityMode() {

        return securityMode;
    }

    public UrlMode getEnvironment() {

        return environment;
    }

    public boolean isLoaded() {

        return loaded;
    }

    public ServerConfig setLoaded(boolean loaded) {

        this.loaded = loaded;

        return this;
    }

    public ServerConfig setAppId(String appId) {

        this.appId = appId;

        return this;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    /** An expired trade session is logged out when the status service is bound. */
    public boolean isLogoutCheckEnabled() {
        return true;
    }

    public boolean isCacheEnabled() {

        return cacheEnabled;
    }

    public void setReady(boolean ready) {

        this.ready = ready;
    }

    public boolean isVerbose() {

        return verbose;
    }

    public boolean isProductionMode() {
        return productionMode;
    }

    /**
     * Without the system property, this returns the URL mapped to the active environment, which is
     * null when that mode has no entry.
     */
    public String getSettingsUrl() {
        // -Dapp.settings.url points a run on this machine at the stand-in server
        return System.getProperty("app.settings.url", environmentUrls.get(environment));
    }

    public Map<UrlMode, String> getSettingsUrls() {
        return environmentUrls;
    }

    public List<String> getPinnedUrls() {
        // Returns at most one entry, serverKey itself, and an empty list when serverKey is empty.
        return StringUtils.isEmpty(serverKey) ? Collections.<String>emptyList() : Collections.singletonList(serverKey);
    }
}
