/*
 * Shows one tab of daily orders, stock or VIOP depending on the fragment arguments, as a list with
 * three header columns the user can choose. It opens an action menu for a tapped order and
 * launches the follow-up screens. The fragment is the DailyOrderView of a lazily built presenter,
 * which loads the data and calls back into showColumns, showOrders, showOrderForm and the
 * show*Result methods. Column choices are stored in the presenter with setFieldDefinition and
 * copied into the adapter as column keys. Screens started for a result, and any result reaching
 * onActivityResult, end with presenter.refresh, so the list reloads after each edit.
 */
package dailyorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import app.ui.FragmentInfo
import logging.Logger
import app.trade.request4.OrderModifyType
import app.trade.request4.ViopModifyType
import app.trademenu.BaseTradeFragment
import app.util.ViewUtils
import app.util.bindView
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import com.mirovel.android.phillipcapital.modules.tradedailyorder.DailyOrderDetailActivity
import com.mirovel.android.phillipcapital.modules.tradestockorder.StockOrderActivity
import com.mirovel.android.phillipcapital.modules.tradestockordermodify.StockOrderModifyActivity
import com.mirovel.android.phillipcapital.modules.tradeviopordermodify.ViopOrderModifyActivity
import cv.RefreshLayout
import cv.StateLayout

/**
 * Implements DailyOrderView so the presenter can drive loading, content, errors and navigation
 * without knowing the view classes.
 */
class DailyOrderListFragment : BaseTradeFragment(), DailyOrderView {

    private val stateLayout: StateLayout
            by bindView(R.id.fragmentDailyOrderList_stateLayout)

    private val refreshLayout: RefreshLayout
            by bindView(R.id.fragmentDailyOrderList_refreshLayout)

    private val linearLayoutListContainer: LinearLayout
            by bindView(R.id.fragmentDailyOrderList_linearLayout_listContainer)

    private val linearLayoutListColumnContainer: LinearLayout
            by bindView(R.id.fragmentDailyOrderList_linearLayout_listColumnContainer)

    private val textViewListColumn0: TextView
            by bindView(R.id.fragmentDailyOrderList_textView_listColumn0)

    private val textViewListColumn1: TextView
            by bindView(R.id.fragmentDailyOrderList_textView_listColumn1)

    private val textViewListColumn2: TextView
            by bindView(R.id.fragmentDailyOrderList_textView_listColumn2)

    private val textViewListColumn3: TextView
            by bindView(R.id.fragmentDailyOrderList_textView_listColumn3)

    private val recyclerViewList: RecyclerView
            by bindView(R.id.fragmentDailyOrderList_recyclerView_list)

    @LayoutRes private val layoutId = R.layout.fragment_daily_order_list
    /**
     * A row tap in the adapter goes to onOrderSelected, which hands the order and the current
     * refresh state to the presenter.
     */
    private val adapter: DailyOrderAdapter by lazy { DailyOrderAdapter { onOrderSelected(it) } }

    /**
     * Built on first access, which is presenter.loadColumns in onViewCreated, so the fragment
     * arguments must already be set by then. Missing arguments give an empty tab id and the STOCK
     * type.
     */
    private val presenter: DailyOrderPresenter by lazy {

        val tabId = arguments?.getString("EXTRAS_TAB_ID") ?: ""
        // The safe cast means an absent or non-OrderType value also falls back to OrderType.STOCK
        // rather than throwing.
        val dailyOrderType = arguments?.get("EXTRAS_DAILY_ORDER_TYPE") as? OrderType ?: OrderType.STOCK

        // withView(this) wires this fragment as the callback target, and applyTo pulls shared
        // dependencies from the application-wide component before get() returns the presenter.
        OrderDetailComponent
                .builder()
                .withTabId(tabId)
                .withDailyOrderType(dailyOrderType)
                .withView(this)
                .applyTo(AppComponentHolder.getComponent())
                .build()
                .get()
    }

    @LayoutRes
    override fun getLayoutResId() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress state stays until showOrders or hideLoading switches the state layout to
        // content.
        stateLayout.showProgress()

        refreshLayout.setOnRefreshListener { onPullRefresh() }

        recyclerViewList.layoutManager = LinearLayoutManager(context)
        recyclerViewList.adapter = adapter

        // Must run after the adapter is attached, because the resulting showColumns call pushes
        // column keys into the adapter and field definitions into the presenter.
        presenter.loadColumns()
    }

    /**
     * Every request code and result code, including cancellations, triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenter cleanup is tied to the view's lifetime, matching where loading starts in
        // onViewCreated.
        presenter.onDestroy()
    }

    private fun onPullRefresh() {
        presenter.refresh()
    }

    override fun showMessage(message: String) {
        ViewUtils.showAlert(stateLayout, R.drawable.ic_liste_ekle_uyar_s, "", message)
    }

    override fun showError(throwable: Throwable, message: String) {
        handleError(throwable, message)
    }

    override fun showLoading() = stateLayout.showProgress()

    override fun hideLoading() = stateLayout.showContent()

    override fun showRefreshing() {
        refreshLayout.setRefreshing(true)
    }

    /**
     * Clears both the full-screen progress and the pull-to-refresh spinner, so either way of
     * loading ends here.
     */
    override fun showOrders(items: List<DailyOrderDisplay>) {
        stateLayout.showContent()
        refreshLayout.setRefreshing(false)
        adapter.setItems(items)
    }

    /**
     * Header views 1, 2 and 3 show selected columns 0, 1 and 2. Calling this again replaces the
     * click listeners, so they always capture the latest columnList.
     */
    override fun showColumns(columnList: ColumnList) {

        val columnZero = columnList.getSelectedColumn(0)
        applyColumnZero(columnZero)
        val columnOne = columnList.getSelectedColumn(1)
        applyColumnOne(columnOne)
        val columnTwo = columnList.getSelectedColumn(2)
        applyColumnTwo(columnTwo)

        textViewListColumn1.setOnClickListener { onColumnZeroClick(columnList, it) }
        textViewListColumn2.setOnClickListener { onColumnOneClick(columnList, it) }
        textViewListColumn3.setOnClickListener { onColumnTwoClick(columnList, it) }
    }

    /**
     * Each apply method keeps three places in step for one column index: the header label, the
     * adapter's value key and the presenter's field definition. It also resets the arrow to the
     * down icon.
     */
    private fun applyColumnZero(item: ColumnItem) {
        textViewListColumn1.text = item.label
        adapter.setFirstColumnText(item.key)
        presenter.setFieldDefinition(0, item)
        ViewUtils.setIcon(textViewListColumn1, R.drawable.ic_column_down)
    }

    private fun applyColumnOne(item: ColumnItem) {
        textViewListColumn2.text = item.label
        adapter.setSecondColumnText(item.key)
        presenter.setFieldDefinition(1, item)
        ViewUtils.setIcon(textViewListColumn2, R.drawable.ic_column_down)
    }

    private fun applyColumnTwo(item: ColumnItem) {
        textViewListColumn3.text = item.label
        adapter.setThirdColumnText(item.key)
        presenter.setFieldDefinition(2, item)
        ViewUtils.setIcon(textViewListColumn3, R.drawable.ic_column_down)
    }

    /**
     * The up arrow marks an open dialog; it turns back to down only when an item is picked and the
     * matching apply method runs.
     */
    private fun onColumnZeroClick(columnList: ColumnList, view: View) {
        ViewUtils.setIcon(textViewListColumn1, R.drawable.ic_column_up)
        showColumnDialog(columnList, textViewListColumn1, 0)
    }

    private fun onColumnOneClick(columnList: ColumnList, view: View) {
        ViewUtils.setIcon(textViewListColumn2, R.drawable.ic_column_up)
        showColumnDialog(columnList, textViewListColumn2, 1)
    }

    private fun onColumnTwoClick(columnList: ColumnList, view: View) {
        ViewUtils.setIcon(textViewListColumn3, R.drawable.ic_column_up)
        showColumnDialog(columnList, textViewListColumn3, 2)
    }

    /**
     * Opens a single-choice dialog listing every column of columnList. If the fragment has no
     * activity, nothing is shown.
     */
    private fun showColumnDialog(columnList: ColumnList, view: TextView, index: Int) {

        activity?.let {

            val properties = ListDialogProperties<ColumnItem>()
                    .selectionType(SelectionType.SINGLE_SELECT)
                    .title("Kriter Seçiniz")
                    .positiveText("TAMAM")
                    .items(columnList.columnList)
                    .textProvider { t -> t?.label.orEmpty() }
                    .onItemClick { dialog, item -> onColumnClick(dialog, index, view, item) }
                    .selectedProvider { item ->

                        val selectedColumn = presenter.getFieldDefinition(index)
                        item == selectedColumn
                    }

            val dialog = ListDialog(it, properties)
            // Failures while showing the dialog are logged and swallowed, leaving the header icon
            // pointing up.
            try {
                dialog.show()
            } catch (e: Throwable) {
                Logger.logError(e)
            }
        }
    }

    /**
     * The dialog is not dismissed here. Picking an item rewrites the header and reapplies the
     * column, so an index outside 0..2 would change only the label text.
     */
    private fun onColumnClick(dialog: ListDialog<ColumnItem>,
                              index: Int,
                              view: TextView,
                              item: ColumnItem) {

        view.text = item.label
        presenter.getFieldDefinition(index)

        when (index) {
            0 -> applyColumnZero(item)
            1 -> applyColumnOne(item)
            2 -> applyColumnTwo(item)
        }
    }

    /**
     * Builds the menu labels from the flags. For a StockDailyOrder, "Emir Detay" is always first;
     * with allowLongPressMenu it may be followed by edit, chain and cancel. For other orders,
     * "Sembol Detay" comes first under allowLongPressMenu, then "Emir Detay", edit and cancel.
     * Example: a stock order with allowLongPressMenu false gets only "Emir Detay".
     */
    override fun showOrderForm(allowLongPressMenu: Boolean,
                               dailyOrderItem: DailyOrderDisplay,
                               isOrderEditable: Boolean,
                               isOrderModifyEnabled: Boolean,
                               isOrderDeleteEnabled: Boolean,
                               isOrderCancelEnabled: Boolean,
                               isOrderChainEnabled: Boolean,
                               stockModifyRequestType: OrderModifyType) {

        val menuItems = mutableListOf<String>()

        if (dailyOrderItem is StockDailyOrder) {

            menuItems += "Emir Detay"

            if (allowLongPressMenu) {

                if (isOrderEditable) {
                    menuItems += "Emir Düzelt"
                }

                if (isOrderChainEnabled) {
                    menuItems += "Zincir Emir"
                }

                if (isOrderCancelEnabled) {
                    menuItems += "İptal Et"
                }
            }
        } else {

            if (allowLongPressMenu) {

                menuItems += "Sembol Detay"
            }

            menuItems += "Emir Detay"

            if (allowLongPressMenu) {

                if (isOrderEditable) {
                    menuItems += "Emir Düzelt"
                }

                if (isOrderCancelEnabled) {
                    menuItems += "İptal Et"
                }
            }
        }

        if (menuItems.size > 0) {
            activity?.let {
                val dialogProperties = ListDialogProperties<String>()
                        .selectionType(SelectionType.NAVIGATE)
                        .title("EMİR İŞLEMLERİ")
                        .items(menuItems)
                        .cancelable(true)
                        .onItemClick { dialog, item ->

                            dialog.dismiss()

                            // Dispatch matches on the label strings themselves, so each string
                            // here must match exactly the text added to menuItems above.
                            when (item) {

                                "Emir Detay" -> presenter.showOrderDetail(dailyOrderItem)

                                "Emir Düzelt" -> when (dailyOrderItem) {
                                    is StockDailyOrder -> openStockOrderModify(dailyOrderItem,
                                            stockModifyRequestType)
                                    else -> openViopOrderModify(dailyOrderItem)
                                }

                                "İptal Et" -> when (dailyOrderItem) {
                                    is StockDailyOrder -> presenter.deleteOrder(dailyOrderItem)
                                    else -> presenter.chainOrder(dailyOrderItem)
                                }

                                "Zincir Emir" -> openStockOrder(dailyOrderItem)

                                "Sembol Detay" -> {

                                    // "Sembol Detay" is only added for non-stock orders, and this
                                    // check narrows it further to ViopDailyOrder so symbol and
                                    // code can be read.
                                    if (dailyOrderItem is ViopDailyOrder) {

                                        val intent = context?.let { context ->

                                            RalriRaActivity.createIntent(context,
                                                    dailyOrderItem.symbol,
                                                    dailyOrderItem.code)
                                        }

                                        startActivity(intent)
                                    }
                                }
                            }
                        }

                val dialog = ListDialog(it, dialogProperties)
                try {
                    dialog.show()
                } catch (throwable: Throwable) {
                    Logger.logError(throwable)
                }
            }
        }
    }

    /**
     * Opens the stock order screen prefilled from this order through createChainBundle. It does
     * nothing unless the item is a StockDailyOrder and the fragment is attached to an activity.
     */
    private fun openStockOrder(dailyOrderItem: DailyOrderDisplay) {

        val fragActivity = activity

        if (dailyOrderItem is StockDailyOrder && fragActivity != null) {

            val intent = Intent(fragActivity, StockOrderActivity::class.java)

            val extras = StockOrderActivity.createChainBundle(dailyOrderItem)
            intent.putExtras(extras)

            // On a successful return the list reloads; an error from the launch is discarded.
            startActivityAsync(intent)
                    .subscribe(
                            { onStockOrderResult(it) },
                            { ignoreStockOrderError(it) })
        }
    }

    private fun onStockOrderResult(it: Intent) {
        presenter.refresh()
    }

    private fun ignoreStockOrderError(throwable: Throwable) {
        // ignore
    }

    /**
     * The cast relies on the caller's when branch having already matched StockDailyOrder; any
     * other subtype would throw ClassCastException.
     */
    private fun openStockOrderModify(dailyOrderDisplay: DailyOrderDisplay,
                                     requestType: OrderModifyType) {

        activity?.let {
            val intent = StockOrderModifyActivity.createIntent(it,
                    dailyOrderDisplay as StockDailyOrder,
                    requestType)
            // A successful return from the modify screen reloads the list; errors are discarded.
            startActivityAsync(intent)
                    .subscribe(
                            { onStockModifyResult(it) },
                            { ignoreStockModifyError(it) })
        }
    }

    private fun onStockModifyResult(it: Intent) {
        presenter.refresh()
    }

    private fun ignoreStockModifyError(throwable: Throwable) {
        // ignore
    }

    /**
     * Reached from the non-stock branch; the item must be a ViopDailyOrder or the cast throws. The
     * modify type is always MOD_MODIFY.
     */
    private fun openViopOrderModify(dailyOrderDisplay: DailyOrderDisplay) {

        activity?.let {
            val intent = ViopOrderModifyActivity.createIntent(it,
                    dailyOrderDisplay as ViopDailyOrder,
                    ViopModifyType.MOD_MODIFY)

            // A successful return reloads the list; errors are dropped.
            startActivityAsync(intent)
                    .subscribe(
                            { onViopModifyResult(it) },
                            { ignoreViopModifyError(it) })
        }
    }

    private fun onViopModifyResult(it: Intent) {
        presenter.refresh()
    }

    private fun ignoreViopModifyError(throwable: Throwable) {
        // ignore
    }

    /**
     * The refreshing flag is read at tap time and passed along with the order to the presenter.
     */
    private fun onOrderSelected(it: DailyOrderDisplay) {

        presenter.showOrderActions(it, refreshLayout.isRefreshing)
    }

    /**
     * Opens the order detail screen with the flag set to true and the "Emir İptal" title;
     * showOrderError opens the same screen with the same arguments. Both do nothing while the
     * fragment has no context.
     */
    override fun showDeleteResult(dailyOrderItem: DailyOrderDisplay,
                                  tabId: String) {

        context?.let {

            startActivity(DailyOrderDetailActivity.createIntent(it,
                    dailyOrderItem,
                    tabId,
                    true,
                    "Emir İptal"))
        }
    }

    /**
     * Same detail screen as the delete result, but with the flag set to false and the "Emir
     * Detayı" title.
     */
    override fun showModifyResult(dailyOrderItem: DailyOrderDisplay,
                                  tabId: String) {

        context?.let {

            startActivity(DailyOrderDetailActivity.createIntent(it,
                    dailyOrderItem,
                    tabId,
                    false,
                    "Emir Detayı"))
        }
    }

    override fun showOrderError(dailyOrderItem: DailyOrderDisplay,
                                tabId: String) {

        context?.let {

            startActivity(DailyOrderDetailActivity.createIntent(it,
                    dailyOrderItem,
                    tabId,
                    true,
                    "Emir İptal"))
        }
    }

    /**
     * Public hook so hosting code can reload this tab without going through the pull-to-refresh
     * gesture.
     */
    fun reloadOrders() {
        presenter.refresh()
    }

    companion object {

        /**
         * Creates the tab descriptor for a type and tab id. The tag joins the enum name and the
         * tab id, for example STOCK with "2" gives "STOCK2", while the title uses the type's label
         * instead. The extras keys must match the ones the presenter initializer reads.
         */
        fun fragmentInfo(dailyOrderType: OrderType, tabId: String): FragmentInfo {

            val fragTag = dailyOrderType.name + tabId
            val fragTitle = dailyOrderType.label + tabId

            val extras = Bundle().apply {
                putSerializable("EXTRAS_DAILY_ORDER_TYPE", dailyOrderType)
                putString("EXTRAS_TAB_ID", tabId)
            }

            return FragmentInfo.create(fragTag, fragTitle, DailyOrderListFragment::class.java, extras)
        }
    }
}
