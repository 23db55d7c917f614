/*
 * Turns depth snapshots from a DepthPresenter into SeldaLixResult streams for one symbol.
 * observeDepth checks permission and symbol, and then, on subscription, stores the emitter, points
 * the lazily created DepthPresenter at the current symbol and requests data. The callback maps
 * each successful snapshot through mapDepthResult and pushes it to that emitter. The last snapshot
 * and the chosen level count are kept, so setSelectedLevelCount can rebuild rows without a new
 * request. Only one emitter is held at a time, so a newer subscription replaces the older one as
 * the target of results.
 */
package app.galvono

import androidx.lifecycle.LifecycleOwner
import app.base.OfflineException
import app.base.ResultCodeException
import app.base.ServerErrorException
import app.network.RequestError
import io.reactivex.ObservableEmitter as RxEmitter
import io.reactivex.Observable as RxObservable
import io.reactivex.Single as RxSingle
import app.storage.PreferenceStore
import format.PriceFormatter
import app.util.RxSubscribe
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixLevel
import com.mirovel.android.core.modulesportal.seldalix.model.SeldaLixSnapshot
import seldalix.DepthCallback
import seldalix.DepthPresenter

class SeldaLixPresenter2 constructor(
    symbol: Symbol,
    var modulePermission: ModulePermission,
    private val storageManager: PreferenceStore,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Mutable copy of the constructor symbol; setSymbol replaces it, and the next subscription
     * passes it to the depth presenter.
     */
    private var symbol = symbol
    private var currentModulePermission = modulePermission

    /**
     * Created on first use with the symbol current at that moment and the callback below; later
     * symbol changes reach it only through changeSymbol in onSubscribe.
     */
    private val manager by lazy {
        DepthPresenter.create(symbol, lifecycleOwner, createListener())
    }

    /**
     * Emitter of the most recent subscription; callback results go only here, and it stays set
     * after disposal.
     */
    private var emitter: RxEmitter<SeldaLixResult>? = null
    /**
     * Last successful snapshot, reused by setSelectedLevelCount to recompute rows for a new level
     * count.
     */
    private var lastResult: SeldaLixSnapshot? = null

    /**
     * Read from preferences as a string when the presenter is built, defaulting to 3 levels.
     */
    var selectedLevelCount = storageManager
        .get(String::class.java, SP_SELECTED_LEVEL_COUNT, "3").toInt()
        private set

    /**
     * Keeps only the first selectedLevelCount levels and gives each its share of the buy and sell
     * totals over those levels, plus running sums. Example: with 3 selected and buy amounts 10,
     * 30, 60, the total is 100, the shares are 10, 30, 60 and the cumulative values are 10, 40,
     * 100. A level whose amount is zero or negative gets a 0 share.
     */
    private fun buildDepthRows(levels: List<SeldaLixLevel>): List<DepthLevelWithPercentage> {
        val result = mutableListOf<DepthLevelWithPercentage>()
        val selected = selectedLevelCount

        // Alıcı ve satıcı toplamlarını hesaplıyoruz.
        var buyAmountLightWeight = 0
        var sellAmountLightWeight = 0
        // The first pass totals only the selected levels, so the shares add up to 100 across the
        // visible rows.
        levels.forEachIndexed { index, level ->
            if (index < selected) {
                buyAmountLightWeight += PriceFormatter.parseInt(level.amountBuy)
                sellAmountLightWeight += PriceFormatter.parseInt(level.amountSell)
            }
        }

        // Yüzdesel değerleri hesaplayıp listeyi dolduruyoruz.
        var buyPercentage = 0.0
        var sellPercentage = 0.0
        levels.forEachIndexed { index, level ->
            if (index < selected) {
                val levelBuyAmount = PriceFormatter.parseDouble(level.amountBuy)
                val levelSellAmount = PriceFormatter.parseDouble(level.amountSell)
                val buyPercent =
                    if (levelBuyAmount > 0) levelBuyAmount / buyAmountLightWeight * 100 else 0.0
                val sellPercent =
                    if (levelSellAmount > 0) levelSellAmount / sellAmountLightWeight * 100 else 0.0
                buyPercentage += buyPercent
                sellPercentage += sellPercent
                result.add(
                    DepthLevelWithPercentage(
                        seldaLixLevel = level,
                        cumulativePercentageBuy = buyPercentage,
                        cumulativePercentageSell = sellPercentage,
                        percentageBuy = buyPercent,
                        percentageSell = sellPercent
                    )
                )
            }
        }

        return result
    }

    private fun createListener(): DepthCallback {
        return object : DepthCallback {
            /**
             * Order matters: a null snapshot is reported as offline before the result code is
             * checked, so NOT_AUTHORIZED with no data still ends in OfflineException. Only SUCCESS
             * stores the snapshot and emits; any other code ends the stream with
             * ResultCodeException.
             */
            override fun onDataReceived(result: RequestError, data: SeldaLixSnapshot?) {
                when {
                    data == null -> emitter?.onError(OfflineException("Sembol derinlik bilgisi alınamadı."))
                    result == RequestError.NOT_AUTHORIZED -> emitter?.let {
                        RxSubscribe.error(
                            emitter = it,
                            throwable = ServerErrorException(
                                message = "Derinlik hizmeti alabileceğiniz bir lisansınız bulunmamaktadır."
                            )
                        )
                    }
                    result == RequestError.SUCCESS -> {
                        lastResult = data
                        emitter?.onNext(mapDepthResult(data))
                    }
                    else -> emitter?.onError(ResultCodeException(result))
                }
            }

            override fun onReset() = Unit
        }
    }

    /**
     * Runs for each subscriber. The current symbol is pushed and the earlier subscription is
     * cancelled before the new request, so a stream for a previous symbol is stopped first;
     * depthOnly picks between requesting depth alone or everything.
     */
    private fun onSubscribe(depthOnly: Boolean, emitter: RxEmitter<SeldaLixResult>) {
        this.emitter = emitter
        manager.changeSymbol(symbol)
        manager.unsubscribe()
        when (depthOnly) {
            true -> manager?.requestDepth(modulePermission)
            false -> manager?.requestAll(modulePermission)
        }
    }

    private fun onDispose() {
        manager.unsubscribe()
    }

    private fun mapDepthResult(snapshot: SeldaLixSnapshot): SeldaLixResult {
        val rows = buildDepthRows(snapshot.levels)
        return SeldaLixResult(
            selectedLevelCount = selectedLevelCount,
            originalLevelCount = snapshot.levels.size,
            levelList = rows,
            transactionList = snapshot.groups
        )
    }

    /**
     * Fails at once, without touching the depth presenter, when the stored permission is not
     * granted or the symbol is empty; otherwise the request starts only on subscription and is
     * cancelled on dispose.
     */
    fun observeDepth(depthOnly: Boolean): RxObservable<SeldaLixResult> {
        return when {
            !currentModulePermission.isPermitted -> {
                RxObservable.error(ServerErrorException(currentModulePermission.warning))
            }
            Symbol.isEmpty(symbol) -> {
                RxObservable.error(OfflineException("Sembol bilgisi alınamadı."))
            }
            else -> RxObservable
                .create<SeldaLixResult> { onSubscribe(depthOnly, it) }
                .doOnDispose { onDispose() }
        }
    }

    /**
     * Persists the new count and returns rows for it. With a stored snapshot, the rows are rebuilt
     * from it when the Single runs; before any data has arrived, it returns an empty result with
     * originalLevelCount 1. The open observeDepth stream does not re-emit.
     */
    fun setSelectedLevelCount(levelCount: Int): RxSingle<SeldaLixResult> {
        storageManager.put(
            String::class.java,
            SP_SELECTED_LEVEL_COUNT,
            levelCount.toString()
        )
        selectedLevelCount = levelCount
        return lastResult?.let { snapshot ->
            RxSingle.fromCallable { mapDepthResult(snapshot) }
        } ?: RxSingle.just(
            SeldaLixResult(
                selectedLevelCount = levelCount,
                originalLevelCount = 1,
                levelList = mutableListOf(),
                transactionList = mutableListOf()
            )
        )
    }

    /**
     * Takes effect on the next observeDepth subscription, not on one already running.
     */
    fun setSymbol(symbol: Symbol) {
        this.symbol = symbol
    }

    companion object {
        private const val SP_SELECTED_LEVEL_COUNT = "SP_SELECTED_LEVEL_COUNT"
    }
}
