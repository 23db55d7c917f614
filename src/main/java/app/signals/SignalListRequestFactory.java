package app.signals;

/**
 * Only constructs the request; injection happens in the component.
 */
public final class SignalListRequestFactory implements nb.a_2 {

    public static SignalListRequest create() {
        return new SignalListRequest();
    }
}
