/*
 * Supplies the request listener and fresh URL and header builders that the provider classes hand
 * out for injection.
 */
package app.network;

import builder.HeaderBuilder;
import builder.RequestUrlBuilder;

public class RequestModule {

    private RequestListener logger;

    /**
     * A null listener is replaced by a no-op one, as in the no-argument constructor, so getLogger
     * never returns null.
     */
    public RequestModule(RequestListener logger) {
        if (logger == null) {
            this.logger = new RequestListener() {
                @Override
                public void onRequestEnd(Class requestClass, int statusCode, String url) {

                }
            };
        } else {
            this.logger = logger;
        }
    }

    public RequestModule() {
        logger = new RequestListener() {
            @Override
            public void onRequestEnd(Class requestClass, int statusCode, String url) {

            }
        };
    }

    /**
     * Each call creates a new builder, so callers never share one.
     */
    public RequestUrlBuilder newUrlBuilder() {
        return new RequestUrlBuilder();
    }

    public RequestListener getLogger() {
        return logger;
    }

    public HeaderBuilder newHeaderBuilder() {
        return new HeaderBuilder();
    }
}
