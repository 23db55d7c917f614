/*
 * Describes whether a module of a given WidgetType is permitted and shown, with a warning text, a
 * fromCloud flag, named params, filter groups and a raw string data map. fromJSON reads loosely
 * typed JSON, accepting "true" or "1" for its flags. It also copies every string-valued key into
 * data. toJSON writes a structured form that omits data. createFromJSON sets the type before
 * applying JSON, so a "type" key in the JSON takes precedence. ModulePermission$$Parcelable writes
 * these protected fields directly.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.JsonModel;
import app.label.Label;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ModulePermission extends JsonModel {

    /**
     * Shared default with type UNKNOWN, not permitted and hidden; data starts empty with this
     * constructor.
     */
    public static final ModulePermission EMPTY = new ModulePermission(WidgetType.UNKNOWN,false,false,"",true, new HashMap<>(), new ArrayList<>());

    protected boolean isPermitted;
    protected boolean isShow;
    protected String warning;
    protected boolean fromCloud;
    /**
     * Keyed by param name; fromJSON builds each value as NameValue.of(key, value).
     */
    protected Map<String, NameValue> params;
    /**
     * Filled only by fromJSON, which adds every top-level string value; toJSON and the copy
     * constructor do not carry it over.
     */
    protected Map<String, String> data;
    protected WidgetType modulePermissionType;
    protected List<ModulePermissionFilter> modulePermissionFilterList;

    /**
     * Defaults: not permitted, hidden, fromCloud true, UNKNOWN type and empty collections, so
     * fromJSON can fall back to and add to them.
     */
    protected ModulePermission() {
        this.isPermitted = false;
        this.isShow = false;
        this.warning = "";
        this.fromCloud = true;
        this.params = new HashMap<>();
        this.data = new HashMap<>();
        this.modulePermissionType =WidgetType.UNKNOWN;
        this.modulePermissionFilterList = new ArrayList<>();
    }

    /**
     * data starts empty with this constructor.
     */
    protected ModulePermission(WidgetType widgetType,boolean isPermitted, boolean isShow, String warning, boolean fromCloud, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        // params and the filter list are stored as given, not copied, so later changes by the
        // caller show through.
        this.modulePermissionType = widgetType;
        this.isPermitted = isPermitted;
        this.isShow = isShow;
        this.warning = warning;
        this.fromCloud = fromCloud;
        this.params = params;
        this.data = new HashMap<>();
        this.modulePermissionFilterList = modulePermissionFilterList;
    }

    protected ModulePermission(WidgetType widgetType,boolean isPermitted, boolean isShow, String warning, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        // Same as the full constructor with fromCloud fixed to true.
        this(widgetType,isPermitted, isShow, warning, true, params, modulePermissionFilterList);
    }

    /**
     * Copies references, not contents: params is shared with the source, and data and the filter
     * list start empty.
     */
    protected ModulePermission(ModulePermission modulePermission) {
        this.isPermitted = modulePermission.isPermitted();
        this.isShow = modulePermission.isShow();
        this.warning = modulePermission.getWarning();
        this.fromCloud = modulePermission.isFromCloud();
        this.params = modulePermission.getParams();
        this.modulePermissionType = modulePermission.getType();
        this.data = new HashMap<>();
        this.modulePermissionFilterList = new ArrayList<>();
    }

    public static ModulePermission create(WidgetType widgetType,boolean isPermitted, boolean isShow, String warning, boolean fromCloud, Map<String, NameValue> params, List<ModulePermissionFilter> modulePermissionFilterList) {
        return new ModulePermission(widgetType, isPermitted, isShow, warning, fromCloud, params, modulePermissionFilterList);
    }

    /**
     * Not permitted and hidden, with fromCloud true and new empty collections.
     */
    public static ModulePermission createEmpty(WidgetType widgetType) {
        return new ModulePermission(widgetType,false, false, "",true, new HashMap<>(), new ArrayList<>());
    }

    public static ModulePermission createFromJSON(WidgetType widgetType,JSONObject jsonObject) throws JSONException {
        // The type is set before fromJSON runs, so fromJSON overrides it only when the JSON has a
        // "type" key.
        ModulePermission modulePermission = new ModulePermission();
        modulePermission.setModulePermissionType(widgetType);
        modulePermission.fromJSON(jsonObject);
        return modulePermission;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Flags are read as strings and true only for "true" or "1"; a JSON boolean true gives
        // "true" and 1 gives "1", while "yes" gives false. A missing key falls back to the current
        // value.
        String isPermittedString = json.optString("permitted", this.isPermitted?"true":"false");
        String isShowString = json.optString("show", this.isShow ? "true" : "false");
        String fromCloudString = json.optString("fromCloud", this.fromCloud?"true":"false");
        this.isPermitted = isPermittedString.equals("true") || isPermittedString.equals("1");
        this.isShow = isShowString.equals("true") || isShowString.equals("1");
        this.warning = json.optString("warning", this.warning);
        this.fromCloud = fromCloudString.equals("true") || fromCloudString.equals("1");
        // A missing "type" keeps the current type.
        this.modulePermissionType = json.has("type")?WidgetType.fromName(json.getString("type")):this.modulePermissionType;

        // Every top-level value that is a JSON string is copied into data, including keys such as
        // "warning" and "type". Booleans, numbers and nested objects are skipped, and entries from
        // earlier calls stay.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            Object val = json.opt(key);
            if(val instanceof String){
                this.data.put(key,(String)val);
            }
        }
        // params is replaced on every call, so a JSON without "params" leaves it empty rather than
        // keeping old entries.
        this.params = new HashMap<>();
        if (json.has("params")) {
            JSONObject jsonObjectParams = json.getJSONObject("params");
            Iterator<String> paramIterator = jsonObjectParams.keys();
            while (paramIterator.hasNext()){
                String key = paramIterator.next();
                this.params.put(key, NameValue.of(key,jsonObjectParams.getString(key)));
            }
        }
        // Groups are appended to the existing filter list, not replacing it, so calling fromJSON
        // twice with the same JSON doubles the filters.
        if (json.has("groups")) {
            JSONArray jsonArray = json.getJSONArray("groups");
            for (int i = 0; i < jsonArray.length(); i++) {
                this.modulePermissionFilterList.add(ModulePermissionFilter.createFromJSON(jsonArray.getJSONObject(i)));
            }
        }
    }

    /**
     * Returns null for a key that was never stored.
     */
    public String getData(String key){return this.data.get(key);}

    public List<ModulePermissionFilter> getModulePermissionFilterList() {
        return modulePermissionFilterList;
    }

    public Map<String, NameValue> getParams() {
        return params;
    }

    public WidgetType getType() {
        return modulePermissionType;
    }

    public String getWarning() {
        return warning;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }

    public boolean isPermitted() {
        return isPermitted;
    }

    public boolean isShow() {
        return isShow;
    }

    protected void setModulePermissionType(WidgetType modulePermissionType) {
        this.modulePermissionType = modulePermissionType;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("permitted", this.isPermitted);
        jsonObject.put("show", this.isShow);
        jsonObject.put("warning", this.warning);
        jsonObject.put("fromCloud", this.fromCloud);
        // Requires a non-null type, since name() is called on it.
        jsonObject.put("type",this.modulePermissionType.name());
        JSONObject paramsJsonObject = new JSONObject();
        // Only each NameValue's value is written, under its map key, which matches how fromJSON
        // rebuilds it.
        for (Map.Entry<String, NameValue> stringNameValueEntry : this.params.entrySet()) {
            paramsJsonObject.put(stringNameValueEntry.getKey(),stringNameValueEntry.getValue().getValue());
        }
        jsonObject.put("params",paramsJsonObject);

        JSONArray jsonArrayModulePermissionFilterList = new JSONArray();
        for (ModulePermissionFilter modulePermissionFilter : this.modulePermissionFilterList) {
            jsonArrayModulePermissionFilterList.put(modulePermissionFilter.toJSON());
        }
        // "groups" and "params" are always written, even when empty.
        jsonObject.put("groups", jsonArrayModulePermissionFilterList);
        return jsonObject;
    }

    /**
     * The current warning text is passed to label.getLabel and replaced by its result.
     */
    public void updateFromLabel(Label label) {
        this.warning = label.getLabel(this.warning);
    }

    @Override
    public String toString() {
        return "";
    }
}
