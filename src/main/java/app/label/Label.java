/*
 * Holds localized texts as a two-level map, from section key to language code to text, read from
 * JSON and written back to JSON. parse builds a fresh instance through fromJSON. Lookups go
 * through getLabelForLanguage, which returns the section key itself when the section or the
 * language is missing. EMPTY is a shared instance with no sections, and isNullOrEmpty treats it as
 * empty by identity.
 */
package app.label;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Label texts grouped by section key, each section mapping a language code to its text.
 */
public class Label extends JsonModel {

  public static final Label EMPTY = new Label();

  /**
   * Nothing in this class reassigns this, so get and getLabel always look up this language code.
   */
  private String language = "TR";
  private Map<String, Map<String, String>> labels = new HashMap<>();

  private Label() {

  }

  public static Label parse(JSONObject jsonObject) {
    Label result = new Label();
    result.fromJSON(jsonObject);
    return result;
  }

  public static boolean isNullOrEmpty(Label object) {
    return object == null || object == EMPTY || object.labels.isEmpty();
  }

  public boolean hasSection(String section) {
    return this.labels.containsKey(section);
  }

  public String get(String section) {
    return getLabel(section);
  }

  public String getLabel(String section) {
    return this.getLabelForLanguage(section, this.language);
  }

  // Falls back to the section key when no text exists for the language.
  public String getLabelForLanguage(String section, String lang) {
    // Example: with labels {"ok": {"TR": "Tamam"}}, ("ok", "TR") gives "Tamam", while ("ok", "EN")
    // and ("cancel", "TR") both give back their section key.
    return !this.labels.containsKey(section) || !this.labels.get(section).containsKey(lang) ? section : this.labels.get(section).get(lang);
  }

  @Override
  public void fromJSON(JSONObject jsonObject) {
    Iterator keys = jsonObject.keys();

    while (keys.hasNext()) {
      String section = (String) keys.next();
      // Keys whose value is not a JSON object give null here and are skipped, so they never become
      // sections.
      JSONObject sectionObject = jsonObject.optJSONObject(section);
      if (sectionObject != null) {
        Iterator sectionKeys = sectionObject.keys();
        HashMap map = new HashMap();

        while (sectionKeys.hasNext()) {
          String key = (String) sectionKeys.next();
          // optString turns non-string values into text, so numbers or booleans are kept in their
          // string form.
          String value = sectionObject.optString(key);
          map.put(key, value);
        }

        // A section already present is replaced whole, not merged with the new entries.
        this.labels.put(section, map);
      }
    }

  }

  @Override
  public JSONObject toJSON() throws JSONException {
    JSONObject result = new JSONObject();
    Iterator iterator = this.labels.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // Each section map becomes a JSON object directly, giving the same shape that fromJSON
      // reads.
      JSONObject sectionObject = new JSONObject((Map) entry.getValue());
      result.put((String) entry.getKey(), sectionObject);
    }

    return result;
  }
}
