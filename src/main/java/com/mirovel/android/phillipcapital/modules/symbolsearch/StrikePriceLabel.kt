/*
 * Formats a strike price with formatPrice for picker rows; null gives "Tümü".
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import app.util.formatPrice

object StrikePriceLabel : (Double?) -> String {
    override fun invoke(price: Double?): String {
        return if (price == null) "Tümü" else price.formatPrice()
    }
}
