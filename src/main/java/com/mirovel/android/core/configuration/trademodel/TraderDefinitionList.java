/*
 * Holds an ordered list of trader definitions read from a JSON array, one entry per element, and
 * writes them back as an array of each entry's toJSON output. Instances come only from
 * createFromJSON, and readFromStringify and writeToStringify carry the array text through a
 * JsonWrapper.
 */
package com.mirovel.android.core.configuration.trademodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collections.DefaultArrayList;
import json.JsonArraySerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class TraderDefinitionList implements JsonArraySerializable, Serializable2 {
    /**
     * Every fromJSON call swaps this initial list for a plain ArrayList, so index lookups on an
     * instance from createFromJSON follow ArrayList rules.
     */
    private List<TraderDefinitionBasic> traderDefinitions = new DefaultArrayList<>(TraderDefinitionBasic.EMPTY);

    private TraderDefinitionList() {
    }

    public static TraderDefinitionList createFromJSON(JSONArray jsonArray) throws JSONException {
        TraderDefinitionList traderDefinitionDataList = new TraderDefinitionList();
        traderDefinitionDataList.fromJSON(jsonArray);
        return traderDefinitionDataList;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        // Starting a new list drops earlier entries, so a second read replaces rather than
        // appends; an element that is not an object makes getJSONObject throw, leaving only the
        // entries built so far.
        traderDefinitions = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Eğerki ilk trader geliyorsa ve default id değeri varsa default value ekle
            TraderDefinitionBasic traderDefinition = TraderDefinitionBasic.createFromJSON(jsonArray.getJSONObject(i), i == 0);
            traderDefinitions.add(traderDefinition);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1, for example index 3
     * in a list of three.
     */
    public TraderDefinitionBasic getTraderDefinition(int index) {
        return this.traderDefinitions.get(index);
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonWrapper.getJson());
        fromJSON(jsonArray);
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int index = 0; index < this.traderDefinitions.size(); index++) {
            TraderDefinitionBasic def = this.traderDefinitions.get(index);
            JSONObject jsonObject = def.toJSON();
            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        JsonWrapper jsonWrapper = JsonWrapper.create(JsonType.ARRAY, 0, toJSON().toString());
        return jsonWrapper;
    }

}
