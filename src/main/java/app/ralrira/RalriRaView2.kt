/*
 * Declares what a symbol screen implements: loading state, retry, refresh and back actions, ways
 * to show messages, links and toasts, the permission display for a symbol with four flags and an
 * optional ModulePermission, order placement and adding to a watchlist.
 */
package app.ralrira

import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulestrade.model.OrderType

interface RalriRaView2 {
    fun setLoading(active: Boolean)
    fun onRetry()
    fun onRefresh()
    fun onBack()
    fun showInfo(message: String)
    fun showMessage(message: String)
    fun showLink(url: String)
    fun showToast(message: String)
    fun showPermissions(
        symbol: Symbol,
        isSubscribed: Boolean,
        isPending: Boolean,
        isDelayed: Boolean,
        isAvailable: Boolean,
        permission: ModulePermission?
    )
    fun placeOrderWithSide(symbol: Symbol, side: OrderType)
    fun placeOrder(symbol: Symbol, take: OrderType)
    fun addToWatchlist(symbol: Symbol)

}
