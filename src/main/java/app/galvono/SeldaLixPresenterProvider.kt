/*
 * Declares a component that supplies a SeldaLixPresenter, together with a builder. Each builder
 * setter returns the builder, so the symbol, lifecycle owner, view and permission can be set in
 * one chained call.
 */
package app.galvono

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import app.base.ComponentBuilder

interface SeldaLixPresenterProvider {

    fun get(): SeldaLixPresenter

    interface SeldaLixPresenterBuilder :
        ComponentBuilder<SeldaLixPresenterBuilder, SeldaLixPresenterProvider> {
        fun setSymbol(symbol: Symbol): SeldaLixPresenterBuilder
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): SeldaLixPresenterBuilder
        fun setViewable(viewable: SeldaLixView): SeldaLixPresenterBuilder
        fun setModulePermission(modulePermission: ModulePermission): SeldaLixPresenterBuilder
    }
}
