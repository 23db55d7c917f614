package portal;

import app.signals.SignalListRequest;

public final class SignalListProvider implements nb.a_2 {

    public static SignalListRequest provide(PortalModule instance) {
        return sa.b_2.d(instance.createSignalList());
    }
}
