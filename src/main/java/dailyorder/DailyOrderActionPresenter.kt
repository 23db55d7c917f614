/*
 * Backs the actions on a selected daily order. `loadWarnings` fetches detail data through the
 * `DailyOrderDetailRxAdapter`, passes it to the view, and then fills the stock or VIOP modify
 * presenter's form from the same order. `deleteOrder` subscribes to the result stream of whichever
 * presenter matches the order and passes the message or error to the view. A `StockDailyOrder`
 * takes the stock path, and every other `DailyOrderDisplay` takes the VIOP path. Progress is shown
 * before each subscription.
 */
package dailyorder

import android.annotation.SuppressLint

import app.base.ErrorMessages
import app.stock.modify.StockOrderPresenter
import app.trade.viopmodify.ViopModifyPresenter

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder

import app.util.RxSubscribe

class DailyOrderActionPresenter constructor(private val viewable: DailyOrderView2, private val dailyOrderItem: DailyOrderDisplay,
                                                    private val rxAdapter: DailyOrderDetailRxAdapter,
                                                    private val stockOrderRxAdapter: StockOrderPresenter,
                                                    private val viopOrderRxAdapter: ViopModifyPresenter) {

  /**
   * The `Disposable` returned by `subscribe` is not kept, so nothing here cancels the
   * subscription; the lint suppression covers that.
   */
  @SuppressLint("CheckResult")
  fun deleteOrder() {

    if (dailyOrderItem is StockDailyOrder) {

      viewable.showProgress()

      // No delete request is sent from this method; it relays whatever the stock presenter emits,
      // and `OrderRxModule` creates that presenter with `OrderModifyType.DELETE`.
      RxSubscribe.observe(stockOrderRxAdapter.observeMessages())
          .subscribe({ message ->
            viewable.hideProgress()
            viewable.showMessage(message)
          }, { throwable ->
            viewable.hideProgress()
            viewable.showErrorMessage(throwable, ErrorMessages.getThrowableMessage(throwable))
          })

    } else {

        // Reached for any non-stock order, whether or not it is actually a `ViopDailyOrder`.
        viewable.showProgress()

        RxSubscribe.observe(viopOrderRxAdapter.orderResults())
            .subscribe({ message ->
                viewable.hideProgress()
                viewable.showMessage(message)
            }) { error ->
                viewable.hideProgress()
                viewable.showErrorMessage(error, ErrorMessages.getThrowableMessage(error))
            }
    }
  }

  @SuppressLint("CheckResult")
  fun loadWarnings() {

    viewable.showProgress()

    RxSubscribe.observe(rxAdapter.createDetailObservable())
        .subscribe({ tradeWarnings ->
          viewable.showDetails(tradeWarnings)

          if (dailyOrderItem is StockDailyOrder) {

            val form = stockOrderRxAdapter.getStockFeed()
            // Inside this branch the safe cast always succeeds, because of the `is` check above.
            form.loadOrder(dailyOrderItem as? StockDailyOrder?)

          } else {

            val requestState = viopOrderRxAdapter.form
            // The safe cast yields null when the item is neither stock nor VIOP, and that null is
            // passed on to `fillFromDailyOrder`.
            requestState.fillFromDailyOrder(dailyOrderItem as? ViopDailyOrder?)
          }

        }, { throwable ->
          viewable.showError(throwable)
        })
  }
}
