/*
 * Keeps Indexable items both in insertion order and by their getIndex key, so an item can be
 * fetched by position or by key, with a fallback returned when neither finds one. Adding and
 * clearing update the list and the key map together. It is Parcelable: writeToParcel stores the
 * element class, the items and the fallback through Parceler wrappers, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the same order and rebuilds the key
 * map.
 */
package app.collections;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;
import org.parceler.ParcelWrapper;

public class IndexedList<O extends Indexable> implements Parcelable {

    /**
     * Only this list is wrapped in synchronizedList; itemsByKey is a plain HashMap, and every
     * change to one must be matched in the other to keep lookups consistent.
     */
    private List<O> items = Collections.synchronizedList(new ArrayList<>());
    private Map<String, O> itemsByKey = new HashMap<>();
    private O fallback = null;
    /**
     * Runtime class of the elements, taken from the fallback or the first add; it is written to
     * the parcel so that reading can pick its class loader.
     */
    private Class<?> elementType = null;

    public IndexedList() {
    }

    public IndexedList(O fallback) {
        this();
        this.fallback = fallback;
        this.elementType = fallback == null ? null : fallback.getClass();
    }

    /**
     * The item must not be null. A duplicate key keeps both entries in items but only the latest
     * one in itemsByKey.
     */
    public void add(O item) {
        if (this.elementType == null) {
            this.elementType = item.getClass();
        }
        items.add(item);
        itemsByKey.put(item.getIndex(), item);
    }

    public void addItem(O item) {
        add(item);
    }

    /**
     * Unlike add, this leaves elementType unset, so a list filled only this way parcels without a
     * class.
     */
    public void addAll(Collection<? extends O> items) {
        this.items.addAll(items);
        for (O item : items) {
            itemsByKey.put(item.getIndex(), item);
        }
    }


    /**
     * Keeps fallback and elementType.
     */
    public void clear() {
        items.clear();
        itemsByKey.clear();
    }

    public boolean containsKey(String key) {
        return itemsByKey.containsKey(key);
    }


    public O getAt(int index) {
        return getAtOr(index, fallback);
    }

    public O getAtOr(int index, O orDefault) {

        // With 3 items, the indices -1 and 3 both return orDefault.
        return index < items.size() && index >= 0 ? items.get(index) : orDefault;
    }


    public O getByKey(String key) {
        return getByKeyOr(key, fallback);
    }

    public O getByKeyOr(String key, O orDefault) {
        O item = itemsByKey.get(key);
        return item != null ? item : orDefault;
    }


    /**
     * Returns the live list, so changes made through it bypass itemsByKey.
     */
    public List<O> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /**
     * Reorders items only; key lookups are unaffected.
     */
    public void sort(Comparator<O> comparator) {
        Collections.sort(items, comparator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: a class flag (and the class), the item count, each item wrapped by Parcels, then a
     * fallback flag (and the fallback). The Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (elementType != null) {
            dest.writeInt(1);
            dest.writeSerializable(elementType);
        } else {
            dest.writeInt(0);
        }
        int size = items.size();
        dest.writeInt(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Parcelable wrapper = Parcels.wrap(items.get(i));
                dest.writeParcelable(wrapper, flags);
            }
        }
        if (fallback == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(Parcels.wrap(fallback), flags);
        }
    }


    public static final Creator<IndexedList> CREATOR = new Creator<IndexedList>() {
        @Override
        public IndexedList createFromParcel(Parcel in) {
            return new IndexedList(in);
        }

        @Override
        public IndexedList[] newArray(int size) {
            return new IndexedList[size];
        }
    };

    protected IndexedList(Parcel in) {
        this();
        int check = in.readInt();
        if (check > 0) {
            elementType = (Class<?>) in.readSerializable();
        }

        // Without a stored class, IndexedList's own class loader is used to read the wrappers.
        Class<?> parcelableClass = elementType == null ? getClass() : elementType;
        ClassLoader loader = parcelableClass.getClassLoader();
        int size = in.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Parcelable wrapper = in.readParcelable(loader);
                // Null or non-ParcelWrapper entries are dropped, so the result can hold fewer
                // items than size.
                if (wrapper != null && wrapper instanceof ParcelWrapper) {
                    O item = (O) Parcels.unwrap(wrapper);
                    items.add(item);
                    itemsByKey.put(item.getIndex(), item);
                }
            }
        }
        check = in.readInt();
        if (check > 0) {
            fallback = (O) Parcels.unwrap(in.readParcelable(loader));
        }


    }
}
