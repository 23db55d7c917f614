/*
 * Callback that consumes one value and may throw JSONException from accept.
 */
package app.callbacks;

import org.json.JSONException;

public interface ThrowingConsumer<T> {
    void accept(T value)
            throws JSONException;
}
