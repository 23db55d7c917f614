/*
 * Holds a trader id and a map of login info, which TradeSession uses for emptiness checks,
 * username lookup and XML request fragments. create copies a given map, and parse fills one from
 * JSON. toJSON passes every value through CryptoUtils.encrypt and sets KEY_IS_ENCRYPTED. fromJSON
 * calls decrypt on each value when that flag is true.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import core.MirovelCore;
import crypto.CryptoUtils;
import json.JsonModel;
import query.QueryParams;

public class TradeUserLoginParameters extends JsonModel {


    private String traderId;
    private Map<String, String> userInfo = new HashMap<>();

    /**
     * Nullable
     */
    public static TradeUserLoginParameters parse(JSONObject jsonObject) throws JSONException {
        // A null object yields an instance with no trader id and an empty map, which isEmpty
        // reports as empty.
        TradeUserLoginParameters parameters = new TradeUserLoginParameters();
        parameters.fromJSON(jsonObject);
        return parameters;
    }

    public static TradeUserLoginParameters create(final String traderId, final Map<String, String> userInfo) {
        TradeUserLoginParameters parameters = new TradeUserLoginParameters();
        parameters.traderId = traderId;
        // putAll copies the entries, so later changes to the caller's map do not reach this
        // instance.
        parameters.userInfo.putAll(userInfo);
        return parameters;
    }

    protected TradeUserLoginParameters() {

    }

    public String getInfo(String key) {
        return userInfo.get(key);
    }

    /**
     * Only the map is cleared; traderId is kept.
     */
    public void clear() {
        userInfo.clear();
    }

    /**
     * Each non-empty value becomes an element named after its key, its value XML-escaped; order
     * follows HashMap iteration.
     */
    public String toXmlString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : userInfo.entrySet()) {
            if (!StringUtils.isNullOrEmpty(entry.getValue())) {
                builder.append(QueryParams.xmlElement(entry.getKey(), entry.getValue()));
            }
        }
        return builder.toString();
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        if (json != null) {
            // getString and getJSONObject throw JSONException when traderId or tradeUserInfo is
            // missing.
            traderId = json.getString("traderId");
            JSONObject infoJSON = json.getJSONObject("tradeUserInfo");
            // Entries are added to the existing map without clearing it first.
            Iterator<String> iterator = infoJSON.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // One flag in the same object governs decryption for every key, and data without
                // the flag is read as plain text.
                if (infoJSON.optBoolean("KEY_IS_ENCRYPTED", false)) {
                    userInfo.put(key, CryptoUtils.decrypt(MirovelCore.getCoreModule(), infoJSON.getString(key)));
                } else {
                    userInfo.put(key, infoJSON.getString(key));
                }
            }
        }
    }

    public boolean isEmpty() {
        return userInfo.isEmpty();
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("traderId", traderId);
        JSONObject info = new JSONObject();
        // The flag is always written as true, so data produced here takes the decrypting branch of
        // fromJSON.
        info.put("KEY_IS_ENCRYPTED", true);
        Set<String> keys = userInfo.keySet();
        for (String key : keys) {
            info.put(key, CryptoUtils.encrypt(MirovelCore.getCoreModule(), userInfo.get(key)));
        }
        json.put("tradeUserInfo", info);
        return json;
    }

    @Override
    public String toString() {
        return "";
    }
}
