package app.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The "extras" values of the last status check, by key. */
public class CheckStatusExtra {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static CheckStatusExtra create() {
        return new CheckStatusExtra();
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
