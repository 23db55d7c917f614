/*
 * Supplies the picker label for a symbol category, or "Tüm Semboller" when null.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import app.symbolsearch.SymbolCategory

object CategoryLabel : (SymbolCategory?) -> String {
    override fun invoke(category: SymbolCategory?): String {
        return category?.label ?: "Tüm Semboller"
    }
}
