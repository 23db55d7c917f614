package app.network;

/**
 * Handed to a request's callbacks when the request starts; carries the request it comes from.
 */
public class ConnectionError {

    private final BaseRequest request;

    private ConnectionError(BaseRequest request) {
        this.request = request;
    }

    /**
     * The request is stored as given, with no null check.
     */
    public static ConnectionError of(BaseRequest request) {
        return new ConnectionError(request);
    }

    public BaseRequest getRequest() {
        return request;
    }
}
