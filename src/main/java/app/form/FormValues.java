/*
 * Maps field keys to text values, which JsonModel serializes as a flat JSON object with one
 * property per key.
 */
package app.form;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class FormValues extends JsonModel {

	private Map<String, String> values;

	private FormValues() {
		super();
		this.values = new HashMap<>();
	}

	public static FormValues create() {
		return new FormValues();
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public void putValue(String key, String value) {
		values.put(key, value);
	}

	@Override
	public void fromJSON(JSONObject param) throws JSONException {

		// Entries read here are added to those already held. A key present in both takes the JSON
		// value.
		Iterator<String> it = param.keys();

		while (it.hasNext()) {
			String key = it.next();
			values.put(key, param.getString(key));
		}

	}

	@Override
	public JSONObject toJSON() throws JSONException {

		JSONObject rc = new JSONObject();

		// Iteration follows HashMap order, so the property order in the output is not fixed.
		for (String key : values.keySet()) {
			rc.put(key, values.get(key));
		}

		return rc;

	}

}
