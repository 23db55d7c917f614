/*
 * Works out which columns a broker list screen shows and which numbered slot each one fills. The
 * builder takes a shared AppCache, a keyed collection of every known column, and optional id and
 * key-name lists. run() then picks the available columns and assigns them to slots in three
 * passes, each of which may overwrite slots set earlier. It hands both structures to the callback
 * as a ColumnList. setCallback must be called before run() for the result to be delivered.
 */
package app.broker;

import com.mirovel.android.core.configuration.model.ColumnItem;
import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.model.ScreenConfig;

import app.config.AppCache;
import app.collections.DefaultHashMap;
import app.collections.IndexedList;

import java.util.List;
import java.util.Map;

public class BrokerListLoader implements Runnable {

    /**
     * Holds the optional lists; any that are never set stay null, which run() treats the same as
     * an empty list.
     */
    public static class BrokerListLoaderBuilder {
        private String cacheKey;
        private List<String> keyNames;
        private List<String> ids;
        private List<String> altKeyNames;
        private List<String> altIds;

        private AppCache repository;
        private IndexedList<ColumnItem> collector;

        public BrokerListLoaderBuilder withKeyNames(List<String> keyNames) {
            this.keyNames = keyNames;
            return this;
        }

        public BrokerListLoaderBuilder withIds(List<String> ids) {
            this.ids = ids;
            return this;
        }

        public BrokerListLoaderBuilder withAltKeyNames(List<String> altKeyNames) {
            this.altKeyNames = altKeyNames;
            return this;
        }

        public BrokerListLoaderBuilder withAltIds(List<String> altIds) {
            this.altIds = altIds;
            return this;
        }

        public BrokerListLoaderBuilder withCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        /**
         * The builder's lists are passed on by reference, so later changes to them are visible to
         * the loader.
         */
        public BrokerListLoader build() {
            return new BrokerListLoader(this);
        }

        private BrokerListLoaderBuilder(AppCache repository, IndexedList<ColumnItem> collector) {
            this.repository = repository;
            this.collector = collector;
        }

    }

    public static BrokerListLoaderBuilder builder(AppCache repository, IndexedList<ColumnItem> collector) {
        return new BrokerListLoaderBuilder(repository, collector);
    }

    public interface BrokerListCallback {
        void onResult(ColumnList info);
    }

    private String cacheKey;
    private List<String> keyNames, altKeyNames, ids, altIds;

    private BrokerListCallback callback;
    private AppCache repository;
    private IndexedList<ColumnItem> collector;

    private BrokerListLoader(BrokerListLoaderBuilder builder) {
        this.repository = builder.repository;
        this.collector = builder.collector;
        this.cacheKey = builder.cacheKey;
        this.keyNames = builder.keyNames;
        this.ids = builder.ids;
        this.altKeyNames = builder.altKeyNames;
        this.altIds = builder.altIds;
    }

    public void setCallback(BrokerListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // columns holds the chosen items in order; columnMap maps a slot number to the item shown
        // in that slot.
        IndexedList<ColumnItem> columns = new IndexedList<>(ColumnItem.EMPTY);
        DefaultHashMap<Integer, ColumnItem> columnMap = new DefaultHashMap<>(ColumnItem.EMPTY);

        int index;

        // The column source is ids if non-empty, otherwise altIds, otherwise every collector item.
        // Ids not found in the collector are skipped, so columns can be shorter than the id list.
        // For example, ids [a, b, c] with no b in the collector gives columns [a, c].
        if (ids != null && ids.size() > 0) {
            for (index = 0; index < ids.size(); index = index + 1) {
                final ColumnItem item = collector.getByKey(ids.get(index));
                if (!ColumnItem.isEmpty(item)) {
                    columns.addItem(item);
                }
            }

        } else if (altIds != null && altIds.size() > 0) {
            for (index = 0; index < altIds.size(); index = index + 1) {
                final ColumnItem item = collector.getByKey(altIds.get(index));
                if (!ColumnItem.isEmpty(item)) {
                    columns.addItem(item);
                }
            }

        } else {
            columns.addAll(collector.getItems());
        }

        // Default layout: slot i shows the i-th chosen column, so the example starts as {0: a, 1:
        // c}.
        for (index = 0; index < columns.size(); index = index + 1) {
            columnMap.put(index, columns.getAt(index));
        }

        // keyNames, or altKeyNames when keyNames is null or empty, reassign slot i to the column
        // named by the i-th key. Keys are looked up among the chosen columns, not the whole
        // collector, and unknown keys keep the default. With keyNames [c] the example becomes {0:
        // c, 1: c}, so one column can fill two slots.
        if (keyNames != null && keyNames.size() > 0) {
            for (index = 0; index < keyNames.size(); index = index + 1) {
                final ColumnItem item = columns.getByKey(keyNames.get(index));
                if (!ColumnItem.isEmpty(item)) {
                    columnMap.put(index, item);
                }
            }

        } else if (altKeyNames != null && altKeyNames.size() > 0) {
            for (index = 0; index < altKeyNames.size(); index = index + 1) {
                final ColumnItem item = columns.getByKey(altKeyNames.get(index));
                if (!ColumnItem.isEmpty(item)) {
                    columnMap.put(index, item);
                }
            }
        }

        // selected columns
        final ScreenConfig config = repository.getSelectedColumnMap().get(cacheKey);
        // The saved selection for cacheKey is applied last and wins. Each slot-to-key entry whose
        // key names a chosen column overwrites that slot, so a saved {1: a} turns the example into
        // {0: c, 1: a}. A config with no columns changes nothing.
        if (!ScreenConfig.isEmpty(config) && config.getColumnCount() > 0) {
            for (Map.Entry<Integer, String> entry : config.getSelectedColumns().entrySet()) {
                final ColumnItem item = columns.getByKey(entry.getValue());
                if (!ColumnItem.isEmpty(item)) {
                    columnMap.put(entry.getKey(), item);
                }
            }
        }

        // Without a callback the computed layout is simply discarded.
        if (callback != null) {
            callback.onResult(ColumnList.of(columns, columnMap));
        }
    }
}
