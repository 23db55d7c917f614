/*
 * Describes one trader entry: its ids, display name, icon addresses, web-login settings and trade
 * server keys. Instances come from fromJSON, through createFromJSON, or from the create factory,
 * and toJSON writes the same keys back. fromJSON derives isWebLogin and webLoginKey instead of
 * reading them as they are. When its flag is set and the URL mode allows debugging, createFromJSON
 * may then replace id and webLoginUrl with values from the MirovelCore service. isEmpty is the
 * shared test for a missing entry.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import core.MirovelCore;
import json.JsonSerializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;
import app.util.StringUtils;

/**
 * Parceler handles this class through TraderDefinitionBasic$$Parcelable, which reads and writes
 * these protected fields directly in a fixed order, so a field added here also needs matching
 * lines in both its write and its read.
 */
@Parcel
public class TraderDefinitionBasic implements JsonSerializable {

    protected String id;
    protected String secondaryId;
    protected String name;
    protected String iconURL;
    protected String listIconURL;
    protected boolean isWebLogin;
    protected String webLoginUrl;
    protected String webLoginKey;
    protected String tradeURL;
    protected String tradeServerKey;
    protected List<String> tradeServerKeys;
    protected boolean checkRootBeforeLogin;
    protected boolean useAuthLogin;

    /**
     * Shared instance that isEmpty compares by reference; it holds the values set by the
     * no-argument constructor.
     */
    public static TraderDefinitionBasic EMPTY = new TraderDefinitionBasic();

    public static TraderDefinitionBasic create(String id, String secondaryId, String name, String iconURL, String listIconURL,
                                               boolean isWebLogin, String webLoginUrl, String tradeURL, String tradeServerKey, List<String> tradeServerKeys, boolean checkRootBeforeLogin, boolean useAuthLogin) {
        return new TraderDefinitionBasic(id, secondaryId, name, iconURL,listIconURL, isWebLogin, webLoginUrl, tradeURL, tradeServerKey, tradeServerKeys, checkRootBeforeLogin, useAuthLogin);
    }

    public static TraderDefinitionBasic createFromJSON(JSONObject json, boolean isWebApiPluginEnabled) throws JSONException{
        TraderDefinitionBasic definition = new TraderDefinitionBasic();
        definition.fromJSON(json);

        // Both replacements run after fromJSON, so isWebLogin and webLoginKey stay derived from
        // the JSON values, not from the replaced id or URL; an empty debug value leaves the parsed
        // value in place.
        if(isWebApiPluginEnabled) {
            //Ayar açıksa id ve web login adresi, tanımlı olduklarında yapılandırmadaki değerlerle değiştirilir
            if (MirovelCore.getUrlMode().allowsDebuggable()) {
                String traderId = MirovelCore.getServiceJ().getDebugFirstBrokerId();
                if (!StringUtils.isEmpty(traderId)) {
                    definition.id = traderId;
                }
            }

            if (MirovelCore.getUrlMode().allowsDebuggable()) {
                String webLoginUrl = MirovelCore.getServiceJ().getDebugFirstBrokerWebLoginUrl();
                if (!StringUtils.isEmpty(webLoginUrl)) {
                    definition.webLoginUrl = webLoginUrl;
                }
            }
        }
        return definition;
    }

    /**
     * True for null, for the EMPTY instance itself, or for any instance whose id is null or has
     * length 0, so a default-constructed instance counts as empty.
     */
    public static boolean isEmpty(TraderDefinitionBasic definition) {
        return (definition == null || definition == EMPTY || definition.getId() == null || definition.getId().length() == 0);
    }

    protected TraderDefinitionBasic(String traderId, String traderIdSecondaryId, String traderIdName, String iconURL, String listIconURL,
                                    boolean isWebLoginDefinition, String webLoginDefinitionUrl, String tradeURL, String tradeServerKey, List<String> tradeServerKeys, boolean checkRootBeforeLogin, boolean useAuthLogin) {
        this.id = traderId;
        this.secondaryId = traderIdSecondaryId;
        this.name = traderIdName;
        this.iconURL = iconURL;
        this.listIconURL = listIconURL;
        this.isWebLogin = isWebLoginDefinition;
        this.webLoginUrl = webLoginDefinitionUrl;
        this.tradeURL = tradeURL;
        this.tradeServerKey = tradeServerKey;

        // A supplied list is kept as the same reference, so later changes by the caller show here,
        // and null becomes a new empty list. webLoginKey is not assigned in this constructor and
        // stays null.
        if (tradeServerKeys != null) {
            this.tradeServerKeys = tradeServerKeys;
        } else {
            this.tradeServerKeys = new ArrayList<String>();
        }
        this.checkRootBeforeLogin = checkRootBeforeLogin;
        this.useAuthLogin = useAuthLogin;
    }

    protected TraderDefinitionBasic() {
        this.id = "";this.secondaryId = "";this.name = "";this.iconURL = "";this.listIconURL = "";this.isWebLogin = false;this.webLoginUrl = "";this.webLoginKey = "";this.tradeURL = "";this.tradeServerKey = "";this.tradeServerKeys = new ArrayList<String>();
        this.checkRootBeforeLogin = false;
        this.useAuthLogin = false;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // id and desc are read with getString and throw JSONException when missing; every other
        // key falls back to an empty string, false or 0.
        this.id = json.getString("id");
        this.secondaryId = json.optString("idn", "");
        this.name = json.getString("desc");
        this.iconURL = json.optString("banner", "");
        this.listIconURL = json.optString("listIcon", "");
        this.webLoginUrl = json.optString("webLoginURL", "");
        this.tradeURL = json.optString("tradeURL", "");
        this.tradeServerKey = json.optString("tradeServerKey", "");
        JSONArray tradeServerKeys = json.optJSONArray("tradeServerKeys");
        // Keys are appended to the list already held, which is empty for an instance made by the
        // no-argument constructor, as in createFromJSON.
        if (tradeServerKeys != null) {
            for (int index = 0; index < tradeServerKeys.length(); index++) {
                this.tradeServerKeys.add(tradeServerKeys.getString(index));
            }
        }
        // Only the number 1 counts as true; 0, 2 or a missing key give false.
        this.checkRootBeforeLogin = json.optInt("checkRootBeforeLogin", 0) == 1;
        this.useAuthLogin = json.optBoolean("useAuthLogin", false);
        //Web login key degeri, yoksa id alanı kullanılır.
        this.webLoginKey = StringUtils.isNotEmpty(json.optString("webLoginKey", "")) ? json.optString("webLoginKey") : this.id;
        // isWebLogin is never read from JSON: a non-empty webLoginURL turns it on, and an empty or
        // missing one turns it off.
        this.isWebLogin = this.webLoginUrl.length() != 0;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getId() {
        return id;
    }

    public String getListIconURL() {
        return listIconURL;
    }

    public String getName() {
        return name;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getTradeServerKey() {
        return tradeServerKey;
    }

    public List<String> getTradeServerKeys() {
        return tradeServerKeys;
    }

    public String getTradeURL() {
        return tradeURL;
    }

    public String getWebLoginKey() {
        return webLoginKey;
    }

    public String getWebLoginUrl() {
        return webLoginUrl;
    }

    public boolean isCheckRootBeforeLogin() {
        return checkRootBeforeLogin;
    }

    public boolean isUseAuthLogin() {
        return useAuthLogin;
    }

    public boolean isWebLogin() {
        return isWebLogin;
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("id", this.id);
        object.put("idn", this.secondaryId);
        object.put("desc", this.name);
        object.put("banner", this.iconURL);
        object.put("listIcon", this.listIconURL);
        object.put("webLoginURL", this.webLoginUrl);
        object.put("webLoginKey", this.webLoginKey);
        object.put("tradeURL", this.tradeURL);
        object.put("tradeServerKey", this.tradeServerKey);
        // The key list is written as a JSON array, which fromJSON reads back through optJSONArray.
        object.put("tradeServerKeys", new JSONArray(this.tradeServerKeys));
        // Written as 1 or 0 to match the integer check in fromJSON. isWebLogin has no key of its
        // own and is derived again from webLoginURL when the object is read.
        object.put("checkRootBeforeLogin", this.checkRootBeforeLogin ? 1 : 0);
        object.put("useAuthLogin", useAuthLogin);
        return object;
    }

}
