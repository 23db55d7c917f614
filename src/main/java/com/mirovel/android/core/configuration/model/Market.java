/*
 * Holds one market entry: its ids, name, descriptions and display flags, plus a list of child
 * markets that nests to any depth. fromJSON and toJSON map it to JSON keys that differ from the
 * field names. For example, "num" holds id, "id" holds textId, "desc" holds shortDesc and
 * "licenseDesc" holds longDesc. The @Parcel annotation pairs it with Market$$Parcelable, which
 * sets these protected fields directly. getIndex exposes id to the Indexable contract.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import app.collections.Indexable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;
import json.JsonSerializable;

@Parcel
public class Market implements JsonSerializable, Indexable {

    /**
     * Shared default instance; isEmpty treats a reference to it as empty regardless of its fields.
     */
    public static Market EMPTY = Market.createEmpty();

    protected String id;
    protected String textId;
    protected String name;
    protected String shortDesc;
    protected String longDesc;
    protected boolean showDesc;
    protected boolean overrideSymbols;
    protected boolean showInList;
    /**
     * fromJSON clears and refills this list in place, so it must be non-null when JSON with
     * "submarkets" is applied.
     */
    protected List<Market> subMarketList;

    /**
     * Strings default to "" and the list to an empty ArrayList, so getters and hasChild work on a
     * freshly built instance.
     */
    protected Market() {
        this.id = "";
        this.textId = "";
        this.name = "";
        this.shortDesc = "";
        this.longDesc = "";
        this.showDesc = false;
        this.overrideSymbols = false;
        this.showInList = true;
        this.subMarketList = new ArrayList<>();
    }

    /**
     * textId is set to the same value as id.
     */
    protected Market(String id) {
        this.id = id;
        this.name = "";
        this.textId = id;
        this.shortDesc = "";
        this.longDesc = "";
        this.showDesc = false;
        this.overrideSymbols = false;
        this.showInList = true;
        this.subMarketList = new ArrayList<>();
    }

    /**
     * showInList is set true here, as in the other constructors.
     */
    protected Market(String id, String textId, String name, String shortDesc, String longDesc, boolean overrideSymbols, boolean showDesc, List<Market> subMarketList) {
        this.id = id;
        this.textId = textId;
        this.name = name;
        this.shortDesc = shortDesc;
        this.showDesc = showDesc;
        this.longDesc = longDesc;
        this.overrideSymbols = overrideSymbols;
        this.showInList = true;
        this.subMarketList = subMarketList;
    }

    /**
     * This overload reuses id as textId.
     */
    public static Market create(String id, String name, String shortDesc, String longDesc, boolean overrideSymbols,boolean showDesc, List<Market> subMarketList) {
        return new Market(id, id, name, shortDesc, longDesc, overrideSymbols,showDesc, subMarketList);
    }

    public static Market create(String id,String textid, String name, String shortDesc, String longDesc, boolean overrideSymbols,boolean showDesc, List<Market> subMarketList) {
        return new Market(id, textid, name, shortDesc, longDesc, overrideSymbols,showDesc, subMarketList);
    }

    public static Market createEmpty() {
        return new Market();
    }

    public static Market createEmptyWithId(String id) {
        return new Market(id);
    }

    /**
     * Starts from the no-argument defaults, so any key missing from the JSON keeps its default
     * value.
     */
    public static Market createFromJSON(JSONObject jsonObject) throws JSONException {
        Market market = new Market();
        market.fromJSON(jsonObject);
        return market;
    }

    /**
     * Empty means null, the EMPTY instance, or a blank id or name; id and name must be non-null
     * here or length() throws.
     */
    public static boolean isEmpty(Market market) {
        return market == null || market == Market.EMPTY || market.getId().length() == 0 || market.getName().length() == 0;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Each optString falls back to the current value, so absent keys leave fields untouched.
        this.id = json.optString("num", this.id);
        this.textId = json.optString("id", this.textId);
        this.name = json.optString("name", this.name);
        this.shortDesc = json.optString("desc", this.shortDesc);
        this.longDesc = json.optString("licenseDesc", this.longDesc);
        // showDesc is read as an int where only 1 means true; optInt also accepts the "1"/"0"
        // string that toJSON writes.
        this.showDesc = json.optInt("showDesc", this.showDesc ? 1 : 0) == 1;
        this.overrideSymbols = json.optBoolean("overrideSymbols", this.overrideSymbols);

        // showInList changes only when the key is present; getBoolean throws JSONException if the
        // value is not a boolean.
        if (json.has("showInList")) {
            this.showInList = json.getBoolean("showInList");
        }

        // Replaces the existing children with the parsed ones, building each child recursively
        // through createFromJSON.
        if (json.has("submarkets")) {

            subMarketList.clear();

            JSONArray jsonArray = json.getJSONArray("submarkets");
            for (int i = 0; i < jsonArray.length(); i++) {
                subMarketList.add(Market.createFromJSON(jsonArray.getJSONObject(i)));
            }
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("num", this.id);
        json.put("id", this.textId);
        json.put("name", this.name);
        json.put("desc", this.shortDesc);
        json.put("overrideSymbols", this.overrideSymbols);
        json.put("licenseDesc", this.longDesc);
        json.put("showDesc", this.showDesc ? "1" : "0");
        json.put("showInList", this.showInList);

        // "submarkets" is left out when the list is empty; fromJSON then keeps whatever list the
        // target already holds.
        if (subMarketList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Market market : subMarketList) {
                jsonArray.put(market.toJSON());
            }
            json.put("submarkets", jsonArray);
        }
        return json;
    }

    public String getId() {
        return id;
    }

    /**
     * The index is the numeric "num" id, not textId.
     */
    @Override
    public String getIndex() {
        return this.id;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getName() {
        return name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public List<Market> getSubMarketList() {
        return subMarketList;
    }

    public String getTextId() {
        return textId;
    }

    /**
     * Requires a non-null subMarketList.
     */
    public boolean hasChild() {
        return this.subMarketList.size() > 0;
    }

    public boolean isOverrideSymbols() {
        return overrideSymbols;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    public boolean isShowInList() {
        return showInList;
    }

    @Override
    public String toString() {

        return "";
    }

}
