package app.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process, by key; putting null removes the key.
 */
public class SessionStore {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SessionStore create() {
        return new SessionStore();
    }

    public <T> T get(Class<T> type, String key) {
        // A missing key gives null; a value of another type throws ClassCastException.
        return type.cast(values.get(key));
    }

    public <T> T getOrDefault(Class<T> type, String key, T defaultValue) {
        T value = get(type, key);
        // Stored values are never null, so null here means the key is missing.
        return value != null ? value : defaultValue;
    }

    public <T> void put(Class<T> type, String key, T value) {
        // ConcurrentHashMap rejects null values, so null is kept as the key's absence.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
