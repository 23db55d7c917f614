package json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Static helpers that merge JSON values. */
public class JsonMerger {

    /**
     * Deep merge: a copy of base with every key of overlay put over it. Where both hold an object
     * under the same key, the two objects are merged the same way; any other overlay value
     * replaces the base value. Neither argument is changed.
     */
    public static JSONObject merge(JSONObject base, JSONObject overlay) throws JSONException {
        // Copying through toString rebuilds every nested object, so the result shares nothing with
        // base.
        JSONObject result = new JSONObject(base.toString());
        Iterator<String> keys = overlay.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = overlay.get(key);
            Object current = result.opt(key);
            // For example, base {"a":{"x":1,"y":2}} with overlay {"a":{"y":3}} gives
            // {"a":{"x":1,"y":3}}. Arrays and non-object pairs are replaced whole.
            if (value instanceof JSONObject && current instanceof JSONObject) {
                value = merge((JSONObject) current, (JSONObject) value);
            }
            // A value taken from overlay is put as the same object, so a later change to it
            // through the result also shows in overlay.
            result.put(key, value);
        }
        return result;
    }

    /** The top-level entries of an object as strings, keyed by name. */
    public static Map<String, String> merge(JSONObject object) {
        Map<String, String> entries = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Numbers, booleans and nested values come out as their text form.
            entries.put(key, object.optString(key));
        }
        return entries;
    }

    /** The items as a JSON array of strings. */
    public static JSONArray merge(List<String> items) {
        return new JSONArray(items);
    }

    /** A JSON array of the items; models are written through their toJSON. */
    public static JSONArray toJsonArray(List<?> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            // Other items, including JsonArraySerializable models, are put as they are.
            array.put(item instanceof JsonSerializable ? ((JsonSerializable) item).toJSON() : item);
        }
        return array;
    }
}
