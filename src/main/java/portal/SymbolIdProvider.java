/*
 * Supplies the module's symbol id; a null id throws NullPointerException.
 */
package portal;

import dagger.internal.Preconditions;

public final class SymbolIdProvider {

    public static String provide(PortalModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getSymbolId());
    }
}
