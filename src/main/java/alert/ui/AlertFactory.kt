/*
 * Builds the adapter and the two presenters used for alerts, giving each presenter the caller's
 * LifecycleOwner; each call returns a new instance.
 */
package alert.ui

import androidx.lifecycle.LifecycleOwner
import app.symboldata.MarketDataPresenter
import app.ralrira.RalriRaPresenter2

class AlertFactory {
    fun createAddAlertAdapter(): AddAlertRxAdapter {
        return AddAlertRxAdapter()
    }

    fun createSymbolPresenter(
        lifecycleOwner: LifecycleOwner,
    ): MarketDataPresenter {
        return MarketDataPresenter(
            lifecycleOwner = lifecycleOwner,
        )
    }

    fun createAlertPresenter(
        symbolCode: String?,
        lifecycleOwner: LifecycleOwner,
    ): RalriRaPresenter2 {
        // The first argument is always null, and symbolCode is passed on as given, null included.
        return RalriRaPresenter2(
            null,
            symbolCode,
            lifecycleOwner = lifecycleOwner,
        )
    }
}
