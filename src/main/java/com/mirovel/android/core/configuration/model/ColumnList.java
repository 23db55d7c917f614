/*
 * Wraps an indexed list of column items together with a map from column numbers to selected items;
 * instances are built only through of and read through plain accessors.
 */
package com.mirovel.android.core.configuration.model;

import java.util.List;

import app.collections.DefaultHashMap;
import app.collections.IndexedList;

public class ColumnList {

    private IndexedList<ColumnItem> columns;

    private DefaultHashMap<Integer, ColumnItem> selectedColumns;

    private ColumnList(IndexedList<ColumnItem> columns, DefaultHashMap<Integer, ColumnItem> selectedColumns) {
        this.columns = columns;
        this.selectedColumns = selectedColumns;
    }

    public static ColumnList of(IndexedList<ColumnItem> columns, DefaultHashMap<Integer, ColumnItem> selectedColumns) {
        return new ColumnList(columns, selectedColumns);
    }

    /**
     * getColumns and getColumnList both return whatever getItems of the wrapped indexed list
     * returns.
     */
    public List<ColumnItem> getColumns() {
        return columns.getItems();
    }

    public List<ColumnItem> getColumnList() {
        return getColumns();
    }

    /**
     * The int is boxed to an Integer key for the map lookup. What an absent column yields depends
     * on that map's get.
     */
    public ColumnItem getSelectedColumn(int column) {
        return this.selectedColumns.get(column);
    }

    @Override
    public String toString() {
        return "ColumnList{" +
                "columnList=" + columns +
                ", selectedColumnList=" + selectedColumns +
                '}';
    }
}
