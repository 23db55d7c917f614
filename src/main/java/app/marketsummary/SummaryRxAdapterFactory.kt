package app.marketsummary

import androidx.lifecycle.LifecycleOwner

/**
 * Creates a SummaryStreamProvider bound to the given lifecycle owner.
 */
class SummaryRxAdapterFactory {

    fun create(lifecycleOwner: LifecycleOwner): SummaryStreamProvider = SummaryStreamProvider(lifecycleOwner)

}
