/*
 * Pairs a group id with a list of serial-code strings. fromJSON reads the id from "id" and the
 * codes from the "serialCode" array. toJSON writes the same two keys, so JSON passes through both
 * methods without loss. ModulePermissionFilter$$Parcelable sets these protected fields directly.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import json.JsonModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ModulePermissionFilter extends JsonModel {

    protected String groupId;
    protected List<String> serialCodeList;

    /**
     * Starts with an empty list so fromJSON can append codes.
     */
    protected ModulePermissionFilter() {
        groupId = "";
        serialCodeList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public ModulePermissionFilter(String groupId, List<String> serialCodeList) {
        this.groupId = groupId;
        this.serialCodeList = serialCodeList;
    }

    public static ModulePermissionFilter create(String groupId, List<String> serialCodeList) {
        return new ModulePermissionFilter(groupId, serialCodeList);
    }

    public static ModulePermissionFilter createEmpty() {
        return new ModulePermissionFilter();
    }

    public static ModulePermissionFilter createFromJSON(JSONObject jsonObject) throws JSONException {
        ModulePermissionFilter modulePermissionFilter = new ModulePermissionFilter();
        modulePermissionFilter.fromJSON(jsonObject);
        return modulePermissionFilter;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // "id" is required; getString throws JSONException when it is missing.
        this.groupId = json.getString("id");

        // Codes are appended to the current list, which starts empty when built through
        // createFromJSON.
        if (json.has("serialCode")) {
            JSONArray jsonArray = json.getJSONArray("serialCode");
            for (int i=0;i<jsonArray.length();i++){
                this.serialCodeList.add(jsonArray.getString(i));
            }
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getSerialCodeList() {
        return serialCodeList;
    }

    @Override
    public JSONObject toJSON() throws JSONException {

        // "serialCode" is always written, as an empty array when there are no codes.
        JSONArray jsonArray = new JSONArray();
        for(String serialCode:this.serialCodeList){
            jsonArray.put(serialCode);
        }
        return new JSONObject()
                .put("id",this.groupId)
                .put("serialCode",jsonArray);
    }

}
