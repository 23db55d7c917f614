/*
 * JSON-serializable settings for one URL mode: the settings, data and trade endpoints, trade keys,
 * trader identity and SSL verification type. fromJSON fills the fields from an object, and toJSON
 * writes the same keys back, so toJSON output can be read again by fromJSON.
 */
package app.config.urlmode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class UrlModeConfig extends JsonModel{
    /**
     * All string fields start empty, and so does the key list, so an instance built with no
     * arguments returns empty values rather than null.
     */
    private String urlMode = "";
    private String settingsUrl = "";
    private String dataUrl = "";
    private String tradeUrl = "";
    private String tradeKey = "";
    private List<String> tradeServerKeys = new ArrayList<>();
    private String traderId = "";
    private String traderWebLoginUrl = "";
    private String tradeSslVerifyType = "";

    public UrlModeConfig(){
    }

    public String getDataURL() {
        return dataUrl;
    }

    public String getSettingsURL() {
        return settingsUrl;
    }

    public String getTradeKey() {
        return tradeKey;
    }

    public List<String> getTradeServerKeys() {
        return tradeServerKeys;
    }

    public String getTradeSslVerifyType() {
        return tradeSslVerifyType;
    }

    public String getTradeURL() {
        return tradeUrl;
    }

    public String getTraderId() {
        return traderId;
    }

    public String getTraderWebLoginURL() {
        return traderWebLoginUrl;
    }

    public String getUrlMode() {
        return urlMode;
    }

    public UrlModeConfig(String urlMode, String settingsUrl, String dataUrl,
                         String tradeUrl, String tradeKey, List<String> tradeServerKeys, String traderId,
                         String traderWebLoginUrl, String tradeSslVerifyType) {
        this.settingsUrl = settingsUrl;
        this.urlMode = urlMode;
        this.dataUrl = dataUrl;
        this.tradeUrl = tradeUrl;
        this.tradeKey = tradeKey;
        // A null key list is replaced with a new empty one. A non-null list is kept by reference,
        // so later fromJSON calls add to the caller's list.
        this.tradeServerKeys = tradeServerKeys != null ? tradeServerKeys : new ArrayList<String>();
        this.traderId = traderId;
        this.traderWebLoginUrl = traderWebLoginUrl;
        this.tradeSslVerifyType = tradeSslVerifyType;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        urlMode = json.getString("urlMode");
        settingsUrl = json.getString("settingsURL");
        dataUrl = json.getString("dataURL");
        tradeUrl = json.getString("tradeURL");
        tradeKey = json.getString("tradeKey");

        // The key array is optional. Its entries are added to the list already held, so an absent
        // array keeps the current keys and parsing a second time appends to them.
        JSONArray tradeServerKeysJson = json.optJSONArray("tradeServerKeys");
        if (tradeServerKeysJson != null) {
            for (int i = 0; i < tradeServerKeysJson.length(); i++) {
                tradeServerKeys.add(tradeServerKeysJson.getString(i));
            }
        }

        traderId = json.getString("traderId");
        tradeSslVerifyType = json.getString("tradeSslVerifyType");
        traderWebLoginUrl = json.getString("traderWebLoginURL");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("urlMode", urlMode);
        json.put("settingsURL", settingsUrl);
        json.put("dataURL", dataUrl);
        json.put("tradeURL", tradeUrl);
        json.put("tradeKey", tradeKey);
        // The list is written as a JSON array, which is empty when there are no keys.
        json.put("tradeServerKeys", new JSONArray(tradeServerKeys));
        json.put("traderId", traderId);
        json.put("tradeSslVerifyType", tradeSslVerifyType);
        json.put("traderWebLoginURL", traderWebLoginUrl);

        return json;
    }

}
