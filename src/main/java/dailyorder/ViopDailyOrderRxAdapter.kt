/*
 * Each subscribe stores its emitter and then prods the helper. The helper's ViopOrderListener
 * callbacks later complete whichever emitter is stored. Order requests receive the full map and
 * filter it down to their own tab.
 */
package dailyorder

import app.base.AppException
import app.base.ErrorResponseException
import app.base.InvalidInputException
import app.base.OfflineException
import app.base.TradeRejectedException
import app.network.ConnectionError
import app.network.Response
import app.trade.orders.ScreenComponent
import app.trade.orders.ViopOrderListener
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.trademodel.TabDefinition
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Bridges the listener-based ViopDailyOrderRepository to Single streams, with one emitter per tab for
 * column lists and one shared emitter for order data.
 */
class ViopDailyOrderRxAdapter {

    /**
     * Keyed by tab id. A later getColumnList for the same tab replaces the earlier emitter, and
     * entries are never removed.
     */
    private val tabEmitters: MutableMap<String?, SingleEmitter<ColumnList>?> =
        LinkedHashMap<String?, SingleEmitter<ColumnList>?>()

    /**
     * Shared by every tab: a getDailyOrders call for one tab replaces the emitter of any earlier
     * pending call, which then receives nothing from these callbacks.
     */
    private var ordersEmitter: SingleEmitter<Map<String, List<ViopDailyOrder>>>? =
        null

    private val callback = object : ViopOrderListener {
        override fun onDisconnected() {
            ordersEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun onConnected() {
            ordersEmitter?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
        }

        override fun onOrderRemoved(response: ConnectionError?) {

        }

        // Only the emitter registered for this tabId is completed. A callback for a tab with no
        // registered emitter is dropped.
        override fun onConfigChanged(columnList: ColumnList?, tabId: String?) {
            if (columnList != null)
                tabEmitters.get(tabId)?.onSuccess(columnList)
            else
                tabEmitters.get(tabId)?.onError(OfflineException("Sütün bilgisi alınamadı."))
        }

        override fun onOrdersLoaded(
            connectionError: Response?,
            orders: Map<String, List<ViopDailyOrder>>?
        ) {
            // Any non-null map counts as success here, even an empty one.
            if (orders != null)
                ordersEmitter?.onSuccess(orders)
            else
                ordersEmitter?.onError(OfflineException("VİOP bilgisi alınamadı."))
        }

        override fun onOrdersChanged(
            response: Response?,
            orders: Map<String, List<ViopDailyOrder>>?,
            errorCode: String?,
            errorMessage: String?
        ) {
            // Unlike onOrdersLoaded, an empty map is treated as a failure and turned into an
            // error.
            if (orders != null && !orders.isEmpty())
                ordersEmitter?.onSuccess(orders)
            else {
                if (errorCode != null) {
                    // The InvalidSessionID code maps to InvalidInputException, and any other code,
                    // or no code, maps to AppException. A missing errorMessage falls back to a
                    // fixed text or to an empty string.
                    if (errorCode.equals("InvalidSessionID")) {
                        ordersEmitter?.onError(
                            InvalidInputException(
                                errorMessage
                                    ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."
                            )
                        )
                    } else {
                        ordersEmitter?.onError(AppException(errorMessage ?: ""))
                    }
                } else {
                    ordersEmitter?.onError(AppException(errorMessage ?: ""))
                }
            }
        }

        override fun onOrderUpdated(response: Response?) {
            ordersEmitter?.onError(ErrorResponseException(response))
        }
    }

    /**
     * Created on the first access to viopDailyOrdersHelper, with callback as its listener, so
     * constructing this adapter does no work.
     */
    private val helperLazy = lazy {
        ScreenComponent.create(callback, 3)
    }

    private val viopDailyOrdersHelper
        get() = helperLazy.value

    private fun registerTabEmitter(tabId: String, emitter: SingleEmitter<ColumnList>) {
        tabEmitters.put(tabId, emitter)
        // The emitter is stored before subscribe runs, so a callback fired during that call still
        // finds it.
        viopDailyOrdersHelper.subscribe(tabId)
    }

    private fun registerOrdersEmitter(emitter: SingleEmitter<Map<String, List<ViopDailyOrder>>>) {
        ordersEmitter = emitter
        // The emitter is stored before reset runs, so a callback fired during reset still finds
        // it.
        viopDailyOrdersHelper.reset()
    }

    private fun filterTabOrders(
        tabId: String,
        orders: Map<String, List<ViopDailyOrder>>
    ): List<DailyOrderDisplay> {
        // A tab missing from the map yields an empty list. For example, orders for tabs A and B,
        // requested for tab C, produce no rows.
        return orders.get(tabId) ?: mutableListOf()
    }

    fun getTraderDefinition(tabId: String): TabDefinition {
        return viopDailyOrdersHelper.getConfigFor(tabId)
    }

    fun getColumnList(tabId: String): Single<ColumnList> {
        return Single.create { emitter ->
            registerTabEmitter(tabId, emitter)
        }
    }

    fun getDailyOrders(tabId: String): Single<List<DailyOrderDisplay>> {
        return Single.create<Map<String, List<ViopDailyOrder>>> { emitter ->
            registerOrdersEmitter(emitter)
        }.map { orders ->
            filterTabOrders(tabId, orders)
        }
    }

    fun getTabDefinitions(): Single<List<TabDefinition>> {
        // Single.just reads config.items when this method is called, not when the Single is
        // subscribed.
        return Single.just(viopDailyOrdersHelper.config.items)
    }

    fun setColumnDefinition(position: Int, definition: ColumnItem, tabId: String) {
        // Only logs the position, column key and tab id through the helper; nothing is stored
        // here.
        viopDailyOrdersHelper.logEvent(position, definition.key, tabId)
    }
}
