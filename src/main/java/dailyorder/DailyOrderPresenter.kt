/*
 * Drives the daily order screen for one tab of either the stock or the VIOP order type, picking
 * the Rx adapter for columns, orders and the tab definition from dailyOrderType. loadColumns and
 * refreshColumns show loading and start the column and order list requests side by side, passing
 * each result or error straight to the view. Row actions only forward the order and tab id to the
 * view, and column choices go to the adapter and into columnFields.
 */
package dailyorder

import android.annotation.SuppressLint
import app.base.StringResolver
import app.base.ErrorMessages.getThrowableMessage
import app.trade.request4.OrderModifyType
import app.util.wrap
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import com.mirovel.android.phillipcapital.R
import io.reactivex.Single

class DailyOrderPresenter(
    private val viewable: DailyOrderView,
    private val dailyOrderType: OrderType,
    private val dailyOrderTabId: String,
    private val stockDailyOrderRxAdapter: StockDailyOrderRxAdapter,
    private val viopDailyOrderRxAdapter: ViopDailyOrderRxAdapter,
    private val stringProvider: StringResolver,
) {

    /**
     * Maps a column position to its chosen ColumnItem and is filled only by setFieldDefinition. A
     * position that is set again is overwritten.
     */
    private val columnFields = LinkedHashMap<Int, ColumnItem>()

    /**
     * Read once at construction. Any type other than STOCK uses the VIOP adapter here, whereas the
     * source methods below send any type other than VIOP to the stock adapter.
     */
    private val traderDefinition = if (dailyOrderType == OrderType.STOCK) {
        stockDailyOrderRxAdapter.getTraderDefinition(dailyOrderTabId)
    } else {
        viopDailyOrderRxAdapter.getTraderDefinition(dailyOrderTabId)
    }

    private fun getColumnListSource(): Single<ColumnList> {
        return if (dailyOrderType == OrderType.VIOP) {
            viopDailyOrderRxAdapter.getColumnList(dailyOrderTabId)
        } else {
            stockDailyOrderRxAdapter.columnListObservable(dailyOrderTabId)
        }
    }

    private fun getDailyOrderListSource(): Single<List<DailyOrderDisplay>> {
        return if (dailyOrderType == OrderType.VIOP) {
            viopDailyOrderRxAdapter.getDailyOrders(dailyOrderTabId)
        } else {
            stockDailyOrderRxAdapter.dailyOrdersFor(dailyOrderTabId)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadDailyOrderList() {
        getDailyOrderListSource().wrap().subscribe(this::onDailyOrdersLoaded, this::onDailyOrdersError)
    }

    private fun onDailyOrdersLoaded(orders: List<DailyOrderDisplay>) {
        // When the list is empty, the view shows a message built from the tab definition's name
        // and a resolved string, instead of an empty list.
        if (orders.isEmpty()) {
            viewable.showMessage("${traderDefinition.name} ${stringProvider.resolveString(R.string.Emriniz_bulunmamaktadır)}")
        } else {
            viewable.showOrders(orders)
        }
    }


    private fun onDailyOrdersError(throwable: Throwable) {
        viewable.showError(throwable, getThrowableMessage(throwable))
    }

    @SuppressLint("CheckResult")
    fun loadColumns() {
        // The two requests start without waiting on each other, so showColumns may reach the view
        // before or after the orders.
        viewable.showLoading()
        getColumnListSource().wrap().subscribe(this::onColumnListLoaded, this::onColumnListError)
        loadDailyOrderList()
    }

    private fun onColumnListLoaded(columnList: ColumnList) {
        viewable.showColumns(columnList)
    }

    private fun onColumnListError(throwable: Throwable) {
        viewable.showError(throwable, getThrowableMessage(throwable))
    }

    @SuppressLint("CheckResult")
    fun refreshColumns() {
        viewable.showLoading()
        getColumnListSource().wrap()
            .subscribe(this::onColumnListRefreshed, this::onColumnListRefreshError)
        loadDailyOrderList()
    }

    private fun onColumnListRefreshed(columnList: ColumnList) {
        viewable.showColumns(columnList)
    }

    private fun onColumnListRefreshError(throwable: Throwable) {
        viewable.showError(throwable, getThrowableMessage(throwable))
    }

    fun getFieldDefinition(i: Int): ColumnItem? {
        // Returns null for any position not yet set through setFieldDefinition.
        return columnFields.get(i)
    }

    fun showOrderActions(dailyOrderItem: DailyOrderDisplay, isCancelled: Boolean) {

        // MOD_ALL stays when price and amount can both change, when neither can, and for every
        // VIOP order.
        var modifyType: OrderModifyType = OrderModifyType.MOD_ALL

        if (!isCancelled) {
            if (dailyOrderItem is StockDailyOrder) {
                // The type is narrowed only when exactly one of the two is allowed: price alone
                // gives MOD_PRICE, and amount alone gives MOD_AMOUNT.
                if (!dailyOrderItem.isCanModifyPrice || !dailyOrderItem.isCanModifyAmount) {
                    if (dailyOrderItem.isCanModifyPrice) {
                        modifyType = OrderModifyType.MOD_PRICE
                    } else if (dailyOrderItem.isCanModifyAmount) {
                        modifyType = OrderModifyType.MOD_AMOUNT
                    }
                }

                viewable.showOrderForm(
                    traderDefinition.isShowMenu,
                    dailyOrderItem,
                    dailyOrderItem.isCanModifyPrice || dailyOrderItem.isCanModifyAmount,
                    dailyOrderItem.isCanModifyPrice,
                    dailyOrderItem.isCanModifyAmount,
                    dailyOrderItem.isCanDelete,
                    dailyOrderItem.isCanChain,
                    modifyType
                )
            } else if (dailyOrderItem is ViopDailyOrder) {
                // VIOP orders expose a single isCanModify flag, so the price, amount and chain
                // flags are passed as false.
                viewable.showOrderForm(
                    traderDefinition.isShowMenu,
                    dailyOrderItem,
                    dailyOrderItem.isCanModify,
                    false,
                    false,
                    dailyOrderItem.isCanDelete,
                    false,
                    modifyType
                )
            }

        }
    }

    fun showOrderDetail(dailyOrderItem: DailyOrderDisplay) {
        viewable.showModifyResult(dailyOrderItem, dailyOrderTabId);
    }

    fun onDestroy() = Unit

    fun refresh() {
        // Unlike the column loads, this hides the loading state first and reloads only the order
        // list.
        viewable.hideLoading()
        loadDailyOrderList()
    }

    fun deleteOrder(dailyOrderItem: DailyOrderDisplay) {
        viewable.showDeleteResult(dailyOrderItem, dailyOrderTabId)
    }

    fun chainOrder(dailyOrderItem: DailyOrderDisplay) {
        viewable.showOrderError(dailyOrderItem, dailyOrderTabId)
    }


    fun setFieldDefinition(position: Int, fieldDefinition: ColumnItem) {
        // The choice goes to the adapter for this type (the VIOP adapter only logs it). It is then
        // cached locally for any type, so getFieldDefinition can return it.
        if (dailyOrderType == OrderType.STOCK) {
            stockDailyOrderRxAdapter.applyDefinition(position, fieldDefinition, dailyOrderTabId)
        } else if (dailyOrderType == OrderType.VIOP) {
            viopDailyOrderRxAdapter.setColumnDefinition(position, fieldDefinition, dailyOrderTabId)
        }

        columnFields[position] = fieldDefinition
    }
}
