/*
 * Callback contract for a portfolio screen: loading state, portfolio and sub-item lists, an empty
 * state, column configuration, and messages or errors.
 */
package app.portfolio3

import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioItem
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioSubItem

interface PortfolioListener {

    fun showMessage(message: String?)
    fun setLoading(isLoading: Boolean)
    fun showPortfolio(items: List<PortfolioItem?>?)
    fun showEmpty()
    fun showSubItems(subItems: List<PortfolioSubItem?>?)
    fun hideLoading()
    fun showColumnList(columnList: ColumnList?)
    fun showError(throwable: Throwable?, message: String?)
}
