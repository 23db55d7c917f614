/*
 * Supplies the module's default signal request, throwing NullPointerException if it is null.
 */
package portal;

import app.signals.SignalListRequest;
import dagger.internal.Preconditions;

public final class SignalListProvider {

    public static SignalListRequest provide(PortalModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createSignalList());
    }
}
