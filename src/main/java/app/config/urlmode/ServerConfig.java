/*
 * Read-only holder for the data and trade server addresses, trade server keys and trader login
 * data. Values are fixed at construction and exposed only through getters.
 */
package app.config.urlmode;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    private String urlMode;
    private String dataUrl;
    private String settingsUrl;
    private String tradeUrl;
    private String tradeServerKey;
    private List<String> tradeServerKeys;
    private String traderId;
    private String traderWebLoginUrl;

    /**
     * Arguments are stored as given; only the key list gets a substitute when it is null.
     */
    public ServerConfig(String urlMode, String dataUrl,
                        String tradeUrl, String tradeServerKey,
                        List<String> tradeServerKeys, String traderId, String traderWebLoginUrl) {
        this.urlMode = urlMode;
        this.dataUrl = dataUrl;
        this.tradeUrl = tradeUrl;
        this.tradeServerKey = tradeServerKey;
        // A null key list is replaced by an empty list, so this field never holds null.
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

    public String getTradeServerKey() {
        return tradeServerKey;
    }

    /**
     * Returns the same traderId value as getTraderId; both broker accessors are aliases over the
     * single trader fields.
     */
    public String getFirstBrokerId() {
        return traderId;
    }

    public String getFirstBrokerWebLoginUrl() {
        return traderWebLoginUrl;
    }
}
