package app.collections;

/**
 * Implementors supply the key that IndexedList uses for lookup by key.
 */
public interface Indexable {
    /*
     *Unique index for keys in collection
     * */
    String getIndex();
}
