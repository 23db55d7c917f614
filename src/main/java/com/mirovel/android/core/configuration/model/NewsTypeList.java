/*
 * Keeps the news types parsed from a JSON array in an IndexedList, where they can be read by
 * position and looked up by id. create fills it once, and updateFromJSON then refreshes matching
 * entries in place.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.collections.IndexedList;
import json.JsonArrayModel;

/**
 * Represents list of news type: <code>[NewsType]</code>
 */

public class NewsTypeList extends JsonArrayModel {
    private IndexedList<NewsType> newsTypes = new IndexedList<>(NewsType.EMPTY);

    private NewsTypeList() {
    }

    public static NewsTypeList create(JSONArray values) throws JSONException {
        NewsTypeList list = new NewsTypeList();
        list.fromJSON(values);
        return list;
    }

    /**
     * Appends without clearing; each element must be an object.
     */
    @Override
    public void fromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject entry = values.getJSONObject(i);
            NewsType newsType = NewsType.createFromJSON(entry);
            newsTypes.addItem(newsType);
        }
    }

    /**
     * Updates only the types already held: each entry must have an id or getString throws, ids
     * with no match are skipped, and no new type is added.
     */
    public void updateFromJSON(JSONArray values) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject entry = values.getJSONObject(i);
            String id = entry.getString("id");
            NewsType type = newsTypes.getByKey(id);
            if (type != null) type.fromJSON(entry);
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < newsTypes.size(); i++) {
            array.put(newsTypes.getAt(i).toJSON());
        }
        return array;
    }

    @Override
    public String toString() {
        return "";
    }
}
