/*
 * Resolves server addresses, keys and credentials for the running environment. Every named value
 * goes through getConfigValue. That method first lets the selected trader override the trade URL
 * and server key. After that, RELEASE reads the stored connection URLs before the built-in
 * per-environment map, and other environments read them in the reverse order. Trade server key
 * lists follow the same order in getTradeDefinitionKeys, and many public getters are plain aliases
 * that forward to these lookups.
 */
package app.config;

import app.network.SslMode;
import app.security.CredentialDecoder;
import app.storage.PreferenceStore;
import app.util.StringUtils;

import com.mirovel.android.core.configuration.model.UrlMode;
import com.mirovel.android.core.configuration.model.TradeConfig;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerUrls {
    /**
     * Selects both the broker name and the built-in TradeConfig entry, and decides which source
     * wins in each lookup.
     */
    private UrlMode environment;
    private Map<UrlMode, String> brokerNames;
    private Map<UrlMode, TradeConfig> urlsByEnvironment;
    private PreferenceStore store;
    private SslMode webService;
    private AppInfo appInfo;
    /**
     * Gives access to the selected trader, whose values take priority over both configuration
     * sources.
     */
    private TradeSessionStore tradeSession;
    private boolean preferRemote;
    private List<String> topics;


    public ServerUrls(PreferenceStore store, UrlMode environment, Map<UrlMode, String> brokerNames, Map<UrlMode, TradeConfig> urlsByEnvironment, SslMode webService, AppInfo appInfo, TradeSessionStore tradeSession, boolean preferRemote) {
        this.environment = environment;
        this.brokerNames = brokerNames;
        this.urlsByEnvironment = urlsByEnvironment;
        this.store = store;
        this.webService = webService;
        this.appInfo = appInfo;
        this.tradeSession = tradeSession;
        this.preferRemote = preferRemote;
    }

    public static ServerUrls create(PreferenceStore store, UrlMode environment, Map<UrlMode, String> brokerNames, Map<UrlMode, TradeConfig> urlsByEnvironment, SslMode webService, AppInfo appInfo, TradeSessionStore tradeSession, boolean preferRemote) {
        return new ServerUrls(store, environment, brokerNames, urlsByEnvironment, webService, appInfo, tradeSession, preferRemote);
    }

    public String getAlertApiCode() {
        return this.getConfigValue("alertApicode");
    }

    public String getAlertAuth() {
        // The configured value is passed through CredentialDecoder before it is returned;
        // getCloudAuth does the same.
        return CredentialDecoder.decode(this.getConfigValue("alertAuth"));
    }

    public List<String> getTradeServerKeys() {
        List<String> tradeServers = new ArrayList<>();
        if (!this.getTradeDefinitionKeys().isEmpty()) {
            // Definition keys come first and the single tradeServerKey is appended after them,
            // with no duplicate check: keys [A, B] with tradeServerKey C give [A, B, C], and with
            // tradeServerKey A give [A, B, A].
            tradeServers.addAll(this.getTradeDefinitionKeys());
        }

        if (!StringUtils.isEmpty(this.getConfigValue("tradeServerKey"))) {
            tradeServers.add(this.getConfigValue("tradeServerKey"));
        }
        return tradeServers;
    }

    public String getCloudAuth() {
        return CredentialDecoder.decode(this.getConfigValue("cloudAuth"));
    }

    public String getCloudUrl() {
        return this.getConfigValue("cloudURL");
    }

    public String getDataUrl() {
        return this.getConfigValue("dataURL");
    }

    public String getDebugFirstBrokerId() {
        // Outside a debuggable build these debug values are replaced by an empty string, whatever
        // the configuration holds.
        if (this.appInfo.isDebuggable()) {
            return this.getConfigValue("debugFirstBrokerId");
        }
        return "";

    }

    public String getDebugFirstBrokerWebLoginUrl() {
        if (this.appInfo.isDebuggable()) {
            return this.getConfigValue("debugFirstBrokerWebLoginUrl");
        }
        return "";
    }

    public String getRegisterUrl() {
        return this.getConfigValue("registerURL");
    }

    public String getAlertUrl() {
        String alertURLFcm = this.getConfigValue("alertURLFCM");
        // The FCM alert URL wins when it is non-empty; a null or empty value falls back to the
        // plain alert URL.
        return alertURLFcm == null || alertURLFcm.isEmpty() ? this.getConfigValue("alertURL") : alertURLFcm;
    }

    public List<String> getTopics() {
        return this.topics;
    }

    public String getBrokerName() {
        // Returns null when the map has no entry for the current environment.
        return this.brokerNames.get(this.environment);
    }

    public String getSpkUrl() {
        return this.getConfigValue("mirovelSPKURL");
    }

    public TradeConfig getConnectionUrls() {
        TradeConfig connectionUrls;
        if (this.preferRemote) {
            connectionUrls = this.store.get(TradeConfig.class, "SP_CONNECTION_URLS");
        } else {
            connectionUrls = this.store.get(TradeConfig.class, "SP_CONNECTION_URLS");
        }

        // Never returns null: with nothing stored, an empty TradeConfig from TradeConfig.create is
        // returned, so callers can call getValue on the result without a check.
        if (connectionUrls == null) connectionUrls = TradeConfig.create();
        return connectionUrls;
    }

    public SslMode getWebService() {
        return this.webService;
    }

    public List<String> getTradeDefinitionKeys() {
        if (!TraderDefinition.isNullOrEmpty(this.tradeSession.getSelectedTrader()) &&
                !this.tradeSession.getSelectedTrader().getTradeServerKeys().isEmpty() &&
                !this.tradeSession.getSelectedTrader().hasTradeServerKeys()) {
            // When the selected trader passes all three checks, its own key list is returned and
            // neither configuration source is consulted.
            return this.tradeSession.getSelectedTrader().getTradeServerKeys();
        }
        // release prefers the stored connection URLs, other environments prefer their own defaults
        List<String> tradeServerKeys;
        if (this.environment == UrlMode.RELEASE) {
            tradeServerKeys = this.getConnectionUrls().getTradeServerKeys();
            // In RELEASE the stored list is used first; a null or empty one falls back to the
            // built-in entry, or to an empty list when the map has no entry for RELEASE.
            if (tradeServerKeys == null || tradeServerKeys.isEmpty()) {
                if(this.urlsByEnvironment.get(this.environment) != null) {
                    tradeServerKeys = this.urlsByEnvironment.get(this.environment).getTradeServerKeys();
                } else {
                    tradeServerKeys = new ArrayList<>();
                }
            }
        } else {
            if(this.urlsByEnvironment.get(this.environment) != null) {
                tradeServerKeys = this.urlsByEnvironment.get(this.environment).getTradeServerKeys();
            } else {
                tradeServerKeys = new ArrayList<>();
            }

            // Other environments fall back to the stored connection URLs only when their built-in
            // list is null or empty.
            if (tradeServerKeys == null || tradeServerKeys.isEmpty()) {
                tradeServerKeys = this.getConnectionUrls().getTradeServerKeys();
            }
        }
        // A null from either source becomes an empty list, so callers never receive null.
        return tradeServerKeys == null ? new ArrayList<String>() : tradeServerKeys;
    }

    public String getTradeUrl() {
        return this.getConfigValue("tradeURL");
    }

    public String getConfigValue(String key) {
        // the selected trader may override the trade URL and server key
        if ("tradeURL".equals(key) && !TraderDefinition.isNullOrEmpty(this.tradeSession.getSelectedTrader()) && StringUtils.isNotEmpty(this.tradeSession.getSelectedTrader().getTradeURL())) {
            // A non-empty trade URL on the selected trader is returned before either configuration
            // source is read; the server key check that follows works the same way.
            return this.tradeSession.getSelectedTrader().getTradeURL();
        }
        if ("tradeServerKey".equals(key) && !TraderDefinition.isNullOrEmpty(this.tradeSession.getSelectedTrader()) && StringUtils.isNotEmpty(this.tradeSession.getSelectedTrader().getTradeServerKey())) {
            return this.tradeSession.getSelectedTrader().getTradeServerKey();
        }
        if (this.environment == UrlMode.RELEASE) {
            String value = this.getConnectionUrls().getValue(key);
            if (StringUtils.isEmpty(value)) {
                // Example: in RELEASE, when the stored cloudURL is empty and a built-in cloudURL
                // is set, the built-in value is returned; when the map has no RELEASE entry, the
                // result is an empty string.
                value = this.urlsByEnvironment.get(this.environment) != null ? this.urlsByEnvironment.get(this.environment).getValue(key) : "";
            }
            return value;
        } else {
            String value = this.urlsByEnvironment.get(this.environment) != null ? this.urlsByEnvironment.get(this.environment).getValue(key) : "";
            if (StringUtils.isEmpty(value)) {
                // This is the reverse order: an empty built-in value, including the case where the
                // map lacks this environment, falls back to the stored connection URLs.
                value = this.getConnectionUrls().getValue(key);
            }
            return value;
        }
    }

    public String getVertxUrl() {
        // A null or empty value, or the text null in any letter case, counts as unset and falls
        // back to the data URL.
        if (this.getConfigValue("vertxURL") == null || this.getConfigValue("vertxURL").isEmpty() || this.getConfigValue("vertxURL").equalsIgnoreCase("null")) {
            return this.getDataUrl();
        } else {
            return this.getConfigValue("vertxURL");
        }
    }

    public String getBaseUrl() {
        // Like the getters that follow, this only forwards to another lookup, so several different
        // names lead to the same value.
        return this.getDataUrl();
    }

    public String getMobileUrl() {
        return this.getDataUrl();
    }

    public String getMobileBaseUrl() {
        return this.getDataUrl();
    }

    public String getServerUrl() {
        return this.getCloudUrl();
    }

    public String getUrl() {
        return this.getTradeUrl();
    }

    public SslMode getSslMode() {
        return this.getWebService();
    }

    public List<String> getServerKeys() {
        return this.getTradeDefinitionKeys();
    }

    public List<String> getTradeParams() {
        return this.getTradeDefinitionKeys();
    }

    public String getString(String key) {
        return this.getConfigValue(key);
    }

    public String getValue(String key) {
        return this.getConfigValue(key);
    }
}
