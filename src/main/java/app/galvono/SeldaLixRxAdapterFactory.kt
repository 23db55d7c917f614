/*
 * Builds a SeldaLixPresenter2 by passing the symbol, permission, preference store and lifecycle
 * owner to its constructor in that order. Nothing is cached, so each call creates a new instance.
 */
package app.galvono

import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import androidx.lifecycle.LifecycleOwner
import app.storage.PreferenceStore

class SeldaLixRxAdapterFactory {

    fun create(
        symbol: Symbol,
        modulePermission: ModulePermission,
        storageManager: PreferenceStore,
        lifecycleOwner: LifecycleOwner
    ): SeldaLixPresenter2 {
        return SeldaLixPresenter2(
            symbol,
            modulePermission,
            storageManager,
            lifecycleOwner
        )
    }
}
