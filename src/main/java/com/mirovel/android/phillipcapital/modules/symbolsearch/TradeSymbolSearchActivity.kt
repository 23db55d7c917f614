/*
 * Lets the user pick one trading symbol and returns it to the caller as an activity result. Launch
 * extras choose the categories, search type, toolbar title and search hint, and the presenter
 * built from them drives the screen through the SymbolSearchView2 callbacks. Those callbacks show
 * or hide filter rows, fill their labels, open list pickers, and show results or states. Each
 * filter row's picker goes through showPicker, which writes the chosen item back to the row and
 * forwards it to the presenter. Tapping a result sets RESULT_OK with a clone of the symbol and
 * finishes.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import logging.Logger
import org.parceler.Parcels
import app.symbolsearch.DaggerSymbolSearchComponent
import app.symbolsearch.SymbolCategory
import app.symbolsearch.SymbolSearchAdapter
import app.symbolsearch.SymbolSearchFieldOptions
import app.symbolsearch.SymbolSearchView2
import app.symbolsearch.TradeSymbolSearchType
import app.ui.BaseActivity
import app.util.bindView
import app.util.date.LocalizedDate
import app.util.disable
import app.util.formatPrice
import app.util.formatTitle
import app.util.gone
import app.util.showDialog
import app.util.visible
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout

class TradeSymbolSearchActivity : BaseActivity(), SymbolSearchView2 {

    private val linearLayoutContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_container)
    private val toolbar: PhillipToolbar by bindView(R.id.activityTradeSymbolSearch_toolbar)
    private val linearLayoutCategorySelectContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_categorySelectContainer)
    private val textViewCategorySelect: TextView by bindView(R.id.activityTradeSymbolSearch_textView_categorySelect)
    private val textViewCategorySelectSingle: TextView by bindView(R.id.activityTradeSymbolSearch_textView_categorySelectSingle)
    private val linearLayoutUnderlyingSecuritySelectContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_underlyingSecuritySelectContainer)
    private val textViewUnderlyingSecuritySelect: TextView by bindView(R.id.activityTradeSymbolSearch_textView_underlyingSecuritySelect)
    private val linearLayoutPutCallSelectContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_putCallSelectContainer)
    private val textViewPutCallSelect: TextView by bindView(R.id.activityTradeSymbolSearch_textView_putCallSelect)
    private val linearLayoutMaturitySelectContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_maturitySelectContainer)
    private val textViewMaturitySelect: TextView by bindView(R.id.activityTradeSymbolSearch_textView_maturitySelect)
    private val linearLayoutStrikePriceContainer: LinearLayout by bindView(R.id.activityTradeSymbolSearch_linearLayout_strikePriceContainer)
    private val textViewStrikePrice: TextView by bindView(R.id.activityTradeSymbolSearch_textView_strikePriceSelect)
    private val editTextSearch: EditText by bindView(R.id.activityTradeSymbolSearch_editText_search)
    private val stateLayout: StateLayout by bindView(R.id.activityTradeSymbolSearch_stateLayout)
    private val recyclerView: RecyclerView by bindView(R.id.activityTradeSymbolSearch_recyclerView)

    // Refreshes the category headers whenever the adapter's data changes.
    private val adapterObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                itemDecoration.invalidateHeaders()
            }
        }
    }
    /**
     * Lazy because adapter is declared below it: in declaration order adapter would still be null
     * when this initializer ran. The decoration draws sticky headers from the adapter.
     */
    private val itemDecoration by lazy { StickyRecyclerHeadersDecoration(adapter) }

    /**
     * Single-selection adapter. Clicking a row ends the screen with that symbol as the result.
     */
    private val adapter = SymbolSearchAdapter(
        onSymbolClick = {
            val symbol = Symbol.createClone(it)
            setResult(Activity.RESULT_OK, Intent().apply {
                // The caller finds the Parceler-wrapped symbol under "RESULT_SYMBOL" and unwraps
                // it with Parcels.unwrap.
                putExtra("RESULT_SYMBOL", Parcels.wrap(symbol))
            })
            finish()
        },
        isSymbolSelectable = null,
        multiSelect = false
    )

    /**
     * Lazy so the intent extras can be read once the activity is attached. It is first built by
     * initialize() at the end of onCreate. A missing EXTRAS_CATEGORIES gives an empty list, as
     * with createStockIntent. A missing or mistyped EXTRAS_TYPE falls back to TRADE_SYMBOLS.
     */
    private val presenter by lazy {
        val type = (intent?.extras?.get("EXTRAS_CATEGORIES") as? List<SymbolCategory>) ?: arrayListOf()
        DaggerSymbolSearchComponent.builder()
                .setCategories(type)
                .setSearchType(intent?.extras?.get("EXTRAS_TYPE") as? TradeSymbolSearchType
                        ?: TradeSymbolSearchType.TRADE_SYMBOLS)
                .setView(this)
                .applyTo(AppComponentHolder.appComponent())
                .build()
                .get()
    }

    override fun showLoadError(message: String) {
        // Shows the message in a dialog and leaves the state layout as it is.
        showDialog { it.message = message }
    }

    /**
     * Swaps the tappable category row for the single, disabled category label; notifyViewReady
     * reverses the swap.
     */
    override fun clearSearchField() {
        textViewCategorySelect.gone()
        textViewCategorySelectSingle.visible()
        textViewCategorySelectSingle.disable()
    }

    override fun notifyViewReady() {
        textViewCategorySelect.visible()
        textViewCategorySelectSingle.gone()
    }

    override fun showLoading() {
        stateLayout.showProgress()
    }

    /**
     * This does not bring back the list. It switches the state layout to the not-found message and
     * icon, and only showSymbols switches it back to content.
     */
    override fun hideLoading() {
        stateLayout.showMessage()
                .message(getString(R.string.sembol_bulunamadi))
                .image(R.drawable.ic_liste_ekle_uyar_s)
    }

    /**
     * Applies a whole presenter snapshot. Each of the four option rows is shown or hidden on its
     * own flag, then every label is rewritten, with "Tümü" wherever the selected value is null.
     */
    override fun showFieldOptions(fieldOptions: SymbolSearchFieldOptions) {
        if (fieldOptions.showOptionMaturity) {
            linearLayoutMaturitySelectContainer.visible()
        } else {
            linearLayoutMaturitySelectContainer.gone()
        }

        if (fieldOptions.showOptionPutCall) {
            linearLayoutPutCallSelectContainer.visible()
        } else {
            linearLayoutPutCallSelectContainer.gone()
        }

        if (fieldOptions.showOptionStrikePrice) {
            linearLayoutStrikePriceContainer.visible()
        } else {
            linearLayoutStrikePriceContainer.gone()
        }

        if (fieldOptions.showOptionUnderlyingSecurity) {
            linearLayoutUnderlyingSecuritySelectContainer.visible()
        } else {
            linearLayoutUnderlyingSecuritySelectContainer.gone()
        }

        // Both category labels get the same text, so whichever one the
        // clearSearchField/notifyViewReady swap leaves visible is correct.
        textViewCategorySelectSingle.text = fieldOptions.selectedCategory?.label ?: "Tüm Semboller"
        textViewCategorySelect.text = fieldOptions.selectedCategory?.label ?: "Tüm Semboller"
        // Only the codes "P" and "C" get their own text; null or any other value shows "Tümü".
        textViewPutCallSelect.text = when(fieldOptions.selectedPutCall) {
            "P" -> "Satım"
            "C" -> "Alım"
            else -> "Tümü"
        }
        textViewMaturitySelect.text = fieldOptions.selectedMaturity?.format("DD.MM.YYYY") ?: "Tümü"
        textViewStrikePrice.text = fieldOptions.selectedStrikePrice?.formatPrice() ?: "Tümü"
        textViewUnderlyingSecuritySelect.text = fieldOptions.selectedUnderlyingSecurity ?: "Tümü"
        // setText fires the TextWatcher, which calls onQueryChanged. The field is therefore
        // written only when it differs from the presenter's query, so the same query is not fed
        // back as a new change.
        if (editTextSearch.text?.toString() != fieldOptions.currentQuery) {
            editTextSearch.setText(fieldOptions.currentQuery?.toString())
        }
    }

    override fun showCategories(items: List<SymbolCategory>) {
        // A null category from the picker is dropped by let and never reaches selectCategory.
        showPicker(textViewCategorySelect, "Piyasalar", items, CategoryLabel) { it?.let(presenter::selectCategory) }
    }

    override fun showSearchHistory(items: List<String>) {
        // The chosen string, or null, goes straight to filterByText.
        showPicker(textViewUnderlyingSecuritySelect, "Dayanak", items, TextLabel) { presenter.filterByText(it) }
    }

    override fun showDetails(items: List<Pair<String, String>>) {
        // Rows are labelled by each pair's second value, while search receives the first value of
        // the chosen pair.
        showPicker(textViewPutCallSelect, "Tür", items, PairLabel) { presenter.search(it?.first) }
    }

    override fun showMaturities(items: List<LocalizedDate>) {
        // The preselected row is the date whose DD.MM.YYYY text equals the row's current label.
        showPicker(textViewMaturitySelect, "Vade", items, MaturityLabel) { presenter.selectMarket(it) }
    }

    override fun showStrikePrices(items: List<Double>) {
        // The preselected row is the price whose formatPrice text equals the row's current label.
        showPicker(textViewStrikePrice, "Kullanım Fiyatı", items, StrikePriceLabel) { presenter.filterByPrice(it) }
    }

    override fun showSymbols(
            items: List<Symbol>,
            showCategory: Boolean,
            scrollToTop: Boolean
    ) {
        // Switches the state layout to content before the list is updated.
        stateLayout.showContent()
        // The header decoration and the data observer are always added or removed together.
        // itemDecorationCount == 0 is read as "sticky decoration absent", which holds while it is
        // the only decoration this class adds. The count check also keeps the observer from being
        // registered twice, which RecyclerView rejects with an exception.
        if (showCategory) {
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(itemDecoration)
                adapter.registerAdapterDataObserver(adapterObserver)
            }
        } else if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecoration(itemDecoration)
            adapter.unregisterAdapterDataObserver(adapterObserver)
        }
        adapter.setItems(items)
        if (scrollToTop) {
            // Posted so the scroll runs on a later pass, after the list has taken the new items,
            // rather than against the old list.
            recyclerView.post { recyclerView.scrollToPosition(0) }
        }
    }

    override fun showSearchError(message: String) {
        // Unlike hideLoading, no image is set here; only the presenter's message is shown.
        stateLayout.showMessage().message(message)
    }

    override fun showEmptyResults() {
        textViewCategorySelect.gone()
        textViewCategorySelectSingle.gone()
        // No method in this class shows the container again, so the category row stays hidden for
        // the rest of the screen's life.
        linearLayoutCategorySelectContainer.gone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_symbol_search)
        toolbar.setTitle(intent?.extras?.getString("EXTRAS_TOOLBAR_TITLE_SYMBOL_SEARCH") ?: "Sembol Seç")
        toolbar.setup()
        // Row taps open nothing themselves; pickers open only from the show* callbacks above.
        textViewCategorySelect.setOnClickListener { presenter.loadStocks() }
        textViewUnderlyingSecuritySelect.setOnClickListener { presenter.loadCachedList() }
        textViewPutCallSelect.setOnClickListener { presenter.loadCategories() }
        textViewMaturitySelect.setOnClickListener { presenter.loadContracts() }
        textViewStrikePrice.setOnClickListener { presenter.loadInitialList() }


        // Only onTextChanged is used. Every keystroke, and every setText from showFieldOptions,
        // reaches the presenter.
        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onQueryChanged(s)
            }
        })
        // A missing or null hint extra keeps the hint from the layout.
        editTextSearch.hint = intent?.extras?.getString("EXTRAS_TITLE_HINT_SYMBOL_SEARCH") ?: editTextSearch.hint
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Runs last so the adapter, watcher and click listeners are in place before the presenter
        // can call back into the view. This call is also what builds the lazy presenter.
        presenter.initialize()
    }

    /**
     * Builds a navigate-style, cancelable ListDialog for any item type. textOf supplies each row's
     * text and also decides the preselected row: an item counts as selected when its label equals
     * the view's current text. A tap dismisses the dialog, writes the item's label into the view,
     * then calls onSelected. The label therefore changes even when onSelected ignores the item.
     */
    private fun <T> showPicker(view: TextView, title: String, items: List<T>, textOf: (T?) -> String, onSelected: (T?) -> Unit) {
        val properties = ListDialogProperties<T>().also {
            it.selectionType = SelectionType.NAVIGATE
            it.title = formatTitle(title).toString()
            it.textProvider = textOf
            it.selectedProvider = { item -> textOf(item) == view.text?.toString() }
            it.items = items
            it.cancelable = true
            it.onItemClick = { dialog, item ->
                dialog.dismiss()
                view.text = textOf(item)
                onSelected(item)
            }
        }
        val dialog = ListDialog(this, properties)
        try {
            dialog.show()
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }


    companion object {

        /**
         * The three contract factories differ only in the category list they send; each uses
         * TRADE_CONTRACT and the given toolbar title.
         */
        fun createOptionIntent(context: Context, toolbarTitle: String): Intent {
            return Intent(context, TradeSymbolSearchActivity::class.java).apply {
                putExtra("EXTRAS_CATEGORIES", arrayListOf(SymbolCategory.OPTION))
                putExtra("EXTRAS_TYPE", TradeSymbolSearchType.TRADE_CONTRACT)
                putExtra("EXTRAS_TOOLBAR_TITLE_SYMBOL_SEARCH", toolbarTitle)
            }
        }

        fun createDerivativeIntent(context: Context, toolbarTitle: String): Intent {
            return Intent(context, TradeSymbolSearchActivity::class.java).apply {
                putExtra("EXTRAS_CATEGORIES", arrayListOf(SymbolCategory.DERIVATIVE))
                putExtra("EXTRAS_TYPE", TradeSymbolSearchType.TRADE_CONTRACT)
                putExtra("EXTRAS_TOOLBAR_TITLE_SYMBOL_SEARCH", toolbarTitle)
            }
        }

        fun createContractIntent(context: Context, toolbarTitle: String): Intent {
            return Intent(context, TradeSymbolSearchActivity::class.java).apply {
                putExtra("EXTRAS_CATEGORIES", arrayListOf(SymbolCategory.DERIVATIVE, SymbolCategory.OPTION))
                putExtra("EXTRAS_TYPE", TradeSymbolSearchType.TRADE_CONTRACT)
                putExtra("EXTRAS_TOOLBAR_TITLE_SYMBOL_SEARCH", toolbarTitle)
            }
        }

        /**
         * Sends no categories, so the presenter receives an empty list. A null editTextTitle
         * leaves the layout's search hint in place.
         */
        fun createStockIntent(context: Context, editTextTitle: String?, toolbarTitle: String): Intent {
            return Intent(context, TradeSymbolSearchActivity::class.java).apply {
                putExtra("EXTRAS_TYPE", TradeSymbolSearchType.TRADE_STOCK)
                putExtra("EXTRAS_TITLE_HINT_SYMBOL_SEARCH", editTextTitle)
                putExtra("EXTRAS_TOOLBAR_TITLE_SYMBOL_SEARCH", toolbarTitle)
            }
        }
    }
}
