/*
 * Gathers the detail fields of one item from a JSON object. Every entry of its "fields" object
 * goes into dataMap by key, and entries with a meaningful value also become RalriRaDataItem rows
 * in up to three lists, chosen by ModelContext lookups. updateFromJSON clears and rebuilds the
 * three lists, then sorts each by ascending priority. dataMap is not cleared, so keys from earlier
 * calls stay until they are overwritten. Callers then read values through getValue, contains, get
 * by key or index, and the list getters.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import logging.Logger;

import app.collections.IndexedList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import core.MirovelCore;

import com.mirovel.android.core.configuration.model.ModelContext;

/**
 * Symbol detay sayfası için gelen tüm veriler bu sınıf içerisinde konsolide edilir.
 */
@Parcel
public class RalriRaData {
    private static final String TAG = "RalriRaData";

    /**
     * "-" is the placeholder until updateFromJSON reads "desc".
     */
    protected String title = "-";
    protected String subTitle = "-";
    protected int type;
    protected IndexedList<RalriRaDataItem> dataList;
    protected Map<String, String> dataMap;
    protected IndexedList<RalriRaDataItem> warrantDataList;
    protected IndexedList<RalriRaDataItem> warrantStructDataList;

    public static RalriRaData createEmpty() {
        return new RalriRaData();
    }

    /**
     * Throws JSONException when the object has no "fields" object, because updateFromJSON reads it
     * with getJSONObject.
     */
    public static RalriRaData createFromJSON(@NonNull JSONObject ralriRaJSON, @NonNull ModelContext context) throws JSONException {
        return new RalriRaData(ralriRaJSON, context);
    }

    /**
     * Creates every container, so contains, getValue and the list getters work on a fresh instance
     * before any JSON is applied.
     */
    protected RalriRaData() {
        this.dataList = new IndexedList<>(RalriRaDataItem.EMPTY);
        this.dataMap = new HashMap<>();
        this.warrantDataList = new IndexedList<>(RalriRaDataItem.EMPTY);
        this.warrantStructDataList = new IndexedList<>(RalriRaDataItem.EMPTY);
    }

    protected RalriRaData(JSONObject ralriRaJSON, ModelContext context) throws JSONException {
        this();
        updateFromJSON(ralriRaJSON, context);
    }

    /**
     * Also true when the stored value is empty or "-", because updateFromJSON puts every field
     * into dataMap.
     */
    public boolean contains(@NonNull String symbolParam) {
        return dataMap.containsKey(symbolParam);
    }

    @Nullable
    public RalriRaDataItem get(int index) {
        // The index follows the priority-sorted order built by updateFromJSON.
        return dataList.getAt(index);
    }

    @NonNull
    public List<RalriRaDataItem> getDataAsList() {
        return dataList.getItems();
    }

    @NonNull
    public String getSubTitle() {
        return subTitle;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public String getValue(String symbolParam) {
        final String value = dataMap.get(symbolParam);
        // A key missing from the map and a key stored with an empty value both return "-".
        return StringUtils.isEmpty(value) ? "-" : value;
    }

    @NonNull
    public IndexedList<RalriRaDataItem> getWarrantDataList() {
        return warrantDataList;
    }

    @NonNull
    public IndexedList<RalriRaDataItem> getWarrantStructDataList() {
        return warrantStructDataList;
    }

    public boolean hasValue() {
        // Counts only displayable rows, not dataMap entries; a list restored as null from a Parcel
        // gives false here.
        return dataList != null && dataList.size() > 0;
    }

    /**
     * @return Elemanların uzunluklarını temsil eder.
     */
    public int size() {
        // Counts rows in dataList only, not the warrant lists or the map.
        return dataList.size();
    }

    @Override
    public String toString() {
        return "RalriRaData{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    public void updateFromJSON(@NonNull JSONObject ralriRaJSON, @NonNull ModelContext context) throws JSONException {
        title = ralriRaJSON.optString("desc", "-");
        subTitle = ralriRaJSON.optString("", "-");
        // A missing "type" falls back to 0.
        type = ralriRaJSON.optInt("type", 0);
        // The lists are cleared so that repeated calls replace rows instead of adding to them.
        dataList.clear();
        warrantDataList.clear();
        warrantStructDataList.clear();

        String fieldValue = "";
        String fieldOriginValue = "";
        String fieldSumRawValue = "";
        String fieldRawDataParam = "";
        // getJSONObject throws when "fields" is missing or is not an object; title, subTitle and
        // type are already updated at that point and the lists are left empty.
        final JSONObject fieldsJSON = ralriRaJSON.getJSONObject("fields");
        final Iterator<String> keysIterator = fieldsJSON.keys();
        String key;
        while (keysIterator.hasNext()) {
            key = keysIterator.next();
            // org.json getString turns numbers and booleans into text, so every field value
            // arrives here as a string.
            fieldValue = fieldsJSON.getString(key);
            // The label key is the value with a "sum_" prefix: a value of "3" gives "sum_3".
            fieldRawDataParam = "sum_" + fieldValue;
            // For the "sum" field the displayed text is looked up by the prefixed key
            if (key.equals("sum")) {
                fieldSumRawValue = MirovelCore.getServiceF().getLabelList().getLabel(fieldRawDataParam);
            } else {
                fieldSumRawValue = fieldValue;
            }

            if (fieldValue != null) {
                fieldValue = fieldValue.trim();
            }

            // The label is used only when the lookup returned something other than the key itself
            // or "-". For other keys fieldSumRawValue is the untrimmed value, so key "open" with "
            // 12 " compares "sum_ 12 " with " 12 " and ends with fieldOriginValue "12".
            if (!fieldRawDataParam.equals(fieldSumRawValue) && !"-".equals(fieldSumRawValue)) {
                fieldOriginValue = fieldSumRawValue.trim();
            } else {
                fieldOriginValue = fieldValue;
            }

            // Every field goes into the map, including empty and "-" values, before the filter
            // below.
            dataMap.put(key, fieldValue);

            // Only values that are not empty and not "-" become rows, so getValue still answers
            // for the others while the lists leave them out.
            if (StringUtils.isNotEmpty(fieldValue) && !"-".equals(fieldValue)) {


                // One key can appear in any mix of the three lists, each with its own name and
                // position from the context; a null lookup means the key is not set up for that
                // list.
                ModelContext.KeyPosition fieldInfo = context.findDetail(key);
                if (fieldInfo != null) {
                    // fieldValue becomes the item's value and fieldOriginValue becomes its
                    // valueDisplay.
                    dataList.add(RalriRaDataItem.create(key, fieldInfo.getValue(), fieldValue, fieldOriginValue, fieldInfo.getPosition()));
                }

                ModelContext.KeyPosition warrantFieldInfo = context.findDatalistItem(key);
                if (warrantFieldInfo != null) {
                    warrantDataList.add(RalriRaDataItem.create(key, warrantFieldInfo.getValue(), fieldValue, fieldOriginValue, warrantFieldInfo.getPosition()));
                }

                ModelContext.KeyPosition warrantStructFieldInfo = context.findStructItem(key);
                if (warrantStructFieldInfo != null) {
                    warrantStructDataList.add(RalriRaDataItem.create(key, warrantStructFieldInfo.getValue(), fieldValue, fieldOriginValue, warrantStructFieldInfo.getPosition()));
                }
            }
        }

        // Sorts by ascending priority; the comparator returns -1, 0 or 1 instead of subtracting,
        // so extreme priority values cannot overflow.
        dataList.sort((thi, tha) -> thi.getPriority() < tha.getPriority() ? -1 : thi.getPriority() == tha.getPriority() ? 0 : 1);
        warrantDataList.sort((thi, tha) -> thi.getPriority() < tha.getPriority() ? -1 : thi.getPriority() == tha.getPriority() ? 0 : 1);
        warrantStructDataList.sort((thi, tha) -> thi.getPriority() < tha.getPriority() ? -1 : thi.getPriority() == tha.getPriority() ? 0 : 1);

        Logger.log(TAG, "this: " + toString());


    }


    /**
     * Only dataList is searched, so a key stored in dataMap with an empty or "-" value is not
     * found here.
     */
    public RalriRaDataItem get(String symbolParam) {
        return dataList.getByKey(symbolParam);
    }
}
