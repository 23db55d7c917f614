/*
 * Keeps an ordered list of definitions seeded with subclass built-ins, a list of enabled type ids,
 * a default id, and the subset of definitions those ids select. fromJSON merges a JSON object into
 * this state and then calls refreshAvailable to rebuild the subset. toJSON writes the same keys
 * back, and the stringify methods wrap that text. Lookups return the subclass's empty definition
 * instead of null.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;
import stringify.JsonType;
import stringify.JsonWrapper;
import stringify.Serializable2;

public abstract class TypeDefinitionCollection<T extends TypeDefinition> implements JsonSerializable, Serializable2
{
    /**
     * This holds an id rather than a key, because getDefaultDefinition resolves it with findById.
     */
    private String defaultKey;
    private List<T> definitions;
    /**
     * Ids of the enabled definitions. The available list follows their order.
     */
    private List<String> types;
    /**
     * Rebuilt only by refreshAvailable, and it stays empty until both types and definitions have
     * entries.
     */
    private List<T> availableDefinitions;

    protected TypeDefinitionCollection()
    {
        this("", new ArrayList(), new ArrayList(), new ArrayList());
    }

    protected TypeDefinitionCollection(String str, List<String> list, List<T> list2, List<T> list3)
    {
        this.defaultKey = str;
        this.types = list;
        this.definitions = list2;
        this.availableDefinitions = list3;
        // loadDefaults runs the subclass getAllDefinitions during superclass construction, so an
        // override must not depend on subclass instance fields.
        loadDefaults();
    }

    public List<T> getAvailableDefinitions()
    {
        return this.availableDefinitions;
    }

    public List<String> getTypes()
    {
        return this.types;
    }

    protected abstract List<T> getAllDefinitions();

    protected abstract T getEmptyDefinition();

    protected abstract T parseDefinition(JSONObject jSONObject);

    public T findById(String str)
    {
        // A null or empty id skips the search and returns the empty definition. If ids repeat, the
        // first match in list order wins.
        if (str != null && str.length() != 0)
        {
            for (int i = 0; i < this.definitions.size(); i++)
            {
                if (str.equals(this.definitions.get(i).getId()))
                {
                    return this.definitions.get(i);
                }
            }
        }
        return getEmptyDefinition();
    }

    public T findByKey(String str)
    {
        // Same rules as findById, applied to the key field.
        if (str != null && str.length() != 0)
        {
            for (int i = 0; i < this.definitions.size(); i++)
            {
                if (str.equals(this.definitions.get(i).getKey()))
                {
                    return this.definitions.get(i);
                }
            }
        }
        return getEmptyDefinition();
    }

    public T getDefaultDefinition()
    {
        return findById(getDefaultKey());
    }

    @Override
    public void fromJSON(JSONObject jSONObject) throws JSONException
    {
        if (jSONObject != null)
        {
            if (jSONObject.has("types"))
            {
                JSONArray jSONArray = jSONObject.getJSONArray("types");
                for (int i = 0; i < jSONArray.length(); i++)
                {
                    if (!this.types.contains(jSONArray.getString(i)))
                    {
                        this.types.add(jSONArray.getString(i));
                    }
                }
            }
            // The fallback applies only when default is absent. For example, with types ["1","2"]
            // and no default, the default becomes "1". Types left over from earlier calls count
            // too, because the list is never cleared.
            this.defaultKey = jSONObject.optString("default", this.types.size() > 0 ? this.types.get(0) : "");
            if (jSONObject.has("typedefinitions"))
            {
                JSONArray jSONArray2 = jSONObject.getJSONArray("typedefinitions");
                for (int i2 = 0; i2 < jSONArray2.length(); i2++)
                {
                    T tFindById;
                    JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                    // getString throws JSONException for an entry without sid. That aborts the
                    // loop after earlier entries have already merged, and refreshAvailable is
                    // skipped.
                    tFindById = findById(jSONObject2.getString("sid"));
                    // Known definitions are updated in place, unknown ones are appended
                    if (!TypeDefinition.isEmpty(tFindById) && getEmptyDefinition() != tFindById)
                    {
                        // Reached only for a match that has a key and is not the shared empty
                        // instance. This mutates the listed object, which for seeded entries is
                        // the subclass's shared constant.
                        tFindById.updateFromJSON(jSONObject2);
                    }
                    else
                    {
                        // Also taken when the match has a blank key, so such an entry is
                        // duplicated rather than updated. New entries go at the end, so earlier
                        // positions never shift.
                        this.definitions.add(parseDefinition(jSONObject2));
                    }
                }
            }
            // Runs after both merges so the available subset sees the new types and definitions.
            refreshAvailable();
        }
    }

    public String getDefaultKey()
    {
        return this.defaultKey;
    }

    public T getFirstDefinition()
    {
        return this.definitions.size() > 0 ? this.definitions.get(0) : getEmptyDefinition();
    }

    protected List<T> getDefinitions()
    {
        return this.definitions;
    }

    protected void loadDefaults()
    {
        this.definitions.addAll(getAllDefinitions());
    }

    protected void refreshAvailable()
    {
        T tFindById;
        // With no types or no definitions, the previous available list is left as it is instead of
        // being cleared.
        if (this.types != null && this.types.size() > 0 && this.definitions != null && this.definitions.size() > 0)
        {
            this.availableDefinitions.clear();
            for (int i = 0; i < this.types.size(); i++)
            {
                tFindById = findById(this.types.get(i));
                // Ids that match nothing, match the empty definition or match a keyless one are
                // dropped. For example, types ["2","9"] with only "2" defined gives one available
                // entry.
                if (tFindById != getEmptyDefinition() && !TypeDefinition.isEmpty(tFindById))
                {
                    this.availableDefinitions.add(tFindById);
                }
            }
        }
    }

    public void mergeFrom(TypeDefinitionCollection<T> typeDefinitionCollection)
    {
        if (typeDefinitionCollection == null)
        {
            return;
        }
        // Default and types are filled in only when this collection has none of its own, but
        // definitions are always replaced.
        if (this.defaultKey == null || this.defaultKey.length() == 0)
        {
            this.defaultKey = typeDefinitionCollection.getDefaultKey();
        }
        if (this.types == null || this.types.size() == 0)
        {
            // This shares the other collection's list object, because getTypes returns the field
            // itself, so later additions through either collection show up in both.
            this.types = typeDefinitionCollection.getTypes();
        }
        this.definitions.clear();
        // The seeded defaults are discarded, and both collections then hold references to the same
        // definition objects.
        this.definitions.addAll(typeDefinitionCollection.getDefinitions());
        refreshAvailable();
    }

    @Override
    public void readFromStringify(JsonWrapper jsonWrapper) throws JSONException
    {
        // The content must be JSON text laid out as toJSON writes it. It is merged into the
        // current state, not substituted for it.
        fromJSON(new JSONObject(jsonWrapper.getContent()));
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("default", this.defaultKey);
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < this.types.size(); i++)
        {
            jSONArray.put(this.types.get(i));
        }
        jSONObject.put("types", jSONArray);
        JSONArray jSONArray2 = new JSONArray();
        // Seeded built-ins are written too, so fromJSON on a freshly seeded collection matches
        // them by sid.
        for (int i2 = 0; i2 < this.definitions.size(); i2++)
        {
            jSONArray2.put(this.definitions.get(i2).toJSON());
        }
        jSONObject.put("typedefinitions", jSONArray2);
        return jSONObject;
    }

    @Override
    public JsonWrapper writeToStringify() throws JSONException
    {
        // Wraps the toJSON text, which readFromStringify parses back.
        return JsonWrapper.create(JsonType.JSON, 0, toJSON().toString());
    }
}
