/*
 * Drives a symbol search screen. Each filter setter forwards a choice to the TradeSymbolSearch
 * interactor and, when the interactor returns options, passes them to the view. Each loader method
 * subscribes to one interactor Single through RxSubscribe schedulers. It routes success or error
 * to a private handler that drops null entries before display. initialize shows loading,
 * subscribes to the search results stream and forces the starting category according to how many
 * categories were given.
 */
package app.symbolsearch

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.util.RxSubscribe
import app.util.date.LocalizedDate
import com.mirovel.android.core.configuration.model.Symbol

/**
 * SymbolSearchPresenter — Coordinates [TradeSymbolSearch] interactor with [SymbolSearchView2].
 */
class SymbolSearchPresenter(
    private val viewable: SymbolSearchView2,
    private val interactor: TradeSymbolSearch,
    private val categories: List<SymbolCategory>
) {

    /**
     * A null return from the interactor leaves the shown field options unchanged; the same holds
     * for the other setters below.
     */
    fun selectCategory(category: SymbolCategory) {
        interactor.setCategory(category)?.let { viewable.showFieldOptions(it) }
    }

    fun selectMarket(date: LocalizedDate?) {
        interactor.setExpireDate(date)?.let { viewable.showFieldOptions(it) }
    }

    fun search(text: String?) {
        interactor.setPutCall(text)?.let { viewable.showFieldOptions(it) }
    }

    /**
     * Only forwards the query; no field options are pushed to the view here.
     */
    fun onQueryChanged(query: CharSequence?) {
        interactor.updateSearchText(query)
    }

    fun filterByPrice(price: Double?) {
        interactor.setStrikePrice(price)?.let { viewable.showFieldOptions(it) }
    }

    fun filterByText(text: String?) {
        interactor.setUnderlying(text)?.let { viewable.showFieldOptions(it) }
    }

    @SuppressLint("CheckResult")
    fun loadInitialList() {
        // The returned Disposable is not kept, so this class has no way to cancel the request; the
        // same holds for the other loaders.
        RxSubscribe.applySingleSchedulers(interactor.fetchStrikePrices())
            .subscribe({ onInitialListLoaded(it) }, { onInitialListError(it) })
    }

    @SuppressLint("CheckResult")
    fun loadCachedList() {
        RxSubscribe.applySingleSchedulers(interactor.fetchUnderlyings())
            .subscribe({ onCachedListLoaded(it) }, { onCachedListError(it) })
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        viewable.showLoading()
        // Subscribed before the starting category is forced, so the results stream is already
        // observed when the interactor's category changes.
        RxSubscribe.applySchedulers(interactor.searchResults())
            .subscribe({ onInitialItemsLoaded(it) }, { onInitialLoadError(it) })

        // No categories: the category is forced to null and empty results are shown. Exactly one:
        // it is forced to that category and the search field is cleared. Two or more: it is forced
        // to null and the view is told it is ready.
        if (categories.isEmpty()) {
            interactor.setCategory(null, force = true)?.let { viewable.showFieldOptions(it) }
            viewable.showEmptyResults()
        } else if (categories.size == 1) {
            interactor.setCategory(categories[0], force = true)
                ?.let { viewable.showFieldOptions(it) }
            viewable.clearSearchField()
        } else {
            interactor.setCategory(null, force = true)?.let { viewable.showFieldOptions(it) }
            viewable.notifyViewReady()
        }
    }

    @SuppressLint("CheckResult")
    fun loadStocks() {
        RxSubscribe.applySingleSchedulers(interactor.getCategories())
            .subscribe({ onStocksLoaded(it) }, { onStocksError(it) })
    }

    @SuppressLint("CheckResult")
    fun loadContracts() {
        RxSubscribe.applySingleSchedulers(interactor.fetchExpireDates())
            .subscribe({ onContractsLoaded(it) }, { onContractsError(it) })
    }

    /**
     * Fetches side options and shows them as string pairs through showDetails; onCategoriesLoaded
     * and onCategoriesError belong to this call.
     */
    @SuppressLint("CheckResult")
    fun loadCategories() {
        RxSubscribe.applySingleSchedulers(interactor.getSideOptions())
            .subscribe({ onCategoriesLoaded(it) }, { onCategoriesError(it) })
    }

    // --- Private Handlers ---

    private fun onInitialListLoaded(data: List<Double?>) {
        // Null prices are dropped, so an all-null list shows as an empty list.
        viewable.showStrikePrices(data.filterNotNull())
    }

    private fun onInitialListError(error: Throwable) {
        viewable.showLoadError(ErrorMessages.getThrowableMessage(error))
    }

    private fun onCachedListLoaded(data: List<String?>) {
        viewable.showSearchHistory(data.filterNotNull())
    }

    private fun onCachedListError(error: Throwable) {
        viewable.showLoadError(ErrorMessages.getThrowableMessage(error))
    }

    private fun onInitialItemsLoaded(items: List<Symbol>) {
        // In this class loading is hidden only here, on an empty result; a non-empty result goes
        // to showSymbols with both flags true.
        if (items.isEmpty()) {
            viewable.hideLoading()
        } else {
            viewable.showSymbols(items, true, true)
        }
    }

    private fun onInitialLoadError(error: Throwable) {
        viewable.showSearchError(ErrorMessages.getThrowableMessage(error))
    }

    private fun onStocksLoaded(data: List<SymbolCategory?>) {
        viewable.showCategories(data.filterNotNull())
    }

    private fun onStocksError(error: Throwable) {
        viewable.showLoadError(ErrorMessages.getThrowableMessage(error))
    }

    private fun onContractsLoaded(data: List<LocalizedDate?>) {
        viewable.showMaturities(data.filterNotNull())
    }

    private fun onContractsError(error: Throwable) {
        viewable.showLoadError(ErrorMessages.getThrowableMessage(error))
    }

    private fun onCategoriesLoaded(data: List<Pair<String, String>?>) {
        // Null pairs are dropped; the rest go to showDetails in their original order.
        viewable.showDetails(data.filterNotNull())
    }

    private fun onCategoriesError(error: Throwable) {
        viewable.showLoadError(ErrorMessages.getThrowableMessage(error))
    }
}
