/*
 * Returns the module's view, failing instead of passing a null on.
 */
package app.list;

import dagger.internal.Preconditions;

public final class ViewProvider {

    public static ListView2 provideView(PresenterModule module) {

        return Preconditions.checkNotNullFromProvides(module.getView());
    }
}
