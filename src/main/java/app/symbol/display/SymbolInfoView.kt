/*
 * Display target for SymbolInfoBinder: text setters for code, description and prices, each change
 * text paired with a ChangeDirection, plus a direction-only update.
 */
package app.symbol.display

import logging.ChangeDirection

interface SymbolInfoView {

    fun showCode(text: String)

    fun showDescription(text: String)

    fun showLastPrice(text: String)

    fun showDailyChange(text: String, direction: ChangeDirection)

    fun showPercentChange(text: String, direction: ChangeDirection)

    fun showUpdateDirection(direction: ChangeDirection)
}
