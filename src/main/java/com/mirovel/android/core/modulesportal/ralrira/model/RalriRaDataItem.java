/*
 * One labeled value row: a key, a display name, a raw value, display text and a sort priority.
 * Through Indexable the key is its index, which IndexedList uses for lookups by key. equals and
 * hashCode use only key and value, so rows that differ only in name, valueDisplay or priority are
 * equal.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import app.collections.Indexable;

import org.parceler.Parcel;

@Parcel
public class RalriRaDataItem implements Indexable {
    /**
     * One shared instance with an empty key; isEmpty treats it as empty, and since it is shared,
     * calling setValue on it changes it for every holder.
     */
    public static final RalriRaDataItem EMPTY = new RalriRaDataItem();
    protected String key = "";
    protected String name = "";
    protected String value = "";
    protected String valueDisplay = "";
    /**
     * Kept by the no-arg constructor only; create always passes its own priority.
     */
    protected int priority = 9999;

    /**
     * symbolParam becomes the item's key and index.
     */
    public static RalriRaDataItem create(@NonNull String symbolParam, @NonNull String name, @NonNull String value, @NonNull String valueDisplay, int priority) {
        return new RalriRaDataItem(symbolParam, name, value, valueDisplay, priority);
    }

    public static boolean isEmpty(@Nullable RalriRaDataItem item) {
        // Null or an empty key means empty; the value is not checked.
        return item == null ? true : StringUtils.isEmpty(item.getKey());
    }

    protected RalriRaDataItem() {

    }

    protected RalriRaDataItem(String symbolParam, String name, String value, String valueDisplay, int priority) {
        this.key = symbolParam;
        this.name = name;
        this.value = value;
        this.valueDisplay = valueDisplay;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RalriRaDataItem that = (RalriRaDataItem) o;

        // The key is compared directly, and the value is then compared in a null-safe way.
        if (!key.equals(that.key)) return false;
        // True when both values are null or both are equal strings.
        return !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @NonNull
    @Override
    public String getIndex() {
        return key;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public String getValueDisplay() {
        return valueDisplay;
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Uses the same two fields as equals, so equal items always have equal hash codes.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public void setValue(String value) {
        // value is part of equals and hashCode, so changing it on an item already stored as a
        // HashMap key or in a HashSet makes that entry unreachable.
        this.value = value;
    }

    public void setValueDisplay(String valueDisplay) {
        this.valueDisplay = valueDisplay;
    }

    @Override
    public String toString() {
        return "RalriRaDataItem{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", valueDisplay='" + valueDisplay + '\'' +
                ", priority=" + priority +
                '}';
    }
}
