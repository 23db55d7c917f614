/*
 * Creates the SeldaLixPresenter2 model by passing the symbol, permission, preference store and
 * lifecycle owner to the factory's create. checkNotNullFromProvides turns a null result into an
 * immediate failure, so callers never receive null.
 */
package app.galvono;

import app.storage.PreferenceStore;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

public final class ModelProvider {

    public static SeldaLixPresenter2 provideModel(SeldaLixRxAdapterFactory module,
                                                     Symbol symbol,
                                                     ModulePermission modulePermission,
                                                     PreferenceStore preferenceStore,
                                                     LifecycleOwner lifecycleOwner) {

        return Preconditions.checkNotNullFromProvides(module.create(symbol, modulePermission, preferenceStore, lifecycleOwner));
    }
}
