/*
 * Holds a sequence of model contexts parsed from a JSON array and finds the first one whose group
 * names include a given group; serialization writes the contexts back in their stored order.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import json.JsonArrayModel;

public class DetailList extends JsonArrayModel {

    private List<ModelContext> detailGroups = new ArrayList<ModelContext>();

    private DetailList() {
    }

    public static DetailList fromJSONArray(JSONArray json) throws JSONException {
        DetailList detailList = new DetailList();
        detailList.fromJSON(json);
        return detailList;
    }

    @Override
    public void fromJSON(JSONArray json) throws JSONException {
        // Entries are appended without clearing, so calling fromJSON again on the same list adds a
        // second copy of each context.
        for (int i = 0; i < json.length(); i++) {
            detailGroups.add(ModelContext.createFromJSON(json.getJSONObject(i)));
        }
    }

    /**
     * Scans in list order and returns the first match, or null when no context lists the group.
     * Example: for contexts with groups [A,B] and [B,C], searching for "B" returns the first
     * context.
     */
    public ModelContext findGroupContaining(String group) {
        for (int i = 0; i < detailGroups.size(); i++) {
            ModelContext detailGroup = detailGroups.get(i);
            if (detailGroup.getGroups().contains(group)) {
                return detailGroup;
            }
        }
        return null;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray json = new JSONArray();
        for (int i = 0; i < detailGroups.size(); i++) {
            json.put(detailGroups.get(i).toJSON());
        }
        return json;
    }
}
