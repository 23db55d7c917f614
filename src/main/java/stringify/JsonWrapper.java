/*
 * Immutable holder made only through create(). All five text getters return the same stored
 * string.
 */
package stringify;

/** Serialised form of a model: its kind, a version and the text itself. */
public class JsonWrapper {

    private final JsonType type;
    private final int version;
    private final String value;

    private JsonWrapper(JsonType type, int version, String value) {
        this.type = type;
        this.version = version;
        this.value = value;
    }

    /**
     * No argument is checked, so a null value is stored and then returned by every getter.
     */
    public static JsonWrapper create(JsonType type, int version, String value) {
        return new JsonWrapper(type, version, value);
    }

    public String getValue() {
        return value;
    }

    public String getJson() {
        return value;
    }

    public String getData() {
        return value;
    }

    public String getContent() {
        return value;
    }

    public String getText() {
        return value;
    }
}
