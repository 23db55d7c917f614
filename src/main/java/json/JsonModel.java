package json;

/** Base of the models kept as a JSON object. */
public abstract class JsonModel implements JsonSerializable {
}
