package app.ralrira

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.Symbol

/**
 * Builds a RalriRaPresenter. Symbol and symbol code are alternatives: the presenter fetches
 * by symbol if it has one, otherwise by code.
 */
interface RalriRaPresenterFactory {

    interface RalriRaPresenterBuilder : ComponentBuilder<RalriRaPresenterBuilder, RalriRaPresenterFactory> {
        fun withSymbolCode(symbolCode: String?): RalriRaPresenterBuilder
        fun withLifecycleOwner(lifecycleOwner: LifecycleOwner): RalriRaPresenterBuilder
        fun withSymbol(symbol: Symbol?): RalriRaPresenterBuilder
        fun withViewable(viewable: RalriRaView2): RalriRaPresenterBuilder
    }

    fun get(): RalriRaPresenter

}
