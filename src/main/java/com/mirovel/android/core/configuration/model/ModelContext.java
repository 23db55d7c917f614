/*
 * Describes one detail group: the group names it applies to, an ordered list of detail columns,
 * and optional data-list and struct-list columns kept under a "serialv" object. Each lookup finds
 * a column by key and returns its value together with its 1-based position in the list that holds
 * it. Parsing appends to the existing lists, and writing emits "serialv" only when one of its two
 * lists has entries.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class ModelContext extends JsonModel {

    /**
     * Pairs a column's value with its 1-based place in the list where it was found; instances are
     * built only through of.
     */
    public static class KeyPosition {
        private String value;
        private int position;

        private KeyPosition(String value, int position) {
            this.value = value;
            this.position = position;
        }

        public static KeyPosition of(String key, int position) {
            return new KeyPosition(key, position);
        }

        public String getValue() {
            return value;
        }

        public int getPosition() {
            return position;
        }
    }

    private List<String> groups = new ArrayList<String>();
    private List<ColumnItem> details = new ArrayList<ColumnItem>();
    private List<ColumnItem> dataList = new ArrayList<ColumnItem>();
    private List<ColumnItem> structList = new ArrayList<ColumnItem>();

    protected ModelContext() {
    }

    public static ModelContext createFromJSON(JSONObject json) throws JSONException {
        ModelContext context = new ModelContext();
        context.fromJSON(json);
        return context;
    }

    /**
     * Returns the live list, so changes made through it alter this context's group membership and
     * its JSON output.
     */
    public List<String> getGroups() {
        return groups;
    }

    // The returned positions are 1-based.
    public KeyPosition findDetail(String key) {
        for (int i = 0; i < details.size(); i++) {
            // Calls equals on the stored item's key, so a null argument matches nothing, and when
            // keys repeat the first one wins.
            if (details.get(i).getKey().equals(key)) {
                return KeyPosition.of(details.get(i).getValue(), i + 1);
            }
        }
        return null;
    }

    /**
     * Uses the same scan and 1-based numbering as findDetail, over the data-list columns; returns
     * null when no key matches or the list is empty.
     */
    public KeyPosition findDatalistItem(String key) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getKey().equals(key)) {
                return KeyPosition.of(dataList.get(i).getValue(), i + 1);
            }
        }
        return null;
    }

    /**
     * Uses the same scan over the struct-list columns. Example: a key held by the third struct
     * column gives position 3.
     */
    public KeyPosition findStructItem(String key) {
        for (int i = 0; i < structList.size(); i++) {
            if (structList.get(i).getKey().equals(key)) {
                return KeyPosition.of(structList.get(i).getValue(), i + 1);
            }
        }
        return null;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Both "group" and "details" are required and are fetched before anything is added, so a
        // missing one throws before any list is touched.
        JSONArray groupsJson = json.getJSONArray("group");
        JSONArray detailJson = json.getJSONArray("details");

        for (int i = 0; i < groupsJson.length(); i++) {
            groups.add(groupsJson.getString(i));
        }

        for (int i = 0; i < detailJson.length(); i++) {
            details.add(ColumnItem.createFromJSON(detailJson.getJSONObject(i)));
        }

        // "serialv" is optional, and so is each of its two arrays; an absent array leaves the
        // matching list empty.
        if (json.has("serialv")) {
            JSONObject serializationJson = json.getJSONObject("serialv");
            if (serializationJson.has("datalist")) {
                JSONArray datalistJson = serializationJson.getJSONArray("datalist");
                for (int i = 0; i < datalistJson.length(); i++) {
                    dataList.add(ColumnItem.createFromJSON(datalistJson.getJSONObject(i)));
                }
            }

            if (serializationJson.has("structlist")) {
                JSONArray structJson = serializationJson.getJSONArray("structlist");
                for (int i = 0; i < structJson.length(); i++) {
                    structList.add(ColumnItem.createFromJSON(structJson.getJSONObject(i)));
                }
            }
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArrGroups = new JSONArray();
        JSONArray jsonArrDetails = new JSONArray();

        for (int i = 0; i < groups.size(); i++) {
            jsonArrGroups.put(groups.get(i));
        }

        for (int i = 0; i < details.size(); i++) {
            jsonArrDetails.put(details.get(i).toJSON());
        }

        json.put("group", jsonArrGroups);
        json.put("details", jsonArrDetails);

        // Writes "serialv" only when either list has entries, and then includes both arrays even
        // if one is empty. With both lists empty the key is left out, and fromJSON reads that back
        // as the same empty state.
        if (dataList.size() > 0 || structList.size() > 0) {
            JSONObject jsonSerializationSettings = new JSONObject();
            JSONArray jsonArrDataList = new JSONArray();
            JSONArray jsonArrStructList = new JSONArray();

            for (int i = 0; i < dataList.size(); i++) {
                jsonArrDataList.put(dataList.get(i).toJSON());
            }
            for (int i = 0; i < structList.size(); i++) {
                jsonArrStructList.put(structList.get(i).toJSON());
            }

            jsonSerializationSettings.put("datalist", jsonArrDataList);
            jsonSerializationSettings.put("structlist", jsonArrStructList);

            json.put("serialv", jsonSerializationSettings);
        }

        return json;
    }

    @Override
    public String toString() {
        return "";
    }

}
