package app.symbolsearch

/**
 * Each flag says whether that stored search value is left out; all default to true.
 */
data class SymbolSearchIgnorePreference(
        val ignoreCategory: Boolean = true,
        val ignorePutCall: Boolean = true,
        val ignoreUnderlyingSecurity: Boolean = true,
        val ignoreMaturity: Boolean = true,
        val ignoreStrikePrice: Boolean = true,
        val ignoreQuery: Boolean = true
) {
    companion object {

        // Ignore all by default
        private val ignoreAll = SymbolSearchIgnorePreference(ignoreCategory = true, ignorePutCall = true, ignoreUnderlyingSecurity = true, ignoreMaturity = true, ignoreStrikePrice = true, ignoreQuery = true)

        // Only Category do not ignore, others ignore
        private val ignoreExceptCategory = SymbolSearchIgnorePreference(ignoreCategory = false, ignorePutCall = true, ignoreUnderlyingSecurity = true, ignoreMaturity = true, ignoreStrikePrice = true, ignoreQuery = true)

        // Same as above
        val ignoreExceptCategoryAlt = SymbolSearchIgnorePreference(ignoreCategory = false, ignorePutCall = true, ignoreUnderlyingSecurity = true, ignoreMaturity = true, ignoreStrikePrice = true, ignoreQuery = true)

        // Ignore Maturity and below do not ignore category, put/call and underlying security
        val ignoreMaturityAndBelow = SymbolSearchIgnorePreference(ignoreCategory = false, ignorePutCall = false, ignoreUnderlyingSecurity = false, ignoreMaturity = true, ignoreStrikePrice = true, ignoreQuery = true)

        // Ignore strike price and query only ignore these two
        val ignoreStrikePriceAndQuery = SymbolSearchIgnorePreference(ignoreCategory = false, ignorePutCall = false, ignoreUnderlyingSecurity = false, ignoreMaturity = false, ignoreStrikePrice = true, ignoreQuery = true)

        // Ignore nothing
        val ignoreNothing = SymbolSearchIgnorePreference(ignoreCategory = false, ignorePutCall = false, ignoreUnderlyingSecurity = false, ignoreMaturity = false, ignoreStrikePrice = false, ignoreQuery = false)
    }
}
