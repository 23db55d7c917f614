/*
 * Supplies a SymbolListPresenter. Its builder takes the view, market, lifecycle owner and key
 * through chained with* calls, each of which returns the builder.
 */
package app.symboldata

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.Market

interface PresenterProvider {
    fun get(): SymbolListPresenter

    interface PresenterBuilder : ComponentBuilder<PresenterBuilder, PresenterProvider> {
        fun withView(view: SymbolListView): PresenterBuilder
        fun withMarket(mkt: Market?): PresenterBuilder
        fun withLifecycle(lifecycle: LifecycleOwner): PresenterBuilder
        fun withKey(price: String?): PresenterBuilder
    }
}
