/*
 * Returns the module's login listener, throwing NullPointerException when it is null.
 */
package app.trade;

import dagger.internal.Preconditions;

public final class LoginListenerFactory {
    public static LoginListener provide(AlbeTiaModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLoginListener());
    }
}
