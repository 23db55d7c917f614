package stringify;

import org.json.JSONException;

/** A model stored as the text of a {@link JsonWrapper}. */
public interface Serializable2 {

    /**
     * Reads back what writeToStringify produced and throws JSONException when the text cannot be
     * read.
     */
    void readFromStringify(JsonWrapper wrapper) throws JSONException;

    JsonWrapper writeToStringify() throws JSONException;
}
