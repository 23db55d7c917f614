/*
 * Single-method source of injected SignalListRequest objects, implemented by SignalListComponent.
 */
package app.signals;

public interface SignalListRequestProvider {

    SignalListRequest create();
}
