/*
 * Makes the symbol search objects. Each method returns a new instance, and createViewModel puts
 * the matcher, the repository wrapper and the config into one TradeSymbolSearch.
 */
package app.symbolsearch

import com.mirovel.android.core.modulesportal.symbolsearch.SymbolMatcher
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMatcher
import app.config.PortalProperties
import app.config.SymbolRepository

class SymbolSearchModule {

    /**
     * Returns a SymbolSearchMatcher under its SymbolMatcher type, which is passed to
     * createViewModel as priorityComparator.
     */
    fun createPriorityComparator(): SymbolMatcher {
        return SymbolSearchMatcher()
    }

    fun createSymbolListRxAdapter(symbolProperty: SymbolRepository): TradeSymbolRepository {
        return TradeSymbolRepository(symbolProperty)
    }

    fun createViewModel(
            tradeSymbolSearchType: TradeSymbolSearchType,
            categories: List<SymbolCategory>,
            portalProperty: PortalProperties,
            symbolProperty: SymbolRepository,
            symbolListRxAdapter: TradeSymbolRepository,
            priorityComparator: SymbolMatcher): TradeSymbolSearch {
        return TradeSymbolSearch(
                tradeSymbolSearchType = tradeSymbolSearchType,
                categories = categories,
                portalProperty = portalProperty,
                symbolProperty = symbolProperty,
                symbolListRxAdapter = symbolListRxAdapter,
                priorityComparator = priorityComparator
        )
    }
}
