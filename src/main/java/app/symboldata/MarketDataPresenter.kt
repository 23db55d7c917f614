/*
 * Turns one of three upstream sources, a portal page, a market or a fixed symbol list, into RxJava
 * streams of column definitions and symbol rows. The source kind is fixed from the constructor
 * arguments, and only the provider matching it is lazily built and driven. Subscribing to
 * createColumnList or createSymbolData stores that subscriber's emitter and asks the provider to
 * load. The provider answers later through one of three callback objects, which push data or
 * errors into whichever emitters are stored at that moment. All failure callbacks share one
 * counter, and any data callback resets it.
 */
package app.symboldata

import androidx.lifecycle.LifecycleOwner
import app.base.AppException
import app.base.ErrorResponseException
import app.base.OfflineException
import app.symbolsearch2.SymbolSearchView
import app.symbolsearch2.SymbolSearchViewModel
import logging.Logger
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolSearchResult
import portal.PortalListener
import portal.PortalPresenter
import app.util.observableError
import app.util.observableNext
import app.util.singleError
import app.util.singleSuccess
import app.network.ConnectionError
import app.network.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import marketdata.MarketListener
import marketdata.MarketPresenter

/**
 * pageSize reaches the market and portal providers as their page size and the search provider as
 * its field count, and lifecycleOwner is handed to every provider.
 */
class MarketDataPresenter(
        val myPageId: String? = null,
        val market: Market? = null,
         symbols: List<Symbol>? = null,
        private val pageSize: Int = 2,
        private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Replaced only through setSymbols, and bindSymbolData passes its current value to the search
     * provider.
     */
    var symbols: List<Symbol>? = symbols
        private set

    /**
     * The cases are checked in order, so an id wins over a market and a market over a symbol list:
     * passing both myPageId and market yields MY_PAGE. When all three are null, every dispatch
     * below falls to its empty branch and bindColumnList fails.
     */
    private var type: SymbolListSource? =

            when {
                myPageId != null -> SymbolListSource.MY_PAGE
                market != null -> SymbolListSource.MARKET
                symbols != null -> SymbolListSource.SYMBOL_LIST
                else -> null
            }


    /**
     * Each field holds the emitter of the latest subscriber. While a field is null, callbacks send
     * nothing to that stream.
     */
    private var columnListEmitter: SingleEmitter<ColumnList>? = null
    private var symbolDataEmitter: ObservableEmitter<List<SymbolDataItem>>? = null
    private var symbolListEmitter: SingleEmitter<List<SymbolDataItem>>? = null

    /**
     * Evaluated once, on first use, so the type at that moment decides for good whether this
     * provider exists.
     */
    private val marketProvider  by lazy {

        if (type == SymbolListSource.MARKET) {

            MarketPresenter.create(market, lifecycleOwner,marketCallback, pageSize)
                    .setFrozen(true)
            MarketPresenter.create(market, lifecycleOwner,marketCallback, pageSize)
                    .apply { setFrozen(true) }

        } else {

            null
        }
    }
    private val myPageProvider by lazy {

        if (type == SymbolListSource.MY_PAGE) {


            PortalPresenter.create(lifecycleOwner,myPageCallback, pageSize, myPageId)
                    .apply { setFrozen(true) }


        } else {

            null
        }
    }
    /**
     * Lazy caches its first result, so a presenter that started as another type must call
     * setSymbols before anything reads this provider, or it stays null.
     */
    private val symbolListProvider  by lazy {

        if (type == SymbolListSource.SYMBOL_LIST) {

            SymbolSearchViewModel.create(lifecycleOwner,symbolListCallback, symbols)
                    .apply {
                        setFieldCount(pageSize)
                        setIncludeExtra(true)
                    }
            SymbolSearchViewModel.create(lifecycleOwner,symbolListCallback, symbols)
                    .apply {
                        setFieldCount(pageSize)
                        setIncludeExtra(true)
                    }

        } else {

            null
        }
    }

    // Errors are only passed on after five failures in a row
    private var errorCount =0
    /**
     * Portal callback. errorCount is shared with the market and search callbacks, so failures from
     * any source add to the same run.
     */
    private val myPageCallback: PortalListener = object : PortalListener {
        override fun onSymbolRemoved(error: Response?) {
            // The check comes before the increment. Failures one to five see the counter at 0 to 4
            // and are swallowed, the sixth sees 5 and is the first passed on, and later ones keep
            // passing until a data callback resets the counter.
            if(errorCount>=5) {

                symbolDataEmitter?.observableError(ErrorResponseException(error))
                symbolListEmitter?.singleError(ErrorResponseException(error))
            }
            errorCount++
        }

        override  fun onSymbolsChanged(error: Response?, data: List<SymbolDataItem?>?) {
            errorCount=0
            // A null or empty list is reported as an error rather than as an empty emission, so
            // subscribers never get an empty page.
            if (data != null && data.isNotEmpty()){

                symbolDataEmitter?.observableNext(data as List<SymbolDataItem>?)
                symbolListEmitter?.singleSuccess(data as List<SymbolDataItem>?)


            }else{
                symbolDataEmitter?.observableError(OfflineException("Listenize istediğiniz türden sembol ekleyebilirsiniz."))
                symbolListEmitter?.singleError(OfflineException("Listenize istediğiniz türden sembol ekleyebilirsiniz."))

            }
        }


        // A refresh notification is reported with the same error as an empty list.
        override  fun onRefresh() {
            symbolDataEmitter?.observableError(OfflineException("Listenize istediğiniz türden sembol ekleyebilirsiniz."))
            symbolListEmitter?.singleError(OfflineException("Listenize istediğiniz türden sembol ekleyebilirsiniz."))

        }

        // Columns go only to the column emitter, and a null list fails it.
        override  fun onConfigChanged(columns: ColumnList?) {
            if (columns != null) {

                columnListEmitter?.onSuccess(columns)

            } else {
                columnListEmitter?.onError(OfflineException("Sütun bilgisi alınamadı."))
            }
        }

        override fun onAlertUpdated(error: ConnectionError?) {
        }
    }
    private val marketCallback = object : MarketListener {
        override fun onError(error: Response?) {
            // From the sixth failure in a row, the row stream gets the server response wrapped in
            // ErrorResponseException, while the list emitter gets a generic no-data message.
            if(errorCount>=5) {

                symbolDataEmitter?.observableError(ErrorResponseException(error))
                symbolListEmitter?.singleError(OfflineException("Görüntülenecek veri bulunamadı."))

            }
            errorCount++


        }

        override fun onDataLoaded(error: Response?, data: List<SymbolDataItem?>?, hasViewPermission: Boolean) {
            errorCount=0
            // Permission is checked before the data, so a denied response ends in an error even
            // when rows arrived.
            if (!hasViewPermission) {


                symbolDataEmitter?.observableError(AppException("Bu veriyi görüntüleme yetkiniz bulunmamaktadır."))
                symbolListEmitter?.singleError(AppException("Bu veriyi görüntüleme yetkiniz bulunmamaktadır."))

            } else if (data != null && data.isNotEmpty()){

                symbolDataEmitter?.observableNext(data as List<SymbolDataItem>?)
                symbolListEmitter?.singleSuccess(data as List<SymbolDataItem>?)


            }else{
                symbolDataEmitter?.observableError(OfflineException("Görüntülenecek veri bulunamadı."))
                symbolListEmitter?.singleError(OfflineException("Görüntülenecek veri bulunamadı."))

            }
        }

        override fun onColumnsLoaded(columns: ColumnList?) {
            if (columns != null) {

                columnListEmitter?.onSuccess(columns)

            } else {
                columnListEmitter?.onError(OfflineException("Sütun bilgisi alınamadı."))
            }
        }
    }


    private val symbolListCallback = object : SymbolSearchView {
        override fun onSuccess(error: Response?, data: SymbolSearchResult?) {
            errorCount=0
            // When data is null, it is null too and the no-data error branch runs.
            data?.items.let {
                if (it != null && it.isNotEmpty()){

                    symbolDataEmitter?.observableNext(data?.items ?: ArrayList())
                    symbolListEmitter?.singleSuccess(data?.items ?: ArrayList())


                }else{
                    symbolDataEmitter?.observableError(OfflineException("Görüntülenecek veri bulunamadı."))
                    symbolListEmitter?.singleError(OfflineException("Görüntülenecek veri bulunamadı."))

                }
            }
        }
        override  fun onError(error: Response?, errorMessage: String?) {
            // Same counting as the portal callback: the response is passed on only from the sixth
            // failure in a row.
            if(errorCount>=5) {

                symbolDataEmitter?.observableError(ErrorResponseException(error))
                symbolListEmitter?.singleError(OfflineException("Görüntülenecek veri bulunamadı."))
            }
            errorCount++


        }
    }


    /**
     * Stop and release make the same provider call, and for the search provider that call is
     * cancel.
     */
    private fun stopSubscription() {
        when (type) {

            SymbolListSource.MY_PAGE -> myPageProvider?.stop()
            SymbolListSource.MARKET -> marketProvider?.stop()
            SymbolListSource.SYMBOL_LIST -> symbolListProvider?.cancel()
            else -> {}
        }
    }

    private fun releaseSubscription() {
        when (type) {
            SymbolListSource.MY_PAGE -> myPageProvider?.stop()
            SymbolListSource.MARKET -> marketProvider?.stop()
            SymbolListSource.SYMBOL_LIST -> symbolListProvider?.cancel()
            else -> {}
        }
    }

    /**
     * Runs when a subscriber subscribes to createColumnList. Only market and portal sources supply
     * columns. For any other type the throw happens inside Single.create and reaches the
     * subscriber as onError. The result comes back through onColumnsLoaded or onConfigChanged.
     */
    private fun bindColumnList(emitter: SingleEmitter<ColumnList>) {
        columnListEmitter = emitter
        when (type) {
            SymbolListSource.MARKET -> marketProvider?.load()
            SymbolListSource.MY_PAGE -> myPageProvider?.refresh()
            else -> throw OfflineException("Sütun bilgisi alınamadı.")
        }
    }

    /**
     * Runs once per subscription to createSymbolData and overwrites the stored emitter, so only
     * the newest subscriber receives rows.
     */
    private fun bindSymbolData(emitter: ObservableEmitter<List<SymbolDataItem>>) {
    symbolDataEmitter = emitter
        when (type) {
            SymbolListSource.MY_PAGE -> myPageProvider?.load()
            SymbolListSource.MARKET -> marketProvider?.refresh()
            SymbolListSource.SYMBOL_LIST -> symbolListProvider?.updateSymbols(symbols)
            else -> {}
        }
    }

    /**
     * Market and portal providers receive the whole column item, while the search provider
     * receives only its value.
     */
    fun onFieldChanged(fieldIndex: Int, fieldDefinition: ColumnItem) {
        when (type) {
            SymbolListSource.MY_PAGE -> myPageProvider?.updateRow(fieldIndex,fieldDefinition)
            SymbolListSource.MARKET -> marketProvider?.updateRow(fieldIndex,fieldDefinition)
            SymbolListSource.SYMBOL_LIST -> symbolListProvider?.setField(fieldIndex,fieldDefinition.value)
            else -> {}
        }
    }

    /**
     * Switches the source without stopping the current provider. The new symbols take effect at
     * the next createSymbolData subscription.
     */
    fun setSymbols(symbols: List<Symbol>?) {
        type =  SymbolListSource.SYMBOL_LIST
        this.symbols = symbols
    }
    /**
     * The same string means a different operation per source: a sort key for the market, an added
     * field for search and a symbol for the portal page.
     */
    fun changeSort(field:String) {
        Logger.debug("DevUser","CurrentType" + type )
        when (type) {

            SymbolListSource.MARKET -> marketProvider?.changeSort(field)
            SymbolListSource.SYMBOL_LIST -> symbolListProvider?.addField(field)
            SymbolListSource.MY_PAGE -> myPageProvider?.setSymbol(field)
            else -> {}
        }
    }

    fun createColumnList(): Single<ColumnList> {
        return Single.create<ColumnList>(this::bindColumnList)

    }

    /**
     * Completes any previous data stream before returning a new cold Observable. Disposing stops
     * the provider, and any termination, including dispose, also releases it.
     */
    fun createSymbolData(): Observable<List<SymbolDataItem>> {


        symbolDataEmitter?.onComplete()
        return Observable.create<List<SymbolDataItem>>(this::bindSymbolData)
                .doOnDispose {
                    stopSubscription()
                }
                .doFinally {
                    releaseSubscription()
                }

    }

}
