/*
 * Screen callbacks for the tab list: a selected tab with all tabs, or an error.
 */
package dailyorder

import com.mirovel.android.core.configuration.trademodel.TabDefinition

interface OrderListView {

  fun showError(throwable: Throwable, errorMessage: String)

  fun showOrders(tab: TabDefinition, orders: List<TabDefinition>)
}
