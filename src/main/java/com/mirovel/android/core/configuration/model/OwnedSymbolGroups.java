/*
 * Keeps an owner id together with an ordered collection of symbol groups indexed by name. It moves
 * this data to and from JSON holding "ownerId" and "list", either directly or wrapped in a
 * JsonWrapper for the stringify format. Factories create it either with no groups or with one
 * group seeded from a default symbol collection.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collections.IndexedList;
import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public class OwnedSymbolGroups implements JsonSerializable, Serializable2 {

    private IndexedList<SymbolGroup> symbolGroups;
    private String ownerId;

    protected OwnedSymbolGroups() {
        this.ownerId = "";
        this.symbolGroups = new IndexedList<SymbolGroup>(SymbolGroup.EMPTY);
    }

    /**
     * The new owner holds exactly one group, named groupName, containing every symbol of
     * defaultSymbols, or none when that is null.
     */
    public static OwnedSymbolGroups createWithSymbols(String ownerId, String groupName, SymbolCollection defaultSymbols) {
        OwnedSymbolGroups symbolGroups = new OwnedSymbolGroups();
        symbolGroups.ownerId = ownerId;
        symbolGroups.symbolGroups.add(SymbolGroup.createWithSymbols(groupName, defaultSymbols));
        return symbolGroups;
    }

    public static OwnedSymbolGroups createEmpty(String ownerId) {
        OwnedSymbolGroups symbolGroups = new OwnedSymbolGroups();
        symbolGroups.ownerId = ownerId;
        return symbolGroups;
    }

    public void addGroup(SymbolGroup symbolGroup) {
        symbolGroups.add(symbolGroup);
    }

    // Falls back to the first group for an out-of-range index.
    public SymbolGroup getGroup(int index) {
        // Example: with three groups, index 3 or -1 returns the group at position 0, while index 2
        // returns the last group.
        if (index < 0 || index >= getGroupCount()) {
            return  symbolGroups.getAt(0);
        }

        return symbolGroups.getAt(index);
    }

    /**
     * SymbolGroup's index is its name, so this looks a group up by the name it was created or
     * parsed with.
     */
    public SymbolGroup getGroupByName(String groupName) {
        return symbolGroups.getByKey(groupName);
    }

    public SymbolGroup getFirstGroup() {
        return symbolGroups.getAt(0);
    }

    public List<SymbolGroup> getGroups() {
        return symbolGroups.getItems();
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getGroupCount() {
        return symbolGroups.size();
    }

    /**
     * Both ownerId and "list" are required; parsed groups are appended after any groups already
     * held rather than replacing them.
     */
    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        ownerId = json.getString("ownerId");
        JSONArray jsonGroup = json.getJSONArray("list");
        for (int i = 0; i < jsonGroup.length(); i++) {
            symbolGroups.add(SymbolGroup.createFromJSON(jsonGroup.getJSONObject(i)));
        }
    }

    /**
     * Parses the wrapper's data string as JSON and passes it to fromJSON, so it accepts what
     * writeToStringify produces.
     */
    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException {
        fromJSON(new JSONObject(jsonWrapper.getData()));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ownerId", ownerId);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < symbolGroups.size(); i++) {
            jsonArray.put(symbolGroups.getAt(i).toJSON());
        }
        json.put("list", jsonArray);
        return json;
    }

    /**
     * Wraps the toJSON text with type JSON and 0 as the second argument.
     */
    @Override
    public JsonWrapper writeToStringify() throws JSONException {
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }

}
