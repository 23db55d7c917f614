package builder;

import java.nio.charset.StandardCharsets;

/**
 * Reads a response body as the UTF-8 text it was sent as.
 */
public class RequestUrlBuilder {

    public String decode(String tag, byte[] body) {
        // Invalid UTF-8 bytes become U+FFFD instead of failing.
        return new String(body, StandardCharsets.UTF_8);
    }
}
