/*
 * Holds one name and value string pair, indexed by its name. It converts to and from a JSON object
 * with "name" and "value" keys and is parcelable through the Parceler annotation, with equality
 * and hashing based on both strings.
 */
package com.mirovel.android.core.utilities.model;

import app.collections.Indexable;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import json.JsonModel;

@Parcel
public class NameValue extends JsonModel implements Indexable {

    /**
     * A shared instance whose fields start as empty strings; fromJSON overwrites fields in place,
     * so loading into EMPTY would change it for every holder.
     */
    public static final NameValue EMPTY = new NameValue();

    protected String name = "";
    protected String value = "";

    /**
     * Both factories store their arguments as given; a null name or value is then dereferenced by
     * equals and hashCode.
     */
    public static NameValue of(String name, String value) {
        return create(name, value);
    }

    public static NameValue create(String name, String value) {
        return new NameValue(name, value);
    }

    protected NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValue() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getIndex() {
        return getName();
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("name", name)
                .put("value", value);
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is missing; if only "value" is missing, name
        // has already been overwritten.
        name = json.getString("name");
        value = json.getString("value");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NameValue)) return false;
        NameValue tmp = (NameValue) obj;
        if (!name.equals(tmp.name)) return false;
        if (!value.equals(tmp.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes both fields, consistent with equals, so pairs that differ only in value still
        // usually hash apart.
        return 31 * name.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "";
    }
}
