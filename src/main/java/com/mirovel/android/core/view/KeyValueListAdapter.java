/*
 * Displays each item as a custom multi-column row. A Builder collects the context, row layout,
 * item list and an insertion-ordered map from TextView resource id to key. getView then fills each
 * TextView with the string the ValueProvider returns for the item and that column's key. Rows are
 * recycled through a ViewHolder kept in the row's tag, so the TextView lookups happen only when a
 * row is first inflated.
 */
package com.mirovel.android.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KeyValueListAdapter<T> extends ArrayAdapter<T> {

    private LayoutInflater inflater;
    private int rowResId;
    private Map<Integer, String> columnKeys;
    private ValueProvider<T> valueProvider;

    public KeyValueListAdapter(Builder<T> builder) {
        // getView ignores the simple_dropdown layout given to super and inflates rowResId; the
        // layout passed to super applies only to ArrayAdapter's own views that getView does not
        // override.
        super(builder.context, android.R.layout.simple_dropdown_item_1line, builder.list);
        this.rowResId = builder.rowResId;
        this.columnKeys = builder.columnKeys;
        this.inflater = LayoutInflater.from(builder.context);
        this.valueProvider = builder.valueProvider;
    }

    /**
     * A changed key applies to every row on its next bind, because keys are looked up at bind
     * time; a newly added id is picked up only by rows inflated afterwards.
     */
    public void setKey(int index, String key) {
        columnKeys.put(index, key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(rowResId, parent, false);
            viewHolder = new ViewHolder(columnKeys.size());

            // Every column id must exist in the row layout; otherwise findViewById yields null and
            // setText then throws.
            for (Integer columnResId : columnKeys.keySet()) {
                viewHolder.textViewList.add((TextView) convertView.findViewById(columnResId));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);
        for (TextView textView : viewHolder.textViewList) {
            // The key is found by the TextView's id, which is the same resource id used to locate
            // that view.
            textView.setText(valueProvider.getValue(item, columnKeys.get(textView.getId())));
        }
        // The position becomes the row's content description; the fourth row, for example, gets
        // "3".
        convertView.setContentDescription(Integer.toString(position));

        return convertView;
    }


    private static class ViewHolder {

        private List<TextView> textViewList;

        private ViewHolder(int size) {
            textViewList = new ArrayList<>(size);
        }

    }

    public interface ValueProvider<T> {

        String getValue(T t, String key);

    }


    public static class Builder<T> {

        private Context context;
        private int rowResId;
        private List<T> list;
        private Map<Integer, String> columnKeys;
        ValueProvider<T> valueProvider;

        public Builder(Context context, ValueProvider<T> valueProvider, int rowResId) {
            this.context = context;
            this.valueProvider = valueProvider;
            this.rowResId = rowResId;
            list = new ArrayList<>();
            columnKeys = new LinkedHashMap<>();
        }

        /**
         * Replaces the default empty list handed to ArrayAdapter.
         */
        public Builder list(List<T> t) {
            this.list = t;
            return this;
        }

        /**
         * Columns fill in addColumn order; reusing an id replaces its key without adding another
         * column.
         */
        public Builder addColumn(int columnResId, String key) {
            columnKeys.put(columnResId, key);
            return this;
        }

        public KeyValueListAdapter build() {
            return new KeyValueListAdapter(this);
        }
    }

}
