package app.list;

import di.ObjectProviders;
import inject.Provider;

/**
 * Fails with checkNotNullFromProvides if the module was built with a null view.
 */
public final class ViewProvider implements Provider {

    public static ListView2 provideView(PresenterModule module) {

        return ObjectProviders.checkNotNullFromProvides(module.getView());
    }
}
