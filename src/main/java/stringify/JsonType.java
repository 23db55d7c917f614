package stringify;

/** Kind of the text a {@link JsonWrapper} holds. */
public enum JsonType {
    /**
     * The caller of JsonWrapper.create sets this; the text is not checked against it.
     */
    JSON,
    OBJECT,
    ARRAY,
    STRING
}
