/*
 * Stores a screen's name and a map from column index to the value chosen for that column. In JSON
 * the map becomes the selectedColumns object, keyed by the indexes as strings. EMPTY is one shared
 * marker instance, and isEmpty treats it, null, and any config with a blank name as empty.
 */
package com.mirovel.android.core.configuration.model;

import java.util.Iterator;
import java.util.Map;

import app.collections.DefaultHashMap;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public class ScreenConfig implements JsonSerializable {

    /**
     * As one shared object, a column put on EMPTY is seen wherever EMPTY is used.
     */
    public static final ScreenConfig EMPTY = createEmpty();

    private String screenName = "";
    /**
     * Created as a DefaultHashMap with "" as its default value.
     */
    private Map<Integer, String> selectedColumns = new DefaultHashMap<>("");

    private ScreenConfig() {

    }


    public static ScreenConfig withScreenName(String screenName) {
        ScreenConfig sc = new ScreenConfig();
        sc.screenName = screenName;
        return sc;
    }


    public static ScreenConfig createEmpty() {
        return new ScreenConfig();
    }


    public static ScreenConfig parse(JSONObject json) throws JSONException {
        final ScreenConfig screenConfig = new ScreenConfig();
        screenConfig.fromJSON(json);
        return screenConfig;
    }


    public static boolean isEmpty(ScreenConfig target) {
        return target == null
                || target == ScreenConfig.EMPTY
                || target.getScreenName() == null
                || target.getScreenName().length() == 0;
    }


    /**
     * Returns the live map, so changes made through it stay in this config.
     */
    public Map<Integer, String> getSelectedColumns() {
        return selectedColumns;
    }


    public String getScreenName() {
        return screenName;
    }


    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // screenName and selectedColumns are required. A column key that is not an integer string
        // makes Integer.parseInt throw NumberFormatException, not JSONException, and columns are
        // added to any already present.
        screenName = json.getString("screenName");
        final JSONObject cols = json.getJSONObject("selectedColumns");
        final Iterator<String> itr = cols.keys();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            selectedColumns.put(Integer.parseInt(key), cols.getString(key));
        }
    }


    public void putColumn(int columnIndex, String value) {
        selectedColumns.put(columnIndex, value);
    }


    public int getColumnCount() {
        return selectedColumns.size();
    }


    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject root = new JSONObject();
        root.put("screenName", screenName);
        final JSONObject cols = new JSONObject();
        for (Map.Entry<Integer, String> pair : selectedColumns.entrySet()) {
            cols.put(String.valueOf(pair.getKey()), pair.getValue());
        }
        root.put("selectedColumns", cols);
        return root;
    }

}
