package json;

import org.json.JSONArray;
import org.json.JSONException;

/** A model read from and written to a JSON array. */
public interface JsonArraySerializable {

    /**
     * Fills this model from the array; toJSON writes it back out.
     */
    void fromJSON(JSONArray json) throws JSONException;

    JSONArray toJSON() throws JSONException;
}
