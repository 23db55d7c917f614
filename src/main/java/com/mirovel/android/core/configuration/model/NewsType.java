/*
 * Holds one configured news type (an id, a description, a category, a list of source strings and a
 * list of named post parameters) and converts it to and from JSON. Instances come from the static
 * factories or createFromJSON, since the no-argument constructor is protected. isEmpty treats
 * null, the shared EMPTY instance and a blank id alike. toJSON writes the keys that fromJSON
 * reads, always with sources as an array, so its output can be read back. The Parcelable wrapper
 * in this package reads and writes the protected fields directly.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.utilities.model.NameValue;

import app.collections.Indexable;
import app.collections.IndexedList;
import app.collections.Persistable;
import json.JsonSerializable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class NewsType implements JsonSerializable, Indexable {
    /**
     * Single shared placeholder instance; isEmpty recognises it by reference.
     */
    public static final NewsType EMPTY = createEmpty();
    public static Persistable<NewsType> ID_INDEX_PROVIDER = new EmptyConfig();
    protected String id = "";
    protected String desc = "";
    /**
     * Non-null defaults matter because fromJSON adds to sources and clears postParameters without
     * checking for null.
     */
    protected List<String> sources = new ArrayList<>();
    protected String category = "";
    protected IndexedList<NameValue> postParameters = new IndexedList<>(NameValue.EMPTY);

    protected NewsType() {}

    /**
     * Stores the given postParameters list itself, not a copy, and starts with no sources and an
     * empty category.
     */
    public static NewsType create(String id, String desc, IndexedList<NameValue> postParameters) {
        NewsType newsType = new NewsType();
        newsType.id = id;
        newsType.desc = desc;
        newsType.sources = new ArrayList<>();
        newsType.category = "";
        newsType.postParameters = postParameters;
        return newsType;
    }

    public static NewsType create(String id, String desc, List<String> sources, String category, IndexedList<NameValue> postParameters) {
        NewsType newsType = new NewsType();
        newsType.id = id;
        newsType.desc = desc;
        newsType.sources = sources;
        newsType.category = category;
        newsType.postParameters = postParameters;
        return newsType;
    }

    public static NewsType createEmpty() {
        return new NewsType();
    }

    public static NewsType createFromJSON(JSONObject jsonObject) throws JSONException {
        NewsType newsType = new NewsType();
        newsType.fromJSON(jsonObject);
        return newsType;
    }

    public static boolean isEmpty(NewsType newsType) {
        // The null check runs first so getId is never called on null; an id of "" counts as empty
        // just like a missing one.
        return newsType == null || newsType == EMPTY || newsType.getId() == null || newsType.getId().length() == 0;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        int i;
        // A missing key leaves the current value in place, so on a new instance id stays "".
        id = jsonObject.optString("id", id);
        desc = jsonObject.optString("desc", desc);
        // Sources are merged, not replaced: existing entries stay and duplicates are skipped, so
        // reading {"sources":["x","x","y"]} into an empty instance gives [x, y]. A single "source"
        // key is read only when "sources" is absent.
        if (jsonObject.has("sources")) {
            for (i = 0; i < jsonObject.optJSONArray("sources").length(); i++) {
                String source = jsonObject.optJSONArray("sources").getString(i);
                if (!sources.contains(source)) {
                    sources.add(source);
                }
            }
        } else if (jsonObject.has("source")) {
            String source = jsonObject.getString("source");
            if (!sources.contains(source)) {
                sources.add(source);
            }
        }
        category = jsonObject.optString("category", category);
        // Unlike sources, post parameters are cleared first, so each call replaces them with
        // exactly the entries of postParams, each value defaulting to "".
        postParameters.clear();
        if (jsonObject.has("postParams")) {
            JSONObject postParams = jsonObject.getJSONObject("postParams");
            Iterator keys = postParams.keys();
            while (keys.hasNext()) {
                String name = (String) keys.next();
                this.postParameters.add(NameValue.create(name, postParams.optString(name, "")));
            }
        }
    }

    public String getCategory() {
        return this.category;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String getIndex() {
        return this.id;
    }

    public NameValue getPostParameter(int index) {
        return this.postParameters.getAt(index);
    }

    public NameValue getPostParameter(String index) {
        return this.postParameters.getByKey(index);
    }

    public int getPostParametersSize() {
        return this.postParameters.size();
    }

    public String getSource() {
        // Returns the first source; on an empty list get(0) throws IndexOutOfBoundsException.
        return this.sources.get(0);
    }

    public String getSource(int index) {
        return this.sources.get(index);
    }

    public List<String> getSources() {
        return this.sources;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        int i;
        JSONObject object = new JSONObject();
        object.put("id", this.id);
        object.put("desc", this.desc);
        JSONArray sources = new JSONArray();
        for (String source : this.sources) {
            sources.put(source);
        }
        object.put("sources", sources);
        object.put("category", this.category);
        JSONObject postParameters = new JSONObject();
        // Post parameters become one JSON object keyed by name; when two entries share a name, the
        // later one overwrites the earlier.
        for (i = 0; i < this.postParameters.size(); i++) {
            postParameters.put(this.postParameters.getAt(i).getName(), this.postParameters.getAt(i).getValue());
        }
        object.put("postParams", postParameters);
        return object;
    }

    @Override
    public String toString() {
        return "";
    }
}
