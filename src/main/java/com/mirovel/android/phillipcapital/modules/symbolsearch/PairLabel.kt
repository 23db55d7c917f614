/*
 * Labels a pair by its second value; null gives "Tümü".
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

object PairLabel : (Pair<String, String>?) -> String {
    override fun invoke(pair: Pair<String, String>?): String {
        return pair?.second ?: "Tümü"
    }
}
