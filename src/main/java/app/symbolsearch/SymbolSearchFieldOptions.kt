/*
 * Turns saved symbol search preferences into the field options for the search screen. The options
 * say which fields to show and what each one holds.
 */
package app.symbolsearch

import app.util.date.LocalizedDate

data class SymbolSearchFieldOptions(
        val showOptionPutCall: Boolean,
        val showOptionUnderlyingSecurity: Boolean,
        val showOptionMaturity: Boolean,
        val showOptionStrikePrice: Boolean,
        val selectedCategory: SymbolCategory?,
        val selectedPutCall: String?,
        val selectedUnderlyingSecurity: String?,
        val selectedMaturity: LocalizedDate?,
        val selectedStrikePrice: Double?,
        val currentQuery: CharSequence?
) {
    companion object Factory {
        fun create(preferences: SymbolSearchPreferences): SymbolSearchFieldOptions {
            // Put/call, maturity and strike price are shown only for OPTION or WARRANT. Underlying
            // security is shown for those two and also for DERIVATIVE. For example, DERIVATIVE
            // shows only the underlying field, and a null category shows none of them. The
            // selected values are copied as they are, and putOrCal becomes selectedPutCall.
            return SymbolSearchFieldOptions(
                    showOptionPutCall = preferences.category == SymbolCategory.OPTION || preferences.category == SymbolCategory.WARRANT,
                    showOptionUnderlyingSecurity = preferences.category == SymbolCategory.OPTION || preferences.category == SymbolCategory.WARRANT || preferences.category == SymbolCategory.DERIVATIVE,
                    showOptionMaturity = preferences.category == SymbolCategory.OPTION || preferences.category == SymbolCategory.WARRANT,
                    showOptionStrikePrice = preferences.category == SymbolCategory.OPTION || preferences.category == SymbolCategory.WARRANT,
                    selectedCategory = preferences.category,
                    selectedStrikePrice = preferences.strikePrice,
                    selectedMaturity = preferences.maturity,
                    selectedPutCall = preferences.putOrCal,
                    selectedUnderlyingSecurity = preferences.underlyingSecurity,
                    currentQuery = preferences.query)
        }
    }
}
