package app.network;

import digest.DigestUtils;
import okhttp3.MediaType;

/**
 * The text a request sends: its parameter text as built (form, JSON or trade XML), or the raw body
 * when there are no parameters. It travels unchanged; its checksum is {@link DigestUtils#digest}
 * of that text.
 */
final class RequestBody {

    private final MediaType mediaType;
    private final String content;

    private RequestBody(MediaType mediaType, String content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    static RequestBody of(MediaType mediaType, String body, String params) {
        // Non-empty params win over body. params must not be null.
        return new RequestBody(mediaType, params.isEmpty() ? body : params);
    }

    okhttp3.RequestBody requestBody() {
        // OkHttp encodes the text in the media type's charset, or in UTF-8 when it names none.
        return okhttp3.RequestBody.create(mediaType, content);
    }

    String encoded() {
        return content;
    }

    String encrypted() {
        return content;
    }

    /**
     * Empty content has no checksum and yields null rather than a digest of "".
     */
    String checksum() {
        return content.isEmpty() ? null : DigestUtils.digest(content);
    }

    @Override
    public String toString() {
        return content;
    }
}
