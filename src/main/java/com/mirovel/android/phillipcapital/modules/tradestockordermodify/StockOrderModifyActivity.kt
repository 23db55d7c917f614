/*
 * Runs the screen for modifying an existing stock order, acting as the view for a presenter built
 * through ModifyOrderComponent from the launch extras and this activity's lifecycle. User actions
 * are forwarded to the presenter: tapping the price, typing an amount, tapping the validity and
 * pressing submit. The presenter drives the screen back through the TradeView callbacks, which set
 * field visibility and enablement, field texts, list dialogs, warnings, the approval dialog and
 * the closing message. onCreate wires every listener before calling bindOrderForm, and onDestroy
 * disposes the presenter. Dismissing the final message dialog by cancel returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.mirovel.android.phillipcapital.modules.tradestockordermodify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.stock.modify.ApproveItem
import app.stock.modify.ModifyOrderComponent
import app.stock.modify.TradeView
import app.trade.request4.OrderKind
import app.trade.request4.OrderModifyType
import app.trademenu.BaseTradeActivity
import app.trademenu.OrderModifyApproveDialog
import logging.Logger
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.TradeStockDetail
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityType
import com.mirovel.android.core.modulestrade.model.ControlState
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import java.io.Serializable
import org.parceler.Parcels
import app.util.DialogType
import app.util.ViewUtils
import app.util.bind
import app.util.normalize
import app.util.showDialog
import trade.stockform.StockOrderFieldType
import trade.stockform.StockOrderParameters
import trade.stockform.StockOrderSymbolType

/**
 * Implements TradeView, so every override in the View Methods region is a callback the presenter
 * uses to update this form.
 */
class StockOrderModifyActivity : BaseTradeActivity(), TradeView {
    //region Properties
    private val stateLayout: StateLayout by bind(R.id.activityStockOrder_stateLayout)
    private val toolbar: PhillipToolbar by bind(R.id.activityStockOrder_ataToolbar)
    private val symbolDataView: SymbolDataView by bind(R.id.activityStockOrder_symbolDataView)

    private val linearLayoutPriceContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerPrice)
    private val textViewPrice: TextView by bind(R.id.activityStockOrder_textView_price)

    private val linearLayoutAmountContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerAmount)
    private val editTextAmount: EditText by bind(R.id.activityStockOrder_editText_amount)

    private val linearLayoutOrderTypeContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerOrderType)
    private val textViewOrderType: TextView by bind(R.id.activityStockOrder_textView_orderType)

    private val linearLayoutValidityTypeContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerValidityType)
    private val textViewValidityType: TextView by bind(R.id.activityStockOrder_textView_validityType)

    private val linearLayoutOpenSaleContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerOpenSale)
    private val checkBoxOpenSale: CheckBox by bind(R.id.activityStockOrder_checkBox_openSale)

    private val linearLayoutShortSellCoverContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerShortSell)
    private val checkBoxShortSellCover: CheckBox by bind(R.id.activityStockOrder_checkBox_shortSell)

    private val linearLayoutTransferSaleContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerTransferSale)
    private val checkBoxTransferSale: CheckBox by bind(R.id.activityStockOrder_checkBox_transferSale)

    private val linearLayoutCostContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerCost)
    private val textViewCost: TextView by bind(R.id.activityStockOrder_textView_cost)

    private val linearLayoutButtonContainer: LinearLayout by bind(R.id.activityStockOrder_linearLayout_containerButton)
    private val textViewBuyButton: TextView by bind(R.id.activityStockOrder_textView_buy)
    private val textViewSellButton: TextView by bind(R.id.activityStockOrder_textView_sell)
    private val textViewWarningOpenSale: TextView by bind(R.id.activityStockOrder_textView_warning_openSale)

    /**
     * Built lazily on first use from the launch extras. Absent or mistyped symbol type and request
     * type fall back to STOCK and NORMAL, and a missing or non-Int amount becomes null.
     * createIntent puts only the daily order and modify type, so screens launched through it get
     * these defaults.
     */
    private val intentData by lazy {
        StockOrderParameters(
                symbolType = intent
                        ?.extras?.get("EXTRAS_STOCK_ORDER_SYMBOL_TYPE")
                        as? StockOrderSymbolType
                        ?: StockOrderSymbolType.STOCK,
                requestType = intent
                        ?.extras?.get("EXTRAS_STOCK_ORDER_REQUEST_TYPE")
                        as? OrderKind
                        ?: OrderKind.NORMAL,
                dailyOrder = Parcels.unwrap<StockDailyOrder>(intent?.extras?.getParcelable<Parcelable>("EXTRAS_STOCK_DAILY_ORDER")),
                symbol = Parcels.unwrap<Symbol>(intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL")),
                price = Parcels.unwrap<TradePrice>(intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL_TRADE_PRICE")),
                amount = intent?.extras?.get("EXTRAS_AMOUNT") as? Int
        )
    }

    /**
     * Created on first access, which in onCreate happens at bindOrderForm; the text watcher only
     * reaches it once the amount changes. It receives the parsed intentData and also the daily
     * order read a second time from the same extra.
     */
    private val presenter by lazy {
        ModifyOrderComponent.builder()
                .setStockOrderParameters(intentData)
                .applyTo(AppComponentHolder.getComponent())
                // the typed getParcelable overload exists from API 33 on
                .setStockDailyOrder(Parcels.unwrap<StockDailyOrder>(if (Build.VERSION.SDK_INT >= 33) {
                    intent?.extras?.getParcelable("EXTRAS_STOCK_DAILY_ORDER", Parcelable::class.java)
                } else {
                    intent?.extras?.getParcelable<Parcelable>("EXTRAS_STOCK_DAILY_ORDER")
                }))
                .setModifyRequestType((intent?.extras?.get("EXTRAS_MODIFY_TYPE") as? Serializable
                        ?: error("Required extra 'EXTRAS_MODIFY_TYPE' is missing.")) as OrderModifyType)
                .setLifecycleOwner(this)
                .setViewable(this)
                .build()
                .get()
    }
    //endregion

    //region Methods
    private fun onPriceClick(view: View) {
        presenter.loadPriceListAsync()
    }

    private fun onValidityClick(view: View) {
        presenter.loadValidityTypes()
    }

    private fun onSubmitClick(view: View) {
        // Submit does not build the order here; it only asks the presenter for the pending status,
        // and any later dialogs come back through the TradeView callbacks.
        presenter.loadPendingStatus()
    }

    /**
     * Maps a presenter state onto a whole field row. GONE hides the row. DISABLED shows it but
     * disables it and every child (deep = true). Any other state shows it fully enabled. So a row
     * first sent DISABLED and later some other state becomes editable again.
     */
    private fun applyVisibility(parent: ViewGroup, controlState: ControlState) = when (controlState) {
        ControlState.GONE -> ViewUtils.hide(parent)
        ControlState.DISABLED -> {
            ViewUtils.show(parent)
            ViewUtils.setEnabled(parent, enabled = false, deep = true)
        }
        else -> {
            ViewUtils.show(parent)
            ViewUtils.setEnabled(parent, enabled = true, deep = true)
        }
    }
    //endregion

    //region View Methods
    override fun showOrderFailure(element: StockOrderFieldType, messageResId: String?) {
        // Despite its name, this callback writes the normalized text into the matching field
        // rather than showing an error; a null input stays null.
        val message = messageResId?.normalize()
        when (element) {
            StockOrderFieldType.PRICE -> {
                // Only the price falls back to a fixed string when no text is given; the other
                // fields are set to the null value as is.
                textViewPrice.text = message ?: getString(R.string.Piyasa)
            }
            StockOrderFieldType.AMOUNT -> {
                editTextAmount.setText(message)
            }
            StockOrderFieldType.ORDER_TYPE -> {
                textViewOrderType.text = message
            }
            StockOrderFieldType.VALIDITY_TYPE -> {
                textViewValidityType.text = message
            }
            StockOrderFieldType.COST -> {
                textViewCost.text = message
            }
            // The three checkbox fields have no text to set, so their cases and any unlisted field
            // type do nothing.
            StockOrderFieldType.OPEN_SALE -> {

            }
            StockOrderFieldType.SHORT_SELL_COVER -> {
            }
            StockOrderFieldType.TRANSFER_SALE -> {
            }
            else -> {
            }
        }
    }

    override fun showLoading() {
        stateLayout.showProgressOverContent()
    }

    override fun hideLoading() {
        stateLayout.showContent()
    }

    override fun showStockDetail(tradeStockDetail: TradeStockDetail) {
        symbolDataView.showStockDetail(tradeStockDetail)
        symbolDataView.showSymbolContainer()
        symbolDataView.hideButton()
    }

    override fun showError(throwable: Throwable, message: String) {
        handleError(throwable, message)
    }

    override fun showMessage(message: String) {
        // Shown after the modification completes. Its cancel handler is the only place here that
        // sets a result and closes the screen.
        showDialog {
            it.message = message
            it.confirmText = "Kapat"
            it.callback = DialogType.SUCCESS
            it.onCancel = {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun showPrices(priceList: List<TradePrice>, selectedPrice: TradePrice?) {
        val dialogProperties = ListDialogProperties<TradePrice>()
        dialogProperties.title = "Fiyat Seçiniz"
        dialogProperties.items = priceList
        // Matches by value, not identity, so a differently built price with the same value is
        // marked. When selectedPrice is null, items whose value is null are the ones marked.
        dialogProperties.setSelectedProvider { it.value == selectedPrice?.value }
        dialogProperties.setTextProvider { it.display }
        // Picking an item only notifies the presenter; the price text updates later through
        // showOrderFailure with PRICE.
        dialogProperties.setOnItemClick { _, selectedItem -> presenter.onPriceChanged(selectedItem) }

        val dialog: Dialog = ListDialog(this, dialogProperties)
        // Any exception from showing the dialog, for example when the window can no longer host
        // it, is logged and swallowed, so the screen keeps running without the list.
        try {
            dialog.show()
        } catch (ex: Throwable) {
            Logger.error(ex)
        }
    }

    override fun showOrderResult(element: StockOrderFieldType, state: ControlState) {
        // Each field type controls its own container row through applyVisibility; field types not
        // listed here are ignored.
        when (element) {
            StockOrderFieldType.PRICE -> {
                applyVisibility(linearLayoutPriceContainer, state)
            }
            StockOrderFieldType.AMOUNT -> {
                applyVisibility(linearLayoutAmountContainer, state)
            }
            StockOrderFieldType.ORDER_TYPE -> {
                applyVisibility(linearLayoutOrderTypeContainer, state)
            }
            StockOrderFieldType.VALIDITY_TYPE -> {
                applyVisibility(linearLayoutValidityTypeContainer, state)
            }
            StockOrderFieldType.COST -> {
                applyVisibility(linearLayoutCostContainer, state)
            }
            StockOrderFieldType.OPEN_SALE -> {
                applyVisibility(linearLayoutOpenSaleContainer, state)
            }
            StockOrderFieldType.SHORT_SELL_COVER -> {
                applyVisibility(linearLayoutShortSellCoverContainer, state)
            }
            StockOrderFieldType.TRANSFER_SALE -> {
                applyVisibility(linearLayoutTransferSaleContainer, state)
            }
            else -> {
            }
        }
    }

    override fun showApproveItems(values: List<ApproveItem>) {
        // The approve callback runs only from this dialog, so presenter.approve is reached only
        // after the user confirms the listed items.
        OrderModifyApproveDialog(this, values, { presenter.approve() }, "Hisse Düzenle Onay").show()
    }
    //endregion

    //region Activity Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form layout is shared with the stock order screen, which is why ids use the
        // activityStockOrder prefix.
        setContentView(R.layout.activity_stock_order)
        toolbar.setup()

        textViewPrice.setOnClickListener { view -> onPriceClick(view) }
        editTextAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke, deletion or paste forwards the full current text to the presenter,
            // so the presenter sees each intermediate value, including an empty one.
            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) = presenter.onAmountChanged(input)
        })
        textViewValidityType.setOnClickListener { view -> onValidityClick(view) }
        // This screen reuses the sell button as its single submit button, restyled and relabeled,
        // and hides the buy button below.
        textViewSellButton.setBackgroundResource(R.drawable.selector_button_light_navy_blue)
        textViewSellButton.text = "DÜZELT"
        textViewSellButton.setOnClickListener { view -> onSubmitClick(view) }
        ViewUtils.hide(textViewBuyButton)

        // Called last so that all listeners and button changes are in place before the presenter
        // starts pushing state into the form.
        presenter.bindOrderForm()
    }

    /**
     * The form subscription is released when the screen is destroyed, as it is started only once
     * in onCreate.
     */
    override fun onDestroy() {
        // Disposed before super.onDestroy so presenter work stops while the activity is still
        // being torn down, not after.
        presenter.dispose()
        super.onDestroy()
    }

    override fun showWarning(title: String) {
        // The title argument is not used; the toolbar always gets this fixed heading.
        toolbar.setTitle("EMİR DÜZENLE")
    }

    override fun showValidityTypes(items: List<StockValidityType>, selectedValidityType: StockValidityType?) {
        val dialogProperties = ListDialogProperties<StockValidityType>()
        dialogProperties.title = "Geçerlilik Seçiniz"
        // This list is explicitly cancelable, whereas the price list keeps the dialog's default.
        dialogProperties.cancelable = true
        dialogProperties.items = items
        // Labels come from each type's name, and selection below uses equals against the
        // presenter's current choice, so a null selection marks nothing.
        dialogProperties.setTextProvider { it.name.toString() }
        dialogProperties.setOnItemClick { _, selectedItem -> presenter.onValidityTypeChanged(selectedItem) }
        dialogProperties.setSelectedProvider { it == selectedValidityType }

        val dialog: Dialog = ListDialog(this, dialogProperties)
        try {
            dialog.show()
        } catch (ex: Throwable) {
            Logger.error(ex)
        }
    }

    override fun showTradeIssues(messages: List<String>) {
        showDialog {
            it.callback = DialogType.WARNING
            it.defaultTitleResId = R.string.Phillip_Capital
            // All issues appear in one dialog, one per line.
            it.message = messages.joinToString(separator = "\n")
            it.confirmText = "ONAY"
            // Only the positive button continues the flow; the negative button just closes the
            // dialog without notifying the presenter.
            it.onPositiveClick = { presenter.submitApproveItems() }
            it.negativeText = "Vazgeç"
        }
    }

    override fun showValidationErrors(messages: List<String>) {
        showDialog {
            it.callback = DialogType.ERROR
            it.defaultTitleResId = R.string.Phillip_Capital
            it.message = messages.joinToString(separator = "\n")
            it.confirmText = "Kapat"
        }
    }
    //endregion

    //region Object Methods
    companion object {

        /**
         * Puts the two extras the presenter needs. The daily order is wrapped with Parcels so both
         * unwrap calls above can read it, and the modify type goes under the key whose absence
         * stops the presenter from being built.
         */
        fun createIntent(context: Context, stockDailyOrder: StockDailyOrder, modifyRequestType: OrderModifyType): Intent = Intent(context, StockOrderModifyActivity::class.java)
                .putExtra("EXTRAS_STOCK_DAILY_ORDER", Parcels.wrap(stockDailyOrder))
                .putExtra("EXTRAS_MODIFY_TYPE", modifyRequestType)

    }
    //endregion
}
