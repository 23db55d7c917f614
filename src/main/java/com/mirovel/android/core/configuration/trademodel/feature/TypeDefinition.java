/*
 * Base for a configurable type that carries an id, a display name and a key, exchanged with JSON
 * under the keys sid, name and key. fromJSON delegates to updateFromJSON, so a collection can
 * overwrite an existing instance in place. Equality is decided by id alone.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public abstract class TypeDefinition implements JsonSerializable
{
    protected String id = "";
    protected String name = "";
    protected String key = "";

    protected TypeDefinition()
    {
    }

    protected TypeDefinition(String id, String name, String key)
    {
        this.id = id;
        this.name = name;
        this.key = key;
    }

    public static boolean isEmpty(TypeDefinition typeDefinition)
    {
        // Emptiness is judged by the key only, so a definition that has an id but a blank key
        // still counts as empty.
        return typeDefinition == null || typeDefinition.getKey() == null || typeDefinition.getKey().length() == 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two definitions with the same id are equal even when their names or keys differ.
        return (obj instanceof TypeDefinition) ? this.id.equals(((TypeDefinition) obj).getId()) : super.equals(obj);
    }

    @Override
    public void fromJSON(JSONObject jSONObject)
    {
        updateFromJSON(jSONObject);
    }

    public String getId()
    {
        return this.id;
    }

    public String getKey()
    {
        return this.key;
    }

    public String getName()
    {
        return this.name;
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        // The id is written under sid, the same key updateFromJSON reads, so the output parses
        // back into an equal definition.
        return new JSONObject().put("sid", this.id).put("name", this.name).put("key", this.key);
    }

    public void updateFromJSON(JSONObject jSONObject)
    {
        // optString yields an empty string for an absent key, so a partial object blanks those
        // fields instead of keeping their old values.
        this.id = jSONObject.optString("sid");
        this.name = jSONObject.optString("name");
        this.key = jSONObject.optString("key");
    }
}
