/*
 * Filters trade symbols by category, underlying, strike price, maturity, put/call side and free
 * text, and builds the option lists for those filter pickers. Every request goes through
 * requestSymbols, which fetches a base list from the repository adapter and hands it to
 * filterSymbols. Each options fetch passes a different ignore preference, so it skips a different
 * set of the current filters. The setters change one shared SymbolSearchPreferences, clear the
 * filters that depend on the changed one, and push text into an emitter. searchResults() debounces
 * that emitter into fresh searches.
 */
package app.symbolsearch

import app.util.CachePolicy
import app.util.cached
import app.util.StringUtils.isEmpty
import app.config.PortalProperties
import app.config.SymbolRepository
import logging.Logger
import app.util.StringUtils
import app.util.date.LocalizedDate
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.ShareType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeContract
import com.mirovel.android.core.configuration.model.TradeStock
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolMatcher
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class TradeSymbolSearch(private val tradeSymbolSearchType: TradeSymbolSearchType,
                        private val categories: List<SymbolCategory>,
                        private val portalProperty: PortalProperties,
                        private val symbolProperty: SymbolRepository,
                        private val symbolListRxAdapter: TradeSymbolRepository,
                        private val priorityComparator: SymbolMatcher) {

    /**
     * Underlying lists keyed by category name. An entry is written after each successful
     * fetchUnderlyings whose category is not null. A null category never gets an entry.
     */
    private val underlyingCache = mutableMapOf<String, List<String?>>()
    private val preferences = SymbolSearchPreferences()
    /**
     * Set only when searchObservable is subscribed. Until then the safe calls in the setters emit
     * nothing, and a later subscription replaces the emitter with its own.
     */
    private var searchEmitter: ObservableEmitter<CharSequence>? = null

    /**
     * Each subscription runs bindEmitter, which sends an empty query at once, so an initial search
     * follows after the debounce.
     */
    private val searchObservable = Observable.create<CharSequence> { bindEmitter(it) }

    fun getCategories(): Single<List<SymbolCategory?>> {
        return Single.fromCallable { buildCategories() }
    }

    /**
     * With no configured categories, every enum value is offered behind a leading null. With one
     * category, only that one is offered and there is no null. With several, the null comes first.
     * Example: [STOCK, WARRANT] gives [null, STOCK, WARRANT].
     */
    private fun buildCategories(): List<SymbolCategory?> {
        val categories: List<SymbolCategory?> = when {
            categories.isEmpty() -> SymbolCategory.values().toMutableList<SymbolCategory?>().apply { add(0, null) }
            categories.size == 1 -> categories
            else -> categories.toMutableList<SymbolCategory?>().toMutableList().apply { add(0, null) }
        }
        return categories
    }

    fun fetchExpireDates(): Single<List<LocalizedDate?>> {
        return requestSymbols(preferences, SymbolSearchIgnorePreference.ignoreMaturityAndBelow).map(::collectExpireDates)
    }

    /**
     * The result always starts with null, followed by the distinct expiry dates of TradeStock and
     * TradeContract symbols. Other symbol types add nothing.
     */
    private fun collectExpireDates(symbols: List<Symbol>): List<LocalizedDate?> {
        val expireDates = mutableListOf<LocalizedDate?>()
        expireDates.add(null)

        symbols.forEach {
            when (it) {
                is TradeStock -> if (!expireDates.contains(it.expireDate)) expireDates.add(it.expireDate)
                is TradeContract -> if (!expireDates.contains(it.expireDate)) expireDates.add(it.expireDate)
            }
        }

        if (expireDates.size > 1) {
            // The null entry sorts with a key of 0 ms, so it stays ahead of every date that is not
            // before the epoch.
            expireDates.sortBy { it?.toEpochMillis() ?: 0L }
        }
        return expireDates.toList()
    }

    /**
     * Both branches offer null plus the C and P codes. Only the labels differ, depending on
     * whether the current category is WARRANT.
     */
    fun getSideOptions(): Single<List<Pair<String, String>?>> {
        return if (preferences.category == SymbolCategory.WARRANT) {
            Single.just(listOf(null,
                    "C" to "Alım Varantları",
                    "P" to "Satım Varantları"))
        } else {
            Single.just(listOf(null,
                    "C" to "Alım",
                    "P" to "Satım"))
        }
    }

    fun fetchStrikePrices(): Single<List<Double?>> {
        return requestSymbols(preferences, SymbolSearchIgnorePreference.ignoreStrikePriceAndQuery).map(::collectStrikePrices)
    }

    /**
     * Zero strikes are left out and duplicates are skipped by equality. Example: strikes 5.0, 0.0,
     * 2.5, 5.0 give [null, 2.5, 5.0].
     */
    private fun collectStrikePrices(symbols: List<Symbol>): List<Double?> {
        val strikePrices = mutableListOf<Double?>()
        strikePrices.add(0, null)

        symbols.forEach {
            when (it) {
                is TradeStock -> if (!strikePrices.contains(it.strikePrice) && it.strikePrice != 0.0) strikePrices.add(it.strikePrice)
                is TradeContract -> if (!strikePrices.contains(it.strikePrice) && it.strikePrice != 0.0) strikePrices.add(it.strikePrice)
            }
        }

        if (strikePrices.size > 1) {
            strikePrices.sortBy { it ?: 0.0 }
        }
        return strikePrices.toList()
    }

    /**
     * A category narrows the fetch and also passes the underlying. Without a category, the search
     * type picks stocks or contracts. Any other type falls back to the full trade symbol list.
     */
    private fun requestSymbolList(category: SymbolCategory?, underlying: String?): Single<List<Symbol>> {
        Logger.debug("TradeSymbolSearch", "RequestSymbolList $category $underlying")
        if (category != null) {
            return symbolListRxAdapter.getSymbolsByCategory(category, underlying)
        } else if (tradeSymbolSearchType == TradeSymbolSearchType.TRADE_STOCK) {
            return symbolListRxAdapter.requestStocks()
        } else if (tradeSymbolSearchType == TradeSymbolSearchType.TRADE_CONTRACT) {
            return symbolListRxAdapter.requestContracts()
        }

        return symbolListRxAdapter.requestTradeSymbolList()
    }

    fun fetchUnderlyings(): Single<List<String?>> {

        // The category is captured before the request runs, so the result is stored under the
        // category that was active when the call started.
        val category = preferences.category

        return requestSymbols(preferences, SymbolSearchIgnorePreference.ignoreExceptCategoryAlt)
                .map(::collectUnderlyings)
                .doOnSuccess { list -> category?.let { underlyingCache[it.name] = list } }
                .cached(category?.name?.let { underlyingCache[it] }, CachePolicy.FORCE_CACHE)
                .singleOrError()
    }

    /**
     * isEmpty skips null and empty underlying codes. sortBy keeps the null entry first, because
     * compareValues ranks null below any string.
     */
    private fun collectUnderlyings(symbols: List<Symbol>): List<String?> {
        val underlyings = mutableListOf<String?>()
        underlyings.add(null)

        symbols.forEach {
            val underlyingSecurity = it.underlyingSecurity
            if (!isEmpty(underlyingSecurity) && !underlyings.contains(underlyingSecurity)) {
                underlyings.add(underlyingSecurity)
            }
        }

        if (underlyings.size > 1) {
            underlyings.sortBy { it }
        }

        return underlyings.toList()
    }

    /**
     * Keeps the emitter for the setters and emits an empty query immediately.
     */
    private fun bindEmitter(emitter: ObservableEmitter<CharSequence>) {
        searchEmitter = emitter
        emitter.onNext("")
    }

    /**
     * Returns null when the category is unchanged and force is false. force lets a caller reapply
     * the same category, which clears every other filter and emits an empty search.
     */
    fun setCategory(category: SymbolCategory?, force: Boolean = false): SymbolSearchFieldOptions? {
        if (category == preferences.category && !force) return null

        preferences.clearAll()
        preferences.category = category

        searchEmitter?.onNext("")

        return SymbolSearchFieldOptions.create(preferences)
    }

    /**
     * Changing maturity clears strike price and query, then re-emits the query, or empty text when
     * it is null.
     */
    fun setExpireDate(date: LocalizedDate?): SymbolSearchFieldOptions? {
        if (date != preferences.maturity) {

            preferences.clearStrikeAndQuery()
            preferences.maturity = date

            searchEmitter?.onNext(preferences.query ?: "")

            // The returned options always carry a null selected strike price.
            return SymbolSearchFieldOptions.create(preferences).copy(selectedStrikePrice = null)
        }

        return null
    }

    /**
     * A new side clears maturity, strike and query before it is stored.
     */
    fun setPutCall(putCall: String?): SymbolSearchFieldOptions? {
        if (putCall != preferences.putOrCal) {
            preferences.clearMaturityStrikeAndQuery()
            preferences.putOrCal = putCall

            searchEmitter?.onNext(preferences.query ?: "")

            return SymbolSearchFieldOptions.create(preferences)
        }

        return null
    }

    /**
     * Null text is sent as empty, which parseSearchQuery treats as no query.
     */
    fun updateSearchText(sequence: CharSequence?) {
        searchEmitter?.onNext(sequence ?: "")
    }

    /**
     * Unlike the other setters, this stores the new value first and clears only the query.
     */
    fun setStrikePrice(price: Double?): SymbolSearchFieldOptions? {
        if (price != preferences.strikePrice) {
            preferences.strikePrice = price
            preferences.clearQuery()

            searchEmitter?.onNext(preferences.query ?: "")

            return SymbolSearchFieldOptions.create(preferences)
        }

        return null
    }

    /**
     * A new underlying clears maturity, strike and query before it is stored.
     */
    fun setUnderlying(underlying: String?): SymbolSearchFieldOptions? {
        if (underlying != preferences.underlyingSecurity) {
            preferences.clearMaturityAndStrikeAndQuery()
            preferences.underlyingSecurity = underlying

            searchEmitter?.onNext(preferences.query ?: "")

            return SymbolSearchFieldOptions.create(preferences)
        }

        return null
    }

    /**
     * The when is exhaustive over SymbolCategory, so each new enum value needs a branch here.
     * Stocks match any main share code, warrants one share code, and options and derivatives match
     * by group id.
     */
    private fun matchesCategory(category: SymbolCategory, symbol: Symbol): Boolean {
        return when (category) {
            SymbolCategory.STOCK -> symbol.serialCode in ShareType.getMainCodes()
            SymbolCategory.WARRANT -> symbol.serialCode == ShareType.VARANT.code
            SymbolCategory.OPTION -> symbol.groupId == Group.VIOP_OPSIYON.id
            SymbolCategory.DERIVATIVE -> symbol.groupId == Group.VIOP_VADELI.id
        }
    }

    /**
     * Dates are compared at start of day, so times on the same day match. Symbols that are neither
     * TradeStock nor TradeContract never match.
     */
    private fun matchesExpireDate(date: LocalizedDate, symbol: Symbol): Boolean {
        return when (symbol) {
            is TradeStock -> symbol.expireDate.startOfDay() == date.startOfDay()
            is TradeContract -> symbol.expireDate.startOfDay() == date.startOfDay()
            else -> false
        }
    }

    /**
     * A TradeStock matches on side alone, while a TradeContract must also be in the option group.
     * Other symbols never match.
     */
    private fun matchesPutCall(putCall: String?, symbol: Symbol): Boolean {
        return when (symbol) {
            is TradeStock -> return symbol.putCall == putCall
            is TradeContract -> symbol.groupId == Group.VIOP_OPSIYON.id && symbol.putCall == putCall
            else -> return false
        }
    }

    /**
     * Always passes 1 as the final argument. filterSymbols treats a result of -1 as no match and
     * any other value as a priority.
     */
    private fun matchScore(query: String, words: Array<String>?, symbol: Symbol, underlyingSymbol: Symbol?, group: Group?): Int {
        return priorityComparator.match(query, words, symbol, underlyingSymbol, group, 1)
    }

    /**
     * Uses exact Double equality, so the price has to equal a symbol's own strike value, such as
     * one listed by fetchStrikePrices.
     */
    private fun matchesStrikePrice(price: Double, symbol: Symbol): Boolean {
        return when (symbol) {
            is TradeStock -> symbol.strikePrice == price
            is TradeContract -> symbol.strikePrice == price
            else -> false
        }
    }

    /**
     * Symbols that are neither TradeStock nor TradeContract never match.
     */
    private fun matchesUnderlying(underlying: String?, symbol: Symbol): Boolean {
        return when (symbol) {
            is TradeStock -> symbol.underlyingSecurity == underlying
            is TradeContract -> symbol.underlyingSecurity == underlying
            else -> false
        }
    }

    fun searchResults(): Observable<List<Symbol>> {
        // Waits for 200 ms of quiet typing before searching, and switchMap leaves only the latest
        // query's search active.
        return searchObservable.debounce(200L, TimeUnit.MILLISECONDS).switchMap(::searchFromText)
    }

    private fun searchFromText(text: CharSequence): ObservableSource<List<Symbol>> {
        // Searches a copy that carries the typed text, so the shared preferences keep their own
        // query. No filter is ignored here.
        val preferences = preferences.copy(query = text)
        return requestSymbols(preferences, SymbolSearchIgnorePreference.ignoreNothing).toObservable()
    }

    // Normalized query text and, when it holds two space-separated words, both words normalized
    private fun parseSearchQuery(preferences: SymbolSearchPreferences): Pair<String, Array<String>?>? {
        val queryText = preferences.query

        // Null, empty or whitespace-only text yields null, and filterSymbols then skips text
        // matching.
        if (isEmpty(queryText?.trim())) return null

        var query: String? = null
        var words: Array<String>? = null
        queryText?.toString()?.let { queryTextString ->
            query = StringUtils.normalize(queryTextString)

            // Because let is inline, this returns from parseSearchQuery itself when normalization
            // leaves nothing.
            if (isEmpty(query)) return null

            // Only the first two parts of a split on single spaces are used. Example: "ab cd ef"
            // keeps the whole normalized text as query and sets words to [ab, cd]. "ab  cd" splits
            // into ab, empty and cd, so the query becomes just ab. " ab cd" starts with an empty
            // part, so the query becomes ab.
            if (queryTextString.trim().contains(" ")) {
                val split = queryTextString.split(" ")
                if (split.size > 1) {
                    if (split[0].isNotEmpty() && split[1].isNotEmpty()) {
                        words = arrayOf(StringUtils.normalize(split[0]), StringUtils.normalize(split[1]))
                    } else if (split[0].isNotEmpty()) {
                        query = StringUtils.normalize(split[0])
                    } else if (split[1].isNotEmpty()) {
                        query = StringUtils.normalize(split[1])
                    }
                }
            }
        }
        return query?.let { it to words }
    }

    private fun requestSymbols(preferences: SymbolSearchPreferences,
                               ignorePreference: SymbolSearchIgnorePreference): Single<List<Symbol>> {
        // Category and underlying are always passed to the fetch, even when the ignore preference
        // skips their filters below.
        return requestSymbolList(preferences.category, preferences.underlyingSecurity)
                .map { filterSymbols(preferences, this, ignorePreference, it) }
    }

    /**
     * Each symbol is checked in this order: category, underlying, strike, maturity, side, then
     * text. The first failing check drops it. A null preference or a set ignore flag skips that
     * check.
     */
    private fun filterSymbols(preferences: SymbolSearchPreferences, tradeSymbolSearch: TradeSymbolSearch, ignorePreference: SymbolSearchIgnorePreference, symbolList: List<Symbol>): List<Symbol> {

        Logger.debug("TradeSymbolSearchInteractor", "onAcceptClick: $preferences")

        // Priority for each cloud code, filled only by the text check.
        val priorities = mutableMapOf<String, Int>()

        val query = tradeSymbolSearch.parseSearchQuery(preferences)

        val filteredSymbols = mutableListOf<Symbol>()
        symbolList.forEach { symbol ->
            var valid = true

            val category = preferences.category

            if (!ignorePreference.ignoreCategory &&
                    category != null &&
                    !matchesCategory(category, symbol)) {
                valid = false
            } else {

                val underlying = preferences.underlyingSecurity
                if (!ignorePreference.ignoreUnderlyingSecurity &&
                        underlying != null &&
                        !matchesUnderlying(underlying, symbol)) {
                    valid = false
                } else {

                    val strike = preferences.strikePrice
                    if (!ignorePreference.ignoreStrikePrice &&
                            strike != null &&
                            !matchesStrikePrice(strike, symbol)) {
                        valid = false
                    } else {

                        val maturity = preferences.maturity
                        if (!ignorePreference.ignoreMaturity &&
                                maturity != null &&
                                !matchesExpireDate(maturity, symbol)) {
                            valid = false
                        } else {

                            val putCall = preferences.putOrCal
                            if (!ignorePreference.ignorePutCall &&
                                    putCall != null &&
                                    !matchesPutCall(putCall, symbol)) {
                                valid = false
                            } else {
                                if (!ignorePreference.ignoreQuery && query != null) {

                                    // The underlying symbol and the group are looked up only when
                                    // text matching runs, and are passed to the matcher.
                                    val underlyingSymbol = symbolProperty.getSymbolById(symbol.underlyingSecurity)
                                    val group = portalProperty.groupList.getGroup(symbol.groupId)

                                    val priority = matchScore(query.first, query.second, symbol, underlyingSymbol, group)
                                    if (priority != -1) {
                                        // Symbols that share a cloud code share one entry, and the
                                        // last one scored wins.
                                        priorities[symbol.cloudCode] = priority
                                    } else {
                                        valid = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (valid) {
                filteredSymbols.add(symbol)
            }
        }

        // Highest match priority first
        return if (priorities.isEmpty()) {
            filteredSymbols
        } else {
            // Swapping rhs and lhs gives a descending order, and the stable sort keeps fetch order
            // on ties. Every kept symbol has a priority here, because a non-empty map means the
            // text check ran for all of them. Example: priorities 3, 7 and 5 give the order 7, 5,
            // 3.
            filteredSymbols.sortedWith(Comparator { lhs: Symbol?, rhs: Symbol? ->
                compareValues(priorities[rhs!!.getCloudCode()], priorities[lhs!!.getCloudCode()])
            })
        }
    }
}
