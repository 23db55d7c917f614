/*
 * Turns typed queries, market changes and selection toggles into ranked symbol lists for a search
 * screen. Callers push requests through the emitter captured when observeResults is subscribed.
 * Each request is debounced by 200 ms, then searchForRequest records its query and requestResults
 * fetches the market's symbols and runs buildResult. buildResult drops symbols the module
 * permission rejects. For a blank query it falls back to suggestions, history, nothing or
 * everything; otherwise it scores each symbol with the matcher and sorts by score. Calls made
 * before any subscription emit nothing, because emitter is still null.
 */
package app.symbolsearch

import app.config.AppCache
import app.config.PortalProperties
import app.config.SymbolRepository
import app.util.SymbolComparators
import app.text.normalize
import app.util.StringUtils
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolMatcher
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single

class SymbolSearchController(
    private val symbolListRxAdapter: TradeSymbolRepository,
    private val priorityComparator: SymbolMatcher,
    private val portalProperty: PortalProperties,
    private val userProperty: AppCache,
    private val symbolProperty: SymbolRepository,
    private val modulePermission: ModulePermission?,
    private val emptyResultPolicy: SymbolSearchMode
) {
    private val symbols: MutableList<Symbol> = mutableListOf()
    /**
     * Holds the selection that isSelected checks. setSymbols overwrites it with the full list, and
     * toggleSelectedSymbol adds or removes entries by cloud code.
     */
    val selectedSymbols: MutableList<Symbol> = mutableListOf()

    /**
     * Each subscription runs bindEmitter, so a later subscriber replaces the emitter that earlier
     * pushes went to.
     */
    private val searchStringObservable = Observable.create(::bindEmitter)
    private var emitter: ObservableEmitter<SymbolSearchRequest>? = null
    private val comparator: SymbolComparators<Symbol> = SymbolComparators.byKey(Symbol::getDisplayCode, false)
    var market: SearchMarket? = null
        private set
    /**
     * The last query that got past the debounce, set in searchForRequest. setSymbols and
     * toggleSelectedSymbol reuse it to re-run the current search; it starts as an empty query.
     */
    private var searchString: CharSequence? = ""

    // A symbol passes when one permission filter accepts its group and serial code.
    private fun isPermitted(symbol: Symbol): Boolean {
        // Returns true at the first filter whose group matches and whose serial list is either
        // empty (whole group allowed) or contains the symbol's serial code. If no filter matches,
        // the symbol passes only when there is no permission or the filter list is empty; filters
        // that exist but all miss give false.
        modulePermission?.modulePermissionFilterList?.forEach { permissionFilter ->
            if (symbol.groupId == permissionFilter.groupId && (permissionFilter.serialCodeList.isEmpty() || permissionFilter.serialCodeList.contains(
                    symbol.serialCode
                ))
            ) {
                return true
            }
        }

        return modulePermission?.modulePermissionFilterList.isNullOrEmpty()
    }

    /**
     * Delegates to the matcher with a trailing 1. buildResult treats -1 as no match, and higher
     * values sort earlier.
     */
    private fun matchScore(
        query: String?, queries: Array<String>?, symbol: Symbol,
        underlyingSymbol: Symbol, group: Group
    ): Int {
        val score = priorityComparator.match(
            query, queries, symbol,
            underlyingSymbol, group, 1
        )
        return score
    }

    /**
     * Replaces both the stored list and the selection with the same symbols, so everything starts
     * selected. It then re-runs the last processed query, and isNotify becomes the request's
     * scroll-to-top flag.
     */
    fun setSymbols(symbols: List<Symbol>, isNotify: Boolean = true) {
        this.symbols.clear()
        this.symbols.addAll(symbols)

        this.selectedSymbols.clear()
        this.selectedSymbols.addAll(symbols)

        emitter?.let {
            it.onNext(SymbolSearchRequest(searchString, isNotify, false))
        }
    }

    private fun containsCloudCode(symbolList: List<Symbol>, symbol: Symbol): Boolean {
        symbolList.forEach {
            if (symbol.cloudCode == it.cloudCode) return true
        }
        return false
    }

    private fun removeSymbol(symbolList: List<Symbol>, symbol: Symbol): Boolean {
        symbolList.forEach {
            // Only the first entry with the same cloud code is removed, and the method returns
            // right away so the loop does not continue over the changed list.
            if (symbol.cloudCode == it.cloudCode) {
                (symbolList as? MutableList<Symbol>)?.remove(it)
                return true
            }
        }
        return false
    }

    /**
     * A symbol whose cloud code is already selected is removed; otherwise it is added. The last
     * query is then re-emitted without scroll-to-top so the list redraws its selection state.
     */
    fun toggleSelectedSymbol(symbol: Symbol) {
        if (!removeSymbol(selectedSymbols, symbol)) {
            selectedSymbols.add(symbol)
        }

        emitter?.let {
            it.onNext(SymbolSearchRequest(searchString, false, false))
        }
    }

    /**
     * Goes through the debounce: typing a, ab and abc within 200 ms yields one search, for abc.
     */
    fun search(query: CharSequence?) {
        emitter?.let {
            it.onNext(SymbolSearchRequest(query, true, false))
        }
    }

    fun changeMarket(searchMarket: SearchMarket?): Boolean {
        var marketChanged = false

        // This is an equality check, so passing the current market again returns false and emits
        // nothing. A real change resets the query to empty, which sends buildResult down the
        // blank-query branch.
        if (searchMarket != market) {
            marketChanged = true
            this.market = searchMarket

            emitter?.let {
                it.onNext(SymbolSearchRequest("", true, false))
            }
        }

        return marketChanged
    }

    fun observeResults(): Observable<SymbolSearchResult> {
        // debounce keeps only the last request of any burst spaced less than 200 ms apart. flatMap
        // then runs the repository lookup for that request.
        return searchStringObservable.debounce(200, TimeUnit.MILLISECONDS).flatMap {
            searchForRequest(it)
        }
    }

    /**
     * Runs once per subscription. The first request has an empty query and a true scroll flag, so
     * a new subscriber gets the blank-query view at once.
     */
    private fun bindEmitter(newEmitter: ObservableEmitter<SymbolSearchRequest>) {
        emitter = newEmitter
        newEmitter.onNext(SymbolSearchRequest("", true, true))
    }

    private fun searchForRequest(request: SymbolSearchRequest): ObservableSource<SymbolSearchResult> {
        // Set here rather than when the request is pushed, so it tracks the query that reached the
        // lookup and not queries dropped by the debounce.
        this.searchString = request.query
        return requestResults(request.query, request.scrollToTop).toObservable()
    }

    fun isSelected(symbol: Symbol): Boolean {
        return containsCloudCode(selectedSymbols, symbol)
    }

    /**
     * Public and not debounced, so a caller can fetch results for the current market directly.
     * scrollToTop reaches buildResult as isInitial.
     */
    fun requestResults(
        query: CharSequence?,
        scrollToTop: Boolean
    ): Single<SymbolSearchResult> {
        return symbolListRxAdapter.getSymbolsByMarket(market).map {
            buildResult(query, scrollToTop, it)
        }
    }

    /**
     * Returns null for null, blank, or normalizes-to-empty input, and buildResult treats that as
     * the blank-query case. Otherwise first holds the whole normalized text, and second is set
     * only for two-word input.
     */
    private fun parseQuery(char: CharSequence?): Pair<String?, Array<String>?>? {
        val trimmed = char?.toString()?.trim()
        if (StringUtils.isEmpty(trimmed)) return null

        var query: String?
        var queries: Array<String>? = null

        if (char == null) {
            return null
        } else {
            query = char.toString().normalize()
            if (StringUtils.isEmpty(query)) return null

            val text = char.toString().trim()

            // Splits the untrimmed text on single spaces and ignores words past the second. For
            // "ab cd", queries becomes normalized ab and cd while query keeps the whole string.
            // For "ab  cd" the second piece is empty, so queries stays null and query narrows to
            // ab.
            if (text.contains(" ")) {
                val words = char.toString().split(" ")
                if (words.size > 1) {
                    if (words[0].isNotEmpty() && words[1].isNotEmpty()) {
                        queries = arrayOf(words[0].normalize(), words[1].normalize())

                    } else if (words[0].isNotEmpty()) {
                        query = words[0].normalize()

                    } else if (words[1].isNotEmpty()) {
                        query = words[1].normalize()
                    }
                }
            }
        }

        return query to queries
    }

    fun loadMarketList(): Single<List<SearchMarket?>> {
        // loadMarkets runs when the Single is subscribed, on whatever scheduler the subscriber
        // uses.
        return Single.fromCallable { loadMarkets() }
    }

    private fun loadMarkets(): List<SearchMarket?> {
        val marketList: MutableList<SearchMarket?> = portalProperty.searchMarketList.markets
        // A null at index 0 stands for the "all markets" entry. getMarkets hands out a copy, so
        // each call adds its null to a fresh list.
        marketList.add(0, null)
        return marketList
    }

    private fun loadSuggestions(): List<Symbol> {
        val symbolList: MutableList<Symbol> = mutableListOf()
        // Resolves each stored suggestion code through the repository and keeps, in stored order,
        // those that isPermitted accepts.
        userProperty.symbolSuggestion.codes.forEach {
            val symbol: Symbol = symbolProperty.getSymbolById(it)
            if (isPermitted(symbol)) {
                symbolList.add(symbol)
            }
        }
        return symbolList
    }

    private fun loadSearchHistory(): List<Symbol> {
        val symbolList: MutableList<Symbol> = mutableListOf()
        // Works the same way as loadSuggestions, but over the mobile codes in the stored search
        // history.
        userProperty.symbolSearchHistory.mobileCodes.forEach {
            val symbol: Symbol = symbolProperty.getSymbolById(it)
            if (isPermitted(symbol)) {
                symbolList.add(symbol)
            }
        }
        return symbolList
    }

    private fun buildResult(
        query: CharSequence?,
        isInitial: Boolean,
        symbolList: List<Symbol>
    ): SymbolSearchResult {
        val filteredSymbols: MutableList<Symbol> = mutableListOf()
        symbolList.forEach {
            // With modulePermission null, every symbol passes. Otherwise isPermitted decides, and
            // it also lets everything through when the filter list is empty.
            if (modulePermission == null || isPermitted(it)) {
                filteredSymbols.add(it)
            }
        }

        var title: String?
        val clearList: Boolean
        var symbolList2: List<Symbol>
        var keepIfNoResult: Boolean
        val scores: MutableMap<String, Int> = mutableMapOf()
        // null here means blank input. The mode given at construction then decides what is shown.
        val parseQuery = parseQuery(query)
        if (parseQuery == null) {
            return when (emptyResultPolicy) {
                SymbolSearchMode.SUGGESTIONS -> {
                    symbolList2 = loadSuggestions()
                    title = if (symbolList2.isNotEmpty()) "Öneriler" else null
                    // keepIfNoResult is true exactly when the fallback list had to be used.
                    keepIfNoResult = symbolList2.isEmpty()
                    clearList = true
                    // When there are no suggestions, the permitted list is shown, sorted by
                    // display code, with no title.
                    if (keepIfNoResult) symbolList2 = filteredSymbols.sortedWith(comparator)
                    SymbolSearchResult(symbolList2, title, keepIfNoResult, clearList, isInitial)
                }

                SymbolSearchMode.SEARCH_HISTORY -> {
                    symbolList2 = loadSearchHistory()
                    title = if (symbolList2.isNotEmpty()) "Son 5 Arama" else null
                    keepIfNoResult = symbolList2.isEmpty()
                    clearList = true
                    if (keepIfNoResult) symbolList2 = filteredSymbols.sortedWith(comparator)
                    SymbolSearchResult(symbolList2, title, keepIfNoResult, clearList, isInitial)
                }

                // RETURN_EMPTY and RETURN_ALL both set both flags true and carry no title.
                // RETURN_ALL also sorts the permitted symbols by display code.
                SymbolSearchMode.RETURN_EMPTY -> {
                    SymbolSearchResult(mutableListOf(), null, true, true, isInitial)
                }

                SymbolSearchMode.RETURN_ALL -> {
                    SymbolSearchResult(filteredSymbols.sortedWith(comparator), null, true, true, isInitial)
                }
            }
        }

        val result = mutableListOf<Symbol>()
        filteredSymbols.forEach {
            // The underlying symbol and group are looked up for each symbol so the matcher can
            // match on them too. A score of -1 leaves the symbol out.
            val underlyingSymbol = symbolProperty.getSymbolById(it.underlyingSecurity)
            val group = portalProperty.groupList.getGroup(it.groupId)
            val score =
                matchScore(parseQuery.first, parseQuery.second, it, underlyingSymbol, group)

            if (score != -1) {
                scores[it.cloudCode] = score
                result.add(it)
            }
        }
        // Sorts by descending score because obj2 comes first in compareValues: scores 3, 7, 5 give
        // the order 7, 5, 3. Scores are keyed by cloud code, so symbols that share one also share
        // a score.
        var symbolList22 = if (scores.isNotEmpty()) {
            result.sortedWith { obj1: Symbol, obj2: Symbol ->
                compareValues(
                    scores[obj2.cloudCode], scores[obj1.cloudCode]
                )
            }
        } else result

        // Query results always carry both flags false, unlike every blank-query branch.
        title = "Arama Sonuçları"
        return SymbolSearchResult(symbolList22, title, false, false, isInitial)
    }

    fun saveToHistory(symbol: Symbol) {
        userProperty.addSymbolSearchHistory(symbol)
    }
}
