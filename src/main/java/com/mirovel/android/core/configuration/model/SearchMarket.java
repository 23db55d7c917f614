/*
 * Holds a search market's id and name and converts it to and from a two-key JSON object; toJSON
 * writes the same keys createFromJSON reads, so its output can be read back.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class SearchMarket {
    protected String id;
    protected String name;

    public static SearchMarket create(String id, String name) {
        return new SearchMarket(id, name);
    }

    public static SearchMarket createFromJSON(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when either key is missing, so a partial object yields no
        // instance.
        String id = jsonObject.getString("gro");
        String name = jsonObject.getString("nam");
        return new SearchMarket(id, name);
    }

    protected SearchMarket(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Starts both fields as "" rather than null; the Parcelable wrapper's read uses this
     * constructor and fills both fields afterwards.
     */
    protected SearchMarket() {
        this.id = "";
        this.name = "";
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("gro", this.id);
        object.put("nam", this.name);
        return object;
    }

    @Override
    public String toString() {
        return "";
    }
}
