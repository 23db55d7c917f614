package app.config.urlmode;

import java.util.ArrayList;
import java.util.List;

/**
 * A null key list becomes an empty list, so the keys are never null.
 */
public class ServerConfig {

    private String urlMode;
    private String dataUrl;
    private String settingsUrl;
    private String tradeUrl;
    private List<String> tradeServerKeys;
    private String traderId;
    private String traderWebLoginUrl;

    public ServerConfig(String urlMode, String dataUrl,
                        String settingsUrl, String tradeUrl,
                        List<String> tradeServerKeys, String traderId, String traderWebLoginUrl) {
        this.urlMode = urlMode;
        this.dataUrl = dataUrl;
        this.settingsUrl = settingsUrl;
        this.tradeUrl = tradeUrl;
        this.tradeServerKeys = tradeServerKeys != null ? tradeServerKeys : new ArrayList<String>();
        this.traderId = traderId;
        this.traderWebLoginUrl = traderWebLoginUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getTraderId() {
        return traderId;
    }

    public String getTraderWebLoginUrl() {
        return traderWebLoginUrl;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public String getSettingsUrl() {
        return settingsUrl;
    }
}
