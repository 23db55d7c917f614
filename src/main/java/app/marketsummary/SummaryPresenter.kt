package app.marketsummary

import android.annotation.SuppressLint
import app.util.safeDispose
import app.util.subscribeOnIoAndObserveMain
import io.reactivex.disposables.Disposable

/**
 * Connects the summary stream to the listener: load subscribes through
 * subscribeOnIoAndObserveMain, forwards each emitted list to onItemsReady, drops errors, and keeps
 * the subscription so dispose can cancel it.
 */
class SummaryPresenter(private val viewable: SummaryItemsListener, private val summaryRxAdapter: SummaryStreamProvider) {
    private var disposable: Disposable? = null

    private fun onItemsLoaded(items: List<MarketSummaryItem>) {
        viewable.onItemsReady(items)
    }

    // Load errors are ignored.
    @Suppress("UNUSED_PARAMETER")
    private fun onError(e: Throwable) {
    }

    fun dispose() {
        disposable?.safeDispose()
    }

    @SuppressLint("CheckResult")
    fun load(refresh: Boolean) {
        // Each call overwrites the stored subscription, so dispose reaches only the latest one.
        disposable = summaryRxAdapter.createSummaryStream(refresh)
                .subscribeOnIoAndObserveMain()
                .subscribe(::onItemsLoaded, ::onError)
    }

}
