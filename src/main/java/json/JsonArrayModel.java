package json;

/** Base of the models kept as a JSON array. */
public abstract class JsonArrayModel implements JsonArraySerializable {
}
