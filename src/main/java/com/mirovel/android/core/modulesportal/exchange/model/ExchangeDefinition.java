/*
 * Holds an exchange's code and description, both defaulting to "". It is built empty or from a
 * JSON object whose "name" and "def" keys fill the two fields, and optString leaves "" for an
 * absent key.
 */
package com.mirovel.android.core.modulesportal.exchange.model;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ExchangeDefinition {

    protected String code = "";
    protected String description = "";

    protected ExchangeDefinition() {
    }

    public static ExchangeDefinition createEmpty() {
        return new ExchangeDefinition();
    }

    public static ExchangeDefinition createFromJSON(JSONObject json) {

        final ExchangeDefinition m = new ExchangeDefinition();
        m.code = json.optString("name");
        m.description = json.optString("def");
        return m;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
