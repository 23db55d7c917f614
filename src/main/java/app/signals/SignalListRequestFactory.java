/*
 * Creates bare SignalListRequest instances that the component then injects.
 */
package app.signals;


public final class SignalListRequestFactory {

    public static SignalListRequest create() {
        return new SignalListRequest();
    }
}
