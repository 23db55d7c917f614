/*
 * Static helper that asks AlertFactory for a RalriRaPresenter2 built from a name and a lifecycle
 * owner, throwing if the factory returns null.
 */
package alert.ui;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

import app.ralrira.RalriRaPresenter2;



public final class NamedRepositoryFactory {
    public static RalriRaPresenter2 createNamedRepository(AlertFactory module, String name, LifecycleOwner lifecycleOwner) {
        return Preconditions.checkNotNullFromProvides(module.createAlertPresenter(name, lifecycleOwner));
    }
}
