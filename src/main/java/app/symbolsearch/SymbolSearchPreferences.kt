/*
 * Holds mutable search filter state (query, category, underlying security, maturity, strike price
 * and putOrCal) with methods that clear nested subsets of it. Every clear method resets query, and
 * none of them resets category.
 */
package app.symbolsearch

import app.util.date.LocalizedDate

data class SymbolSearchPreferences(
    var query: CharSequence? = null,
    var category: SymbolCategory? = null,
    var underlyingSecurity: String? = null,
    var maturity: LocalizedDate? = null,
    var strikePrice: Double? = null,
    var putOrCal: String? = null
) {

    fun clearAll() {
        underlyingSecurity = null
        maturity = null
        strikePrice = null
        putOrCal = null
        query = null
    }

    fun clearStrikeAndQuery() {
        strikePrice = null
        query = null
    }

    fun clearMaturityStrikeAndQuery() {
        maturity = null
        strikePrice = null
        query = null
    }

    fun clearQuery() {
        query = null
    }

    fun clearMaturityAndStrikeAndQuery() {
        maturity = null
        strikePrice = null
        query = null
    }
}
