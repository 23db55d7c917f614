/*
 * Called by BaseRequest when a request ends, with the HTTP status or a local code such as -2 for
 * an unreachable network.
 */
package app.network;

public interface RequestListener {

    void onRequestEnd(Class aClass, int statusCode, String logTag);

}
