/*
 * Holds one routing record made of a brand string and a routing type string, read from and written
 * to the JSON keys brd and rty.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;
import logging.Logger;

public class RoutingEntry extends JsonModel {

    private String brand = "";

    private String routingType = "";

    /**
     * Never throws. A failure, such as a null argument, is logged and an entry is still returned,
     * keeping the empty-string defaults.
     */
    public static RoutingEntry parse(JSONObject json) {
        RoutingEntry routingEntry = new RoutingEntry();
        try {
            routingEntry.fromJSON(json);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return routingEntry;
    }

    @Override
    public void fromJSON(JSONObject json) {
        // optString yields an empty string for a missing key, so absent fields read as empty
        // rather than null.
        brand = json.optString("brd");
        routingType = json.optString("rty");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("brd", brand);
        jsonObject.put("rty", routingType);
        return jsonObject;
    }
}
