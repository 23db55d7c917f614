/*
 * Contract for a daily-order list screen. It covers showing the column layout and order rows, an
 * order form with per-field switches and a modify type, per-row modify and delete outcomes,
 * general and row-specific errors, plain messages, and loading and refresh states.
 */
package dailyorder

import app.trade.request4.OrderModifyType

import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay

interface DailyOrderView {

  fun showOrderForm(
    detail: Boolean,
    row: DailyOrderDisplay,
    price: Boolean,
    amount: Boolean,
    condition: Boolean,
    timeRestriction: Boolean,
    orderValidityDate: Boolean,
    modifyType: OrderModifyType
  )

  fun showColumns(columnList: ColumnList)

  fun showOrders(items: List<DailyOrderDisplay>)

  /**
   * Genel hata
   */
  fun showError(throwable: Throwable, errorMessage: String)

  /**
   * Sipariş için hata mesajı
   */
  fun showOrderError(row: DailyOrderDisplay, errorMessage: String)

  fun showMessage(message: String)

  fun showModifyResult(row: DailyOrderDisplay, message: String)

  fun showDeleteResult(row: DailyOrderDisplay, message: String)

  fun showLoading()

  fun hideLoading()

  fun showRefreshing()
}
