package app.list;

import app.password.store.ChangePasswordStore;
import di.ObjectProviders;
import inject.Provider;

/**
 * Rejects a null store from the module, so the presenter always receives a non-null store.
 */
public final class StoreProvider implements Provider {

    public static ChangePasswordStore provideStore(PresenterModule module) {

        return ObjectProviders.checkNotNullFromProvides(module.createStore());
    }
}
