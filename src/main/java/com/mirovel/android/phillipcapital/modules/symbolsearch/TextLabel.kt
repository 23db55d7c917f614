/*
 * Uses a string unchanged as a picker label; null gives "Tümü".
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

object TextLabel : (String?) -> String {
    override fun invoke(text: String?): String {
        return text ?: "Tümü"
    }
}
