package app.network;

/**
 * Outcome of one request run, handed to the request's callbacks together with the decoded body.
 */
public class Response {

    private final RequestError error;
    private final String message;
    private final int statusCode;
    private final String headerMessage;
    private final String lastModified;
    private final BaseRequest request;
    private final Exception exception;

    private Response(RequestError error, String message, int statusCode, String headerMessage,
                     String lastModified, BaseRequest request, Exception exception) {
        this.error = error;
        this.message = message;
        this.statusCode = statusCode;
        this.headerMessage = headerMessage;
        this.lastModified = lastModified;
        this.request = request;
        this.exception = exception;
    }

    /**
     * No argument is checked, and any of them may be null, as empty() shows.
     */
    public static Response of(RequestError error, String message, int statusCode, String headerMessage,
                              String lastModified, BaseRequest request, Exception exception) {
        return new Response(error, message, statusCode, headerMessage, lastModified, request, exception);
    }

    /**
     * A success that no server call produced, e.g. for data served from the cache.
     */
    public static Response empty() {
        // Status 0 with a null request marks a result that did not come from the server. Here
        // getRequest, getLastModified and getException return null.
        return of(RequestError.SUCCESS, "", 0, "", null, null, null);
    }

    /**
     * A parse failure that no server call produced, e.g. for data that could not be read.
     */
    public static Response error() {
        // Same shape as empty() but with FAIL_PARSE. The message and header message are "" rather
        // than null.
        return of(RequestError.FAIL_PARSE, "", 0, "", null, null, null);
    }

    public RequestError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHeaderMessage() {
        return headerMessage;
    }

    public String getLastModified() {
        return lastModified;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public Exception getException() {
        return exception;
    }
}
