package builder;

import java.nio.charset.StandardCharsets;

/**
 * Splits a trade response into its data part and the debug text that follows the first
 * {@link #SEPARATOR}; a response without the separator is all data.
 */
public class HeaderBuilder {

    /**
     * U+001E is the ASCII record separator.
     */
    public static final char SEPARATOR = '\u001E';

    public String[] split(String tag, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        // Only the first separator splits; later ones stay in the debug text, so "a␞b␞c" gives "a"
        // and "b␞c".
        int at = text.indexOf(SEPARATOR);
        if (at < 0) {
            return new String[]{text, ""};
        }
        return new String[]{text.substring(0, at), text.substring(at + 1)};
    }
}
