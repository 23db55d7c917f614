/*
 * Shows a list of symbol data rows in either a list or a three-column grid, with two column
 * headers the user can pick from a dialog. A lazily built presenter drives the screen and calls
 * back through the SymbolListView methods: showSymbol binds the column headers, showSymbols fills
 * both adapters, and showError or showConnectionError replace the content with a message.
 * onViewCreated subscribes the presenter, wires both recycler views, applies the mode from the
 * arguments and shows progress until data or an error arrives; onDestroyView disposes the
 * presenter. Both adapters always hold the same items, so switching modes only swaps which
 * recycler view is visible.
 */
package app.symboldata

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.symbols.MyPageFragment
import app.ui.BaseFragment
import logging.Logger
import com.mirovel.android.core.configuration.model.ColumnItem
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.mypage.MyPageEditActivity
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import com.mirovel.android.phillipcapital.modules.symbolsearch.MyPageSymbolSearchActivity
import cv.StateLayout
import app.ui.FragmentInfo
import org.parceler.Parcels
import util.SymbolValidator
import app.util.ViewBinder
import app.util.ViewUtils

class SymbolDataFragment : BaseFragment(), SymbolListView {

    override fun getLayoutResId(): Int = R.layout.fragment_symbol_data

    private val textViewColumn1 by ViewBinder.bind<TextView>(this, R.id.fragmentSymbolData_textView_column1)
    private val imageViewColumn1 by ViewBinder.bind<ImageView>(this, R.id.fragmentSymbolData_imageView_column1)
    private val textViewColumn2 by ViewBinder.bind<TextView>(this, R.id.fragmentSymbolData_textView_column2)
    private val imageViewColumn2 by ViewBinder.bind<ImageView>(this, R.id.fragmentSymbolData_imageView_column2)
    private val stateLayout by ViewBinder.bind<StateLayout>(this, R.id.fragmentSymbolData_stateLayout)
    private val recyclerViewList by ViewBinder.bind<RecyclerView>(this, R.id.fragmentSymbolData_recyclerView_list)
    private val recyclerViewGrid by ViewBinder.bind<RecyclerView>(this, R.id.fragmentSymbolData_recyclerView_grid)
    private val linearLayoutBottom by ViewBinder.bind<LinearLayout>(this, R.id.fragmentSymbolData_linearLayout_bottom)
    private val textViewBottomMessage by ViewBinder.bind<TextView>(this, R.id.fragmentSymbolData_textView_bottomMessage)
    private val textViewBottomButton by ViewBinder.bind<TextView>(this, R.id.fragmentSymbolData_textView_bottomButton)
    private val linearLayoutColumnContainer by ViewBinder.bind<LinearLayout>(this, R.id.fragmentSymbolData_linearLayout_columnContainer)
    private val linearLayoutColumn1 by ViewBinder.bind<LinearLayout>(this, R.id.fragmentSymbolData_linearLayout_column1)
    private val linearLayoutColumn2 by ViewBinder.bind<LinearLayout>(this, R.id.fragmentSymbolData_linearLayout_column2)

    /**
     * Read from the fragment arguments on first use; a missing or non-Boolean value gives false.
     * Both companion factories always set it explicitly.
     */
    private val showAddButtonFlag by lazy {
        arguments?.get("EXTRAS_SHOW_ADD_BUTTON") as? Boolean ?: false
    }

    /**
     * Defaults to true when the argument is absent or not a Boolean.
     */
    private val selectableColumnFlag by lazy {
        arguments?.get("EXTRAS_SELECTABLE_COLUMN") as? Boolean ?: true
    }

    private val hideOrGoneColumnFlag by lazy {
        arguments?.get("EXTRAS_HIDE_OR_GONE_COLUMN") as? Boolean ?: true
    }

    /**
     * Row clicks open the detail screen for the symbol, the add action opens the page editor, and
     * selection goes to onSymbolSelected; the grid adapter gets the same callbacks and flags.
     */
    private val listAdapter: SymbolDataAdapter by lazy {
        SymbolDataAdapter(
            ViewMode.LIST,
            showAddButtonFlag,
            selectableColumnFlag,
            hideOrGoneColumnFlag,
            { symbol ->
                openRalriRa(symbol)
            }, {
                openMyPageEdit()
            }, { symbol ->
                onSymbolSelected(symbol)
            })
    }

    private val gridAdapter: SymbolDataAdapter by lazy {
        SymbolDataAdapter(
            ViewMode.GRID,
            showAddButtonFlag,
            selectableColumnFlag,
            hideOrGoneColumnFlag,
            { symbol ->
                openRalriRa(symbol)
            },
            {
                openMyPageEdit()
            },
            { symbol ->
                onSymbolSelected(symbol)
            })
    }

    /**
     * Starts as LIST, so onViewCreated toggles only when the arguments ask for GRID.
     */
    private var adapterMode = ViewMode.LIST

    /**
     * Built on first access, whichever of setUserVisibleHint or onViewCreated touches it first.
     * The key is null for market pages and the market is null for my-page pages, since each
     * factory sets only one of them; the market is unwrapped from its Parceler wrapper.
     */
    private val presenter by lazy {
        SessionComponent.builder()
            .withKey(arguments?.getString("EXTRAS_MY_PAGE"))
            .withMarket(arguments?.getParcelable<Parcelable>("EXTRAS_MARKET")?.let { Parcels.unwrap(it) as Market })
            .withLifecycle(this)
            .withView(this)
            .applyTo(AppComponentHolder.appComponent())
            .withLifecycle(this)
            .build().get()
    }

    /**
     * Acts only when columns are not selectable: it hides the header container and strips the
     * arrow drawables. When columns are selectable it leaves everything as is.
     */
    @SuppressLint("SetTextI18n")
    private fun resetColumnHeaders() {
        if (!selectableColumnFlag) {
            ViewUtils.gone(linearLayoutColumnContainer)
            textViewColumn1.setCompoundDrawables(null, null, null, null)
            textViewColumn2.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Returns silently when the fragment is detached. The page name, page id and redirect flag are
     * added only when the parent is a MyPageFragment with a selected page; otherwise the activity
     * starts with an empty bundle.
     */
    private fun openMyPageEdit() {
        val activity = activity ?: return
        val intent = Intent(activity, MyPageEditActivity::class.java)

        val bundle = Bundle()
        (parentFragment as? MyPageFragment)?.getSelectedMyPage()?.let {
            bundle.putString("EXTRAS_MY_PAGE_NAME", it.name)
            bundle.putLong("EXTRAS_MY_PAGE_ID", it.id)
            bundle.putBoolean("EXTRAS_SHOULD_REDIRECT_TO_SYMBOL_ADD", true)
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    private fun onSymbolSelected(symbol: Symbol) {

    }

    /**
     * Symbols that fail SymbolValidator are ignored, and nothing opens without a context.
     */
    private fun openRalriRa(symbol: Symbol) {
        if (SymbolValidator.isValid(symbol)) {
            val context = context ?: return
            val intent = RalriRaActivity.createIntent(context, symbol)
            startActivity(intent)
        }
    }

    /**
     * Updates the header text, the list adapter's first column key and presenter slot 0, so the
     * picker later marks this item as selected.
     */
    private fun bindFirstColumn(item: ColumnItem) {
        textViewColumn1.text = item.displayName

        listAdapter.setColumnKeys(item.key)
        presenter.setFieldDefinition(0, item)
    }

    /**
     * Same as bindFirstColumn but for slot 1, passing the key as key2.
     */
    private fun bindSecondColumn(item: ColumnItem) {
        textViewColumn2.text = item.displayName

        listAdapter.setColumnKeys(key2 = item.key)
        presenter.setFieldDefinition(1, item)
    }

    /**
     * The arrow turns up while the picker is open; onPickerDismissed turns it back down.
     */
    private fun onColumnOneClick(columnList: ColumnList, view: View) {
        imageViewColumn1.setImageResource(R.drawable.ic_column_up)
        showColumnPicker(columnList, imageViewColumn1, presenter.getFieldDefinition(0)) {
            bindFirstColumn(it)
        }
    }

    private fun onColumnTwoClick(columnList: ColumnList, view: View) {
        imageViewColumn2.setImageResource(R.drawable.ic_column_up)
        showColumnPicker(columnList, imageViewColumn2, presenter.getFieldDefinition(1)) {
            bindSecondColumn(it)
        }
    }

    /**
     * With no context the dialog is null, so no picker opens and no dismiss listener is set. A row
     * is marked selected when its key equals the current definition's key. A failure in show() is
     * logged rather than thrown, and the dialog is still returned, so the dismiss listener is
     * attached either way.
     */
    private fun showColumnPicker(columnList: ColumnList, view: ImageView, item: ColumnItem?, onSelected: (ColumnItem) -> Unit) {
        ColumnItem.createFromValues("Sembol", "Seymbol")
        val dialog = context?.let {
            val properties = ListDialogProperties<ColumnItem>()
            properties.setTitle("KRİTER SEÇİNİZ")
            properties.setItems(columnList.columnList)
            properties.setTextProvider { columnItem ->
                columnItem?.displayName ?: ""
            }
            properties.setOnItemClick { _, columnItem ->
                onSelected(columnItem)
            }
            properties.setSelectedProvider { columnItem ->
                columnItem.key == item?.key
            }
            ListDialog(it, properties).also { dialog ->
                try {
                    dialog.show()
                } catch (e: Throwable) {
                    Logger.log(e)
                }
            }
        }

        dialog?.setOnDismissListener {
            onPickerDismissed(view, it)
        }
    }

    /**
     * Restores the down arrow on whichever header opened the picker.
     */
    private fun onPickerDismissed(imageView: ImageView, di: DialogInterface) {
        imageView.setImageResource(R.drawable.ic_column_down)
    }

    /**
     * Builds the extras like openMyPageEdit but without the redirect flag.
     */
    private fun openSymbolSearch(view: View) {
        val activity = activity ?: return
        val intent = Intent(activity, MyPageSymbolSearchActivity::class.java)
        val bundle = Bundle()
        (parentFragment as? MyPageFragment)?.getSelectedMyPage()?.let {
            bundle.putString("EXTRAS_MY_PAGE_NAME", it.name)
            bundle.putLong("EXTRAS_MY_PAGE_ID", it.id)
        }
        intent.putExtras(bundle)

        activity.startActivity(intent)
    }

    /**
     * Asks the presenter to load symbols on each visibility change, both when shown and when
     * hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        presenter.loadSymbols()
    }

    /**
     * Clears any earlier error: the content replaces the progress or message state and the bottom
     * retry bar is hidden. Both adapters get the same list, so a later mode switch needs no
     * reload.
     */
    override fun showSymbols(myPageWithSymbols: List<SymbolDataItem>) {
        stateLayout.showContent()
        ViewUtils.hide(linearLayoutBottom)

        listAdapter.items = myPageWithSymbols
        gridAdapter.items = myPageWithSymbols

        listAdapter.notifyDataSetChanged()
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * Order matters: the adapters must be attached before onModeChanged can toggle visibility, and
     * progress is shown after the toggle so it stays until the presenter calls showSymbols or an
     * error method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.subscribeToUpdates()

        recyclerViewList.layoutManager = LinearLayoutManager(context)
        recyclerViewList.adapter = listAdapter

        // The item decoration gets the same span count of 3 as the grid layout.
        recyclerViewGrid.layoutManager = GridLayoutManager(context, 3)
        recyclerViewGrid.adapter = gridAdapter
        context?.let { context ->
            recyclerViewGrid.addItemDecoration(GridSpacingDecoration(context, 3))
        }

        listAdapter.setNotifyOnChange(true)

        // A missing or non-ViewMode argument falls back to LIST, which matches adapterMode, so no
        // toggle happens.
        onModeChanged(arguments?.get("EXTRAS_ADAPTER_MODE") as? ViewMode ?: ViewMode.LIST)

        stateLayout.showProgress()

        // Runs after the mode switch, so when columns are not selectable the header container
        // stays gone even in list mode.
        resetColumnHeaders()
    }

    /**
     * Binds both headers from the presenter's selected columns 0 and 1. The click listeners
     * capture this columnList, and each call replaces them.
     */
    override fun showSymbol(columnList: ColumnList) {
        columnList.getSelectedColumn(0).let { column ->
            bindFirstColumn(column)
        }

        columnList.getSelectedColumn(1).let { column ->
            bindSecondColumn(column)
        }

        linearLayoutColumn1.setOnClickListener {
            onColumnOneClick(columnList, it)
        }
        linearLayoutColumn2.setOnClickListener {
            onColumnTwoClick(columnList, it)
        }
    }

    /**
     * Keeps visible data on screen when possible. For example, in list mode with 20 rows loaded,
     * the rows stay and the bottom bar shows the message and a retry button; with no rows, the
     * whole state layout shows the message with its own retry action.
     */
    override fun showError(message: String) {
        if (adapterMode == ViewMode.GRID && gridAdapter.items.isNotEmpty() || adapterMode == ViewMode.LIST && listAdapter.items.isNotEmpty()) {
            ViewUtils.show(linearLayoutBottom)
            textViewBottomMessage.text = message
            ViewUtils.show(textViewBottomButton)
            textViewBottomButton.text = "Tekrar Dene"
            textViewBottomButton.setOnClickListener {
                onBottomRetryClick(it)
            }
        } else {
            ViewUtils.hide(linearLayoutBottom)
            stateLayout.showMessage()
                .message(message)
                .positiveText("Tekrar Dene")
                .positiveClickListener { onStateRetryClick(it) }
        }
    }

    /**
     * Both retry paths reload through the presenter.
     */
    private fun onBottomRetryClick(view: View) {
        presenter.refresh()
    }

    private fun onStateRetryClick(view: View) {
        presenter.refresh()
    }

    /**
     * Switches between the two recycler views and returns the new mode. The column headers are
     * hidden in grid mode and shown in list mode, and the parent MyPageFragment, if there is one,
     * is told the new mode.
     */
    fun toggleAdapterMode(): ViewMode {
        if (adapterMode == ViewMode.LIST) {
            adapterMode = ViewMode.GRID

            ViewUtils.hide(recyclerViewList)
            ViewUtils.show(recyclerViewGrid)
            ViewUtils.hide(linearLayoutColumnContainer)
            listAdapter.setNotifyOnChange(true)
            listAdapter.notifyDataSetChanged()
        } else {
            adapterMode = ViewMode.LIST

            ViewUtils.show(recyclerViewList)
            ViewUtils.hide(recyclerViewGrid)
            ViewUtils.show(linearLayoutColumnContainer)
            gridAdapter.setNotifyOnChange(true)
            gridAdapter.notifyDataSetChanged()
        }

        (parentFragment as? MyPageFragment)?.setViewMode(adapterMode)

        return adapterMode
    }

    /**
     * Toggles only on a real change, so calling it with the current mode does nothing.
     */
    private fun onModeChanged(mode: ViewMode) {
        if (mode != adapterMode)
            toggleAdapterMode()
    }

    /**
     * Inside a MyPageFragment the message offers an add-symbol action that opens symbol search;
     * elsewhere it shows only the text.
     */
    override fun showConnectionError(message: String) {
        if (parentFragment is MyPageFragment) {
            stateLayout.showMessage()
                .image(R.drawable.ic_liste_ekle)
                .message(message)
                .positiveText("SEMBOL EKLE")
                .positiveClickListener {
                    openSymbolSearch(it)
                }
        } else {
            stateLayout.showMessage().message(message)
        }

    }

    /**
     * The presenter stays held by the lazy property, so a recreated view reuses the same presenter
     * instance after it has been disposed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        presenter.dispose()
    }

    companion object {

        /**
         * The tag and the title are both the market name. There is no add button, and the
         * hide-or-gone column flag is false.
         */
        fun createForMarket(market: Market, mode: ViewMode, showRelatedNews: Boolean = false): FragmentInfo {
            return FragmentInfo.create(market.name, market.name, SymbolDataFragment::class.java, Bundle().apply {
                putParcelable("EXTRAS_MARKET", Parcels.wrap(market))
                putBoolean("EXTRAS_SHOW_ADD_BUTTON", false)
                putBoolean("EXTRAS_SELECTABLE_COLUMN", true)
                putBoolean("EXTRAS_SYMBOL_CAN_BUY_SELL", true)
                putBoolean("EXTRAS_HIDE_OR_GONE_COLUMN", false)
                putBoolean("EXTRAS_SHOULD_SHOW_RELATED_NEWS", showRelatedNews)
                putSerializable("EXTRAS_ADAPTER_MODE", mode)
            })
        }

        /**
         * The tag gets a System.nanoTime() suffix, so two fragments for the same page name get
         * distinct tags while the title stays the plain name.
         */
        fun createForMyPage(myPageName: String, mode: ViewMode, showRelatedNews: Boolean = true): FragmentInfo {
            return FragmentInfo.create(myPageName + System.nanoTime(), myPageName, SymbolDataFragment::class.java, Bundle().apply {
                putString("EXTRAS_MY_PAGE", myPageName)
                putBoolean("EXTRAS_SHOW_ADD_BUTTON", true)
                putBoolean("EXTRAS_SELECTABLE_COLUMN", true)
                putBoolean("EXTRAS_SYMBOL_CAN_BUY_SELL", true)
                putBoolean("EXTRAS_HIDE_OR_GONE_COLUMN", true)
                putBoolean("EXTRAS_SHOULD_SHOW_RELATED_NEWS", showRelatedNews)
                putSerializable("EXTRAS_ADAPTER_MODE", mode)
            })
        }

    }
}
