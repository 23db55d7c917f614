/*
 * HashMap whose get returns a preset default for absent keys and for keys mapped to null.
 */
package app.collections;

import java.util.HashMap;

public class DefaultHashMap<K, V> extends HashMap<K, V> {

    private V defaultValue;

    public DefaultHashMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object key) {
        V value = super.get(key);

        return value == null ? defaultValue : value;
    }

}
