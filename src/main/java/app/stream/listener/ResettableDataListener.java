/*
 * Extends DataListener with a single extra onReset callback.
 */
package app.stream.listener;

public interface ResettableDataListener<T> extends DataListener<T> {

    void onReset();
}
