/*
 * Factory methods that build the collaborators of the order-action screen. It creates the detail
 * adapter for one tab and order, a `ValidationMessageResolver` from a context and portal
 * properties, and a stock or VIOP modify presenter. Each modify presenter shares that resolver and
 * a lifecycle owner. Both modify presenters are created in a delete mode, which is what
 * `DailyOrderActionPresenter.deleteOrder` listens to. Each presenter receives the order narrowed
 * to its own type by a safe cast.
 */
package dailyorder

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import app.config.PortalProperties
import app.stock.modify.StockOrderPresenter
import app.trade.request4.OrderModifyType
import app.trade.request4.ViopModifyType
import app.trade.viopmodify.ViopModifyPresenter
import app.trademenu.ValidationMessageResolver

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder

class OrderRxModule {

  fun createRxAdapter(tabId: String, dailyOrderItem: DailyOrderDisplay): DailyOrderDetailRxAdapter {
    return DailyOrderDetailRxAdapter(dailyOrderItem, tabId)
  }

  fun createOrderRxAdapter(dailyOrderItem: DailyOrderDisplay, tradeWarningMap: ValidationMessageResolver,
                           lifecycleOwner: LifecycleOwner): StockOrderPresenter {
    // The safe cast gives the stock presenter null when the display item is not a
    // `StockDailyOrder`.
    return StockOrderPresenter(dailyOrderItem as? StockDailyOrder?, OrderModifyType.DELETE, tradeWarningMap, lifecycleOwner)
  }

  fun createTradeWarningMap(context: Context, portalProperty: PortalProperties): ValidationMessageResolver {
    return ValidationMessageResolver(context, portalProperty)
  }

  fun createViopOrderRxAdapter(dailyOrderItem: DailyOrderDisplay, tradeWarningMap: ValidationMessageResolver,
                               lifecycleOwner: LifecycleOwner): ViopModifyPresenter {
    // The VIOP presenter uses `MOD_DELETE` and receives null when the item is not a
    // `ViopDailyOrder`.
    return ViopModifyPresenter(dailyOrderItem as? ViopDailyOrder?, ViopModifyType.MOD_DELETE, tradeWarningMap, lifecycleOwner)
  }
}
