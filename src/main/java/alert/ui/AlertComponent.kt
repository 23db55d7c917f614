/*
 * Declares a component that hands out a SymbolAlertPresenter once its view, lifecycle owner and
 * nullable symbol code are set.
 */
package alert.ui

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder

interface AlertComponent {
    fun get(): SymbolAlertPresenter

    interface Builder : ComponentBuilder<Builder, AlertComponent> {
        fun setViewable(viewable: AddAlertView): Builder
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder
        fun setSymbolCode(symbolCode: String?): Builder
    }
}
