package app.security;

/**
 * Reads a stored credential; the value is handed on as stored.
 */
public final class CredentialDecoder {

    /**
     * Returns its argument as it is, so null in gives null out.
     */
    public static String decode(String value) {
        return value;
    }
}
