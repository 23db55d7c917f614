package app.storage;

import android.content.SharedPreferences;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonArraySerializable;
import json.JsonModel;
import json.JsonSerializable;

/**
 * String-to-string preference map that serializes to and from a flat JSON object; keys are unique,
 * so a later put overwrites the earlier value. Created over SharedPreferences, it writes every change
 * through to them. Typed values are kept as text: models as their JSON, other values as valueOf.
 */
public class PreferenceStore extends JsonModel {
  private Map<String, String> preferences;
  private SharedPreferences storage;

  private PreferenceStore() {
    preferences = Collections.synchronizedMap(new HashMap<String, String>());
  }

  public static PreferenceStore create() {
    return new PreferenceStore();
  }

  public static PreferenceStore create(SharedPreferences storage) {
    PreferenceStore store = new PreferenceStore();
    for (Map.Entry<String, ?> entry : storage.getAll().entrySet()) {
      store.preferences.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
    store.storage = storage;
    return store;
  }

  /**
   * Never returns null: a missing key and a key mapped to null both come back as the empty string.
   */
  public String get(String key) {
    String value = preferences.get(key);

    return value == null ? "" : value;
  }

  public void put(String key, String value) {
    put(key, value, false);
  }

  private void put(String key, String value, boolean commit) {
    preferences.put(key, value);
    if (storage != null) {
      SharedPreferences.Editor editor = storage.edit().putString(key, value);
      if (commit) {
        editor.commit();
      } else {
        editor.apply();
      }
    }
  }

  /** The value stored under key read as type, or defaultValue when there is none or it can't be read. */
  public <T> T getOrDefault(Class<T> type, String key, T defaultValue) {
    String text = preferences.get(key);
    if (text == null) {
      return defaultValue;
    }
    try {
      return decode(type, text);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public <T> T get(Class<T> type, String key) {
    return getOrDefault(type, key, null);
  }

  /** Stores value under key; a null value leaves no value there. */
  public <T> void put(Class<T> type, String key, T value) {
    put(key, encode(value), false);
  }

  /** As put, but written to storage before returning. */
  public <T> void commitObject(Class<T> type, String key, T value) {
    put(key, encode(value), true);
  }

  public void remove(Class<?> type, String key) {
    preferences.remove(key);
    if (storage != null) {
      storage.edit().remove(key).apply();
    }
  }

  public <T> T get(Class<T> type, String key, T defaultValue) { return getOrDefault(type, key, defaultValue); }

  private static String encode(Object value) {
    try {
      if (value instanceof JsonSerializable) {
        return ((JsonSerializable) value).toJSON().toString();
      }
      if (value instanceof JsonArraySerializable) {
        return ((JsonArraySerializable) value).toJSON().toString();
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return value == null ? null : String.valueOf(value);
  }

  private static <T> T decode(Class<T> type, String text) throws Exception {
    if (type == String.class) {
      return type.cast(text);
    }
    if (type == Boolean.class) {
      return type.cast(Boolean.valueOf(text));
    }
    if (type == Integer.class) {
      return type.cast(Integer.valueOf(text));
    }
    if (type == Long.class) {
      return type.cast(Long.valueOf(text));
    }
    Constructor<T> constructor = type.getDeclaredConstructor();
    constructor.setAccessible(true);
    T value = constructor.newInstance();
    if (value instanceof JsonArraySerializable) {
      ((JsonArraySerializable) value).fromJSON(new JSONArray(text));
    } else {
      ((JsonSerializable) value).fromJSON(new JSONObject(text));
    }
    return value;
  }

  @Override
  public void fromJSON(JSONObject json) throws JSONException {
    Iterator<String> keys = json.keys();

    while (keys.hasNext()) {
      String key = keys.next();
      // getString throws JSONException for a value that is not a string or convertible to one,
      // leaving the keys read so far already stored.
      String value = json.getString(key);

      preferences.put(key, value);
    }
  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject json = new JSONObject();

    for (Map.Entry<String, String> entry : preferences.entrySet()) {
      json.put(entry.getKey(), entry.getValue());
    }

    return json;
  }
}
