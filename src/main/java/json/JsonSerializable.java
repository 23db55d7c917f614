package json;

import org.json.JSONException;
import org.json.JSONObject;

/** A model read from and written to a JSON object. */
public interface JsonSerializable {

    /**
     * Fills this model from the object; toJSON writes it back out.
     */
    void fromJSON(JSONObject json) throws JSONException;

    JSONObject toJSON() throws JSONException;
}
