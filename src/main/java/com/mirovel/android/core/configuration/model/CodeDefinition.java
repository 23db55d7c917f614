/*
 * Holds one code-to-definition entry with an optional icon, parsed from and written back to a JSON
 * object keyed "cod", "def" and "icon"; EMPTY is a ready-made blank entry whose strings are all
 * "".
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class CodeDefinition extends JsonModel {

    public static final CodeDefinition EMPTY = new CodeDefinition("", "", "", "");

    private String code;
    private String definition;
    private String extraOne;
    private String extraTwo;
    private String icon;

    private CodeDefinition() {
        this.code = "";
        this.definition = "";
        this.extraOne = "";
        this.extraTwo = "";
        this.icon = "";
    }

    /**
     * Builds a blank instance and then fills it, so a missing "cod" or "def" throws JSONException
     * before any entry is returned.
     */
    public static CodeDefinition createFromJSON(JSONObject json) throws JSONException {
        CodeDefinition codeDefinition = new CodeDefinition();
        codeDefinition.fromJSON(json);
        return codeDefinition;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        code = (json.getString("cod"));
        definition = (json.getString("def"));
        // optString turns an absent "icon" into an empty string instead of an error.
        icon = (json.optString("icon"));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Writes only the three keys that fromJSON reads, so extraOne and extraTwo do not survive
        // a JSON round trip.
        return new JSONObject()
                .put("cod", code)
                .put("def", definition)
                .put("icon", icon);
    }

    private CodeDefinition(String code, String definition, String extraOne, String extraTwo) {
        this(code, definition, extraOne, extraTwo, "");
    }

    private CodeDefinition(String code, String definition, String extraOne, String extraTwo, String icon) {
        this.code = code;
        this.definition = definition;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.icon = icon;
    }

}
