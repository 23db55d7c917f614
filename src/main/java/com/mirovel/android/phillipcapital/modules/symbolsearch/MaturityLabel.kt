/*
 * Formats a maturity date as DD.MM.YYYY for picker rows, or gives "Tümü" when the date is null.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import app.util.date.LocalizedDate

object MaturityLabel : (LocalizedDate?) -> String {
    override fun invoke(date: LocalizedDate?): String {
        return if (date == null) "Tümü"
                else date.format("DD.MM.YYYY")
    }
}
