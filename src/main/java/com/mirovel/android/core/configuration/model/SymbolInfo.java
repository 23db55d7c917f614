/*
 * Holds six text fields describing one symbol, filled from a JSONObject by create or fromJSON and
 * written back by toJSON under the same keys. Every field starts as "" and fromJSON substitutes ""
 * for any missing key, so the fields are never null.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;
import app.util.StringUtils;

public class SymbolInfo implements JsonSerializable {
    /**
     * A shared instance whose fields all stay "", so its getDisplayName also returns "".
     */
    public static final SymbolInfo EMPTY = new SymbolInfo();

    protected SymbolInfo() {
    }

    public static SymbolInfo create(JSONObject jsonObject) {
        SymbolInfo instance = new SymbolInfo();
        instance.fromJSON(jsonObject);
        return instance;
    }

    private String description = "";
    private String code = "";
    private String legacyCode = "";
    private String name = "";
    private String type = "";
    private String shortName = "";

    public String getCode() {
        return code;
    }

    public String getLegacyCode() {
        return legacyCode;
    }

    /**
     * Falls back to name only when shortName is empty; for example, shortName "" with name "Alpha"
     * gives "Alpha", while shortName "A" gives "A".
     */
    public String getDisplayName()
    {
        if (StringUtils.isEmpty(shortName))
            return name;
        else
            return shortName;
    }

    @Override
    public void fromJSON(JSONObject jsonData) {
        description = jsonData.optString("description", "");
        type = jsonData.optString("type", "");
        name = jsonData.optString("name", "");
        code = jsonData.optString("code", "");
        legacyCode = jsonData.optString("legacyCode", "");
        shortName = jsonData.optString("shortName", "");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("description", description);
        jsonObject.put("type", type);
        jsonObject.put("code", code);
        jsonObject.put("legacyCode", legacyCode);
        jsonObject.put("name", name);
        jsonObject.put("shortName",shortName);
        return jsonObject;
    }
}
