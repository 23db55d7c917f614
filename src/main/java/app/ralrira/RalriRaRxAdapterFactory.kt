/*
 * Creates the RalriRaPresenter2 adapter for a symbol or code, always passing false as its third
 * argument.
 */
package app.ralrira

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.core.configuration.model.Symbol

class RalriRaRxAdapterFactory {

    fun create(symbol: Symbol?, symbolCode: String?, lifecycleOwner: LifecycleOwner): RalriRaPresenter2 {
        return RalriRaPresenter2(symbol, symbolCode, false, lifecycleOwner)
    }

}
