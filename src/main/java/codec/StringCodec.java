package codec;

/**
 * Keeps logged request texts; both directions hand the text on unchanged.
 */
public final class StringCodec {

    /**
     * The value comes back unchanged, null included.
     */
    public static String encode(String key, String value) {
        return value;
    }

    /**
     * The value comes back unchanged, null included.
     */
    public static String decode(String key, String value) {
        return value;
    }
}
