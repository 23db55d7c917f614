/*
 * Turns page data from a MarketPagePresenter into an RxJava stream of summary item lists. The
 * PageView callback builds each list, with a graph row first, one row per recognised page item and
 * a closing space row, and pushes it to the emitter stored by the latest subscription. Subscribing
 * starts the presenter, after a refresh when asked, and disposal or termination stops it.
 */
package app.marketsummary

import androidx.lifecycle.LifecycleOwner
import app.marketpage.MarketPagePresenter
import app.marketpage.PageView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class SummaryStreamProvider(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Only the most recent subscriber's emitter is kept, so a new subscription replaces it and
     * earlier subscribers receive no further lists.
     */
    private var emitter: ObservableEmitter<List<MarketSummaryItem>>? = null

    private val listBuilder: PageView by lazy {
        PageView { viewItemList, topSymbols ->
            val summaryItems = mutableListOf<MarketSummaryItem>().apply {
                add(MarketSummaryItem(SummaryType.GRAPH_ITEMS, graphItems = topSymbols))
                viewItemList.forEach { viewItem ->
                    // Row types of the page items; other values produce no summary row
                    when (viewItem.type) {
                        2 -> add(MarketSummaryItem(SummaryType.MARKET_TITLE, market = viewItem.market))
                        1 -> add(MarketSummaryItem(SummaryType.SYMBOL, symbol = viewItem.item))
                        0 -> add(MarketSummaryItem(SummaryType.EMPTY, market = viewItem.market, message = "Gösterilecek sembol verisi bulunmamaktadır."))
                        4 -> add(MarketSummaryItem(SummaryType.PROGRESS, market = viewItem.market))
                        5 -> add(MarketSummaryItem(SummaryType.ERROR, market = viewItem.market, message = "Veri gösteriminde bir hata oluştu."))
                    }
                }
                add(MarketSummaryItem(type = SummaryType.SPACE))
            }
            // A list built before any subscription has stored an emitter is dropped.
            emitter?.onNext(summaryItems)
        }
    }

    /**
     * Built lazily, so the presenter is created with listBuilder as its view only once a stream is
     * first subscribed.
     */
    private val loopHelper: MarketPagePresenter by lazy { MarketPagePresenter.create(lifecycleOwner, listBuilder) }

    fun createSummaryStream(forceRefresh: Boolean): Observable<List<MarketSummaryItem>> {
        return Observable.create<List<MarketSummaryItem>> { emitter ->
            this.emitter = emitter

            if (forceRefresh) {
                loopHelper.forceRefresh()
            }
            loopHelper.subscribe()
        }.doOnDispose {
            // doFinally also runs on disposal, so unsubscribe can be called twice for one
            // subscription.
            loopHelper.unsubscribe()
        }.doFinally {
            loopHelper.unsubscribe()
        }
    }
}
