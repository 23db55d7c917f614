/*
 * Describes one column through a key, used as its index, and a value; the two together define
 * equality. Its display text prefers fullName over value, and its type becomes NUMBER when the
 * JSON carries a "dco" decimal count. Parsing accepts the text under either "value" or "name", but
 * writing always uses "name", so written JSON reads back with the same value.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.collections.Indexable;
import json.JsonSerializable;

public class ColumnItem implements JsonSerializable, Indexable {

    public static final ColumnItem EMPTY = ColumnItem.createFromValues("", "");

    public static enum ValueType {
        TEXT, NUMBER
    }

    private String value;
    private String key;
    private String fullName;
    private ValueType valueType = ValueType.TEXT;
    private int decimalPlaces = -1;

    protected ColumnItem() {
        this.value = "";
        this.key = "";
    }

    public static ColumnItem createFromValues(String value, String key) {
        return new ColumnItem(value, key, "");
    }

    public static ColumnItem createFromJSON(JSONObject json) throws JSONException {
        ColumnItem item = new ColumnItem();
        item.fromJSON(json);
        return item;
    }

    /**
     * Treats null, the EMPTY constant and any item whose key is null or zero-length as empty.
     * EMPTY would pass the key test anyway, since its key is "".
     */
    public static boolean isEmpty(ColumnItem item) {
        return item == null || item == EMPTY || item.getKey() == null || item.getKey().length() == 0;
    }

    /**
     * Example: a fullName of "Last price" with a value of "LP" gives "Last price"; when fullName
     * is empty the value is shown instead.
     */
    public String getDisplayName() {
        return StringUtils.isNotEmpty(fullName) ?
                fullName :
                value;
    }

    public String getLabel() {
        return getDisplayName();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Equality and hashCode use only value and key, so two items that differ only in fullName or
     * decimal places compare equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColumnItem)) return false;

        ColumnItem that = (ColumnItem) o;

        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return !(key != null ? !key.equals(that.key) : that.key != null);

    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // "value" wins when both keys exist; with neither key present, value keeps what the
        // constructor set.
        if (json.has("value")) {
            value = (json.getString("value"));
        } else if (json.has("name")) {
            value = (json.getString("name"));
        }
        fullName =json.optString("fullName");
        // The key is required: getString throws JSONException when it is absent.
        key = (json.getString("key"));
        // The type is derived rather than read: any "dco" entry sets NUMBER with that many decimal
        // places, and without one TEXT and -1 remain.
        if (json.has("dco")) {
            decimalPlaces = (json.getInt("dco"));
            valueType = ValueType.NUMBER;
        }
    }

    @Override
    public String getIndex() {
        return key;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", value);
        json.put("key", key);
        json.put("fullName", fullName);
        if (valueType == ValueType.NUMBER) {
            json.put("dco", decimalPlaces);
        }
        // "type" is written out, but fromJSON ignores it and derives the type again from "dco".
        json.put("type", valueType);
        return json;
    }

    @Override
    public String toString() {
        return "";
    }

    private ColumnItem(String value, String key, String fullName) {
        this.value = value;
        this.key = key;
        this.fullName = fullName;
    }

}
