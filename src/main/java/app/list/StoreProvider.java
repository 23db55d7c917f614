/*
 * Gets the store from the module, failing rather than returning null if the module yields none.
 */
package app.list;

import app.password.store.ChangePasswordStore;
import dagger.internal.Preconditions;

public final class StoreProvider {

    public static ChangePasswordStore provideStore(PresenterModule module) {

        return Preconditions.checkNotNullFromProvides(module.createStore());
    }
}
