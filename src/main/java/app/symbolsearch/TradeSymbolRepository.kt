/*
 * Supplies trade symbol lists as RxJava Singles. Stocks and contracts each come from a callback
 * presenter and are zipped into one list, which can then be filtered by category. Lists per market
 * are read from SymbolRepository instead. Each request registers its emitter and starts the
 * presenter's load. It finishes when the view callback calls deliver, which empties the pending
 * list under its lock. Results pass through RxSubscribe.withCachePolicy with FORCE_CACHE and a
 * stored list, then singleOrError.
 */
package app.symbolsearch

import app.base.OfflineException
import app.config.SymbolRepository
import app.util.CachePolicy
import app.util.RxSubscribe
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.ShareType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContract
import com.mirovel.android.core.configuration.model.TradeContractList
import com.mirovel.android.core.configuration.model.TradeStock
import com.mirovel.android.core.configuration.model.TradeStockList
import trade.TradeAccountPresenter
import trade.TradeAccountView
import trade.TradeOrderPresenter
import trade.TradeOrderView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Callback-based presenters are bridged to streams by storing each pending emitter; every
 * pending subscriber per kind receives the next result.
 */
class TradeSymbolRepository(private val symbolProperty: SymbolRepository) {

    /**
     * Emitters of requestStocks subscribers waiting for the next showStocks callback, guarded by
     * synchronizing on the list itself.
     */
    private val stocksEmitters = mutableListOf<SingleEmitter<List<TradeStock>>>()
    /**
     * Written on each successful stock result and read when a later requestStocks call builds its
     * chain.
     */
    private var stockCache: List<Symbol>? = null
    private val stockInfoRequest = TradeAccountPresenter.create().apply {
        setView(object : TradeAccountView {
            override fun showLoading() = Unit

            // A null or failed result ends every pending stream with OfflineException. With no
            // pending stream, the result is dropped.
            override fun showStocks(result: TradeStockList?) =
                deliver(stocksEmitters, result?.items, "Hisse bilgisi alınamadı.")
        })
    }

    /**
     * Same role as stocksEmitters, filled by requestContracts and drained by showOrder.
     */
    private val contractsEmitters = mutableListOf<SingleEmitter<List<TradeContract>>>()
    private var contractCache: List<Symbol>? = null
    private val viopInfoRequest = TradeOrderPresenter.create().apply {
        setView(object : TradeOrderView {
            override fun showLoading() = Unit

            override fun showOrder(result: TradeContractList?) =
                deliver(contractsEmitters, result?.items, "VİOP bilgisi alınamadı.")
        })

    }

    private var cachedSymbols: List<Symbol>? = null

    private var symbolsByCategory: Map<String, List<Symbol>> = mutableMapOf()

    /**
     * The emitter is added to the pending list before load() so the view callback can reach it,
     * and removed once it is disposed or answered. A successful list is kept in stockCache and passed to the FORCE_CACHE policy.
     */
    fun requestStocks(): Single<List<Symbol>> {
        return Single
            .create<List<TradeStock>> { emitter ->
                synchronized(stocksEmitters) { stocksEmitters.add(emitter) }
                // A subscriber that disposes before the callback is removed here, so deliver no
                // longer reaches it.
                emitter.setCancellable { synchronized(stocksEmitters) { stocksEmitters.remove(emitter) } }
                // Every subscription calls load again. If each load answers once, the first answer
                // drains all waiting emitters and later answers find none and are dropped.
                stockInfoRequest.load()
            }
            .doOnSuccess { stockCache = it }
            .map { stocks -> stocks.map { it as Symbol } }
            .let { RxSubscribe.withCachePolicy(it, stockCache, CachePolicy.FORCE_CACHE) }
            .singleOrError()
    }

    fun requestContracts(): Single<List<Symbol>> {
        return Single
            .create<List<TradeContract>> { emitter ->
                synchronized(contractsEmitters) { contractsEmitters.add(emitter) }
                emitter.setCancellable { synchronized(contractsEmitters) { contractsEmitters.remove(emitter) } }
                viopInfoRequest.load()
            }
            .doOnSuccess { contractCache = it }
            .map { contracts -> contracts.map { it as Symbol } }
            .let { RxSubscribe.withCachePolicy(it, contractCache, CachePolicy.FORCE_CACHE) }
            .singleOrError()
    }

    /**
     * Both requests are subscribed on the scheduler from Schedulers.io(). The zipped result is the
     * stocks followed by the contracts.
     */
    fun requestTradeSymbolList(): Single<List<Symbol>> {
        val stocksSingle = requestStocks().subscribeOn(Schedulers.io())
        val contractsSingle = requestContracts().subscribeOn(Schedulers.io())

        // zip waits for both lists; if either request fails, the combined Single fails and the
        // other request is disposed.
        return Single
            .zip(
                stocksSingle,
                contractsSingle,
                StockContractZipper()
            )
            .let { RxSubscribe.withCachePolicy(it, cachedSymbols, CachePolicy.FORCE_CACHE) }
            .singleOrError()
    }

    fun getSymbolsByCategory(
        category: SymbolCategory,
        contractId: String?
    ): Single<List<Symbol>> {
        return requestTradeSymbolList()
            .map { symbols ->
                symbols.filter { symbol ->
                    val matchesCategory = when (category) {
                        // STOCK keeps symbols whose serialCode is among ShareType's main codes,
                        // and WARRANT those equal to VARANT's code; the last two match on groupId.
                        SymbolCategory.STOCK -> ShareType.getMainCodes().contains(symbol.serialCode)

                        SymbolCategory.WARRANT -> symbol.serialCode == ShareType.VARANT.code

                        SymbolCategory.DERIVATIVE -> symbol.groupId == Group.VIOP_VADELI.id

                        SymbolCategory.OPTION -> symbol.groupId == Group.VIOP_OPSIYON.id
                    }

                    // A null contractId matches every symbol. For example, OPTION with contractId
                    // X keeps only VIOP_OPSIYON symbols whose underlyingSecurity equals X.
                    val matchesId = contractId?.let { symbol.underlyingSecurity == it } ?: true

                    matchesCategory && matchesId
                }.toList()
            }
            .let {
                // DERIVATIVE with contractId X looks up the key DERIVATIVE_X; with a null
                // contractId the key is just DERIVATIVE.
                val key = if (contractId != null) {
                    "${category.name}_${contractId}"
                } else {
                    category.name
                }

                RxSubscribe.withCachePolicy(it, symbolsByCategory[key], CachePolicy.FORCE_CACHE)
            }
            .singleOrError()
    }

    fun getSymbolsByMarket(market: SearchMarket?): Single<List<Symbol>> {
        // fromCallable defers the lookup until subscription, and anything thrown by it becomes the
        // Single's error.
        return Single.fromCallable {
            if (market == null) {
                symbolProperty.getAllSymbols()
            } else {
                symbolProperty.getSymbolsForMarket(market)
            }
        }
    }

    private class StockContractZipper : BiFunction<List<Symbol>, List<Symbol>, List<Symbol>> {
        override fun apply(
            stocks: List<Symbol>,
            contracts: List<Symbol>
        ): List<Symbol> {
            // Order is kept, with all stocks first and then all contracts, and duplicates are not
            // removed.
            return stocks + contracts
        }
    }

    /** Hands one result to every pending subscriber of a kind; a null list fails them with the message. */
    private fun <T> deliver(emitters: MutableList<SingleEmitter<List<T>>>, items: List<T>?, message: String) {
        // Copying and clearing inside the lock, then calling emitters outside it, means a
        // subscriber that requests again from its callback waits for the next result.
        val pending = synchronized(emitters) { emitters.toList().also { emitters.clear() } }
        // An empty list still counts as success; only a null list fails the pending emitters.
        pending.forEach { if (items != null) it.onSuccess(items) else it.onError(OfflineException(message)) }
    }
}
