/*
 * Turns the callback-driven `ViopOrderManager` into RxJava `Single`s for stock daily orders,
 * columns and tabs. Each `Single.create` first stores its emitter, then asks the manager to
 * refresh or subscribe, and the shared `OrderListener` later completes that stored emitter. Only
 * one orders emitter is held, so a newer `dailyOrdersFor` subscription replaces an older pending
 * one. Column emitters are keyed by tab id. The manager is built on first use and marked active at
 * creation.
 */
package dailyorder

import app.base.AppException
import app.base.ErrorResponseException
import app.base.InvalidInputException
import app.base.OfflineException
import app.base.TradeRejectedException

import app.trade.orders.OrderListener
import app.trade.orders.ViopOrderManager

import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.trademodel.TabDefinition
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder

import app.network.ConnectionError
import app.network.Response

import io.reactivex.Single
import io.reactivex.SingleEmitter

class StockDailyOrderRxAdapter {

  /**
   * Null until the first `dailyOrdersFor` subscription; every callback uses `?.`, so events
   * arriving earlier are dropped.
   */
  private var ordersSubject: SingleEmitter<Map<String, List<StockDailyOrder>>>? = null
  /**
   * Lazy because `callback` is declared further down: an eager initializer would run before
   * `callback` is assigned and hand the manager a null listener.
   */
  private val helperLazy = lazy {
    ViopOrderManager.create(callback, 3)
      .apply {
        config.setActive(true)
      }
  }
  /**
   * A later subscription for the same tab replaces the earlier emitter, which then never completes
   * from here.
   */
  private var columnSubjects: MutableMap<String, SingleEmitter<ColumnList>> = LinkedHashMap()

  private val callback: OrderListener = object : OrderListener {
    override fun onConfigChanged(columnList: ColumnList?, key: String) {

      if (columnList != null) {
        // Keys without a stored emitter are ignored, and a null column list becomes an
        // `OfflineException`.
        columnSubjects[key]?.onSuccess(columnList)

      } else {
        columnSubjects[key]?.onError(OfflineException("Sütun bilgisi alınamadı."))
      }
    }

    override fun onOrderRemoved(CancelOrdersRequest: ConnectionError) {}

    // Connection events fail any pending orders request, whether the connection was made or lost.
    override fun onConnected() {
      ordersSubject?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
    }

    override fun onDisconnected() {
      ordersSubject?.onError(TradeRejectedException("Kullanıcı bilgisi alınamadı."))
    }

    override fun onOrderUpdated(response: Response) {
      ordersSubject?.onError(ErrorResponseException(response))
    }

    override fun onOrdersLoaded(
      response: Response,
      orders: Map<String, List<StockDailyOrder>>?,
      errorCode: String?,
      errorMessage: String?
    ) {

      // A non-empty map succeeds. An "InvalidSessionID" error code gives `InvalidInputException`,
      // with a built-in message when none is supplied. Any other code, or no code with a null or
      // empty map, gives `AppException` with the supplied message.
      when {
        orders != null && orders.isNotEmpty() -> {
          ordersSubject?.onSuccess(orders)
        }
        errorCode != null -> {
          when (errorCode) {
            "InvalidSessionID" ->
              ordersSubject?.onError(InvalidInputException(errorMessage
                ?: "Oturumunuz güvenlik nedeni ile sonlandırılmıştır. Lütfen tekrar giriş yapınız."))
            else -> ordersSubject?.onError(AppException(errorMessage ?: ""))
          }
        }
        else -> {
          ordersSubject?.onError(AppException(errorMessage ?: ""))
        }
      }
    }

    override fun onOrdersChanged(response: Response, orders: Map<String, List<StockDailyOrder>>?) {

      // Unlike `onOrdersLoaded`, this callback treats an empty map as a success.
      if (orders != null) {
        ordersSubject?.onSuccess(orders)

      } else {
        ordersSubject?.onError(OfflineException("Hisse bilgisi alınamadı."))
      }
    }
  }

  private val helper: ViopOrderManager by helperLazy

  fun getTraderDefinition(tabId: String): TabDefinition {
    return helper.getTradeModelByCode(tabId)
  }

  fun columnListObservable(tabId: String): Single<ColumnList> {

    // The emitter is stored before `subscribe` is called, so a callback fired during that call can
    // still find it.
    return Single.create { subscriber ->
      columnSubjects[tabId] = subscriber
      helper.subscribe(tabId)
    }
  }

  fun dailyOrdersFor(tabId: String): Single<List<DailyOrderDisplay>> {

    return Single
      .create<Map<String, List<StockDailyOrder>>> { subscriber ->
        ordersSubject = subscriber
        // The reply arrives through `onOrdersLoaded` or `onOrdersChanged` on the shared listener.
        helper.refresh()
      }
      .map { data: Map<String, List<StockDailyOrder>> ->
        val orders = data[tabId]
        orders ?: ArrayList()
      }
  }

  fun tabDefinitions(): Single<List<TabDefinition>> {
    // `Single.just` reads the manager at call time rather than at subscription, so calling this
    // method builds the lazy manager.
    return Single.just(helper.getTradeModelList().items)
  }

  fun applyDefinition(sortType: Int, definition: ColumnItem, tabId: String) {
    helper.requestOrders(sortType, definition.key, tabId)
  }
}
