package app.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

/**
 * String-to-string preference map that serializes to and from a flat JSON object; keys are unique,
 * so a later put overwrites the earlier value.
 */
public class PreferenceStore extends JsonModel {
  private Map<String, String> preferences;

  private PreferenceStore() {
    preferences = new HashMap<String, String>();
  }

  public static PreferenceStore create() {
    return new PreferenceStore();
  }

  /**
   * Never returns null: a missing key and a key mapped to null both come back as the empty string.
   */
  public String get(String key) {
    String value = preferences.get(key);

    return value == null ? "" : value;
  }

  public void put(String key, String value) {
    preferences.put(key, value);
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
