/*
 * Models a news category for a symbol: an id, a count, and post parameters kept as ordered
 * name/value pairs. It is built from JSON through createFromJSON, or read back from a Parcel by
 * its wrapper, which sets the protected fields directly after the no-arg constructor runs.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.collections.DefaultArrayList;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class SymbolNewsType {

    /**
     * Shared sentinel built by the no-arg constructor, with a null id, a count of 0 and an empty
     * parameter list.
     */
    public static final SymbolNewsType EMPTY = new SymbolNewsType();

    protected int count;
    protected List<NameValue> postParameters;
    protected String id;

    //region Creator
    protected SymbolNewsType()
    {
        this.id = null;
        this.count = 0;
        this.postParameters = new DefaultArrayList<NameValue>() ;
    }

    public static SymbolNewsType createFromJSON(JSONObject jsonObject) throws JSONException
    {
        return new SymbolNewsType(jsonObject);
    }
    //endregion

    public static boolean isEmpty(SymbolNewsType newsType)
    {
        // Null, the EMPTY sentinel and any instance with count 0 all count as empty. JSON without
        // a count key gets 1 and is not empty, while an explicit "count": 0 is.
        return null == newsType
               || newsType == EMPTY
               || newsType.getCount() == 0;
    }

    //region Getters

    public int getCount()
    {
        return count;
    }

    public String getId()
    {
        return id;
    }

    public NameValue getPostParameter(final int index)
    {
        // Indexes run from 0 to getPostParametersSize() - 1, in the order the entries were added.
        return this.postParameters.get(index);
    }

    public int getPostParametersSize()
    {
        return this.postParameters.size();
    }

    //endregion

    // region Helpers
    protected SymbolNewsType(JSONObject jObject) throws JSONException
    {
        // Get value of count, default 1.
        this.count = jObject.optInt("count", 1);

        // get id.
        this.id = jObject.optString("sid", null);

        this.postParameters = new ArrayList<>();
        // getJSONObject throws JSONException when postParams is missing or not an object, so that
        // key is required while count and sid are optional.
        final JSONObject jsonPostParameters = jObject.getJSONObject("postParams");
        final Iterator<String> keys = jsonPostParameters.keys();
        while (keys.hasNext())
        {
            final String key = keys.next();
            final String value = jsonPostParameters.getString(key);
            this.postParameters.add(NameValue.of(key, value));

            // if key eq to "s" and id is null or empty, set value as id.
            if(key.equals("s") && (this.id == null || this.id.length() == 0))
            {
                this.id = value;
            }
        }
    }
    //endregion
}
