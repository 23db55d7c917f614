/*
 * An ArrayList of login steps that fills itself from a JSON array, one step per element in order,
 * and writes each step's JSON back in the same order.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArraySerializable;

public class TraderLoginStepList extends ArrayList<TraderLoginStep> implements JsonArraySerializable {

    public static TraderLoginStepList createFromJSON(JSONArray jsonArray) throws JSONException {
        TraderLoginStepList traderLoginStepList = new TraderLoginStepList();
        traderLoginStepList.fromJSON(jsonArray);
        return traderLoginStepList;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {

        // Appends without clearing, so calling fromJSON on a filled list adds the new steps after
        // the old ones.
        for (int i = 0; i < jsonArray.length(); i++) {
            add(TraderLoginStep.createFromJSON(jsonArray.getJSONObject(i)));
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < size(); i++) {
            jsonArray.put(get(i).toJSON());
        }
        return jsonArray;
    }
}
