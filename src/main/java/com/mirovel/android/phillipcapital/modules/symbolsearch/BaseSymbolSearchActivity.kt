/*
 * Hosts a symbol search screen. Edits in the bottom text field go to the presenter, and the
 * presenter answers through the SymbolSearchView methods to show progress, messages, errors, the
 * symbol list or a market chooser. Subclasses supply the presenter, the selection mode, the
 * selection callbacks and the visibility flags. The adapter, the sticky header decoration and its
 * data observer are lazy and built around the same adapter, and showSymbols attaches or detaches
 * the decoration and observer together. onCreate wires every view before calling the presenter's
 * reset.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import app.util.bindView
import app.util.ViewUtils.gone
import app.util.showDialog
import app.util.ViewUtils.visible
import logging.Logger
import app.symbolsearch.SelectionMode
import app.symbolsearch.SymbolSearchActions
import app.symbolsearch.SymbolSearchAdapter
import app.symbolsearch.SymbolSearchView

/**
 * Base class for symbol search
 */
abstract class BaseSymbolSearchActivity : BaseActivity(), SymbolSearchView {

    abstract fun getPresenter(): SymbolSearchActions
    abstract fun getSymbolRepository(): SelectionMode
    abstract fun onSymbolSelected(symbol: Symbol)
    abstract fun onConfirmSelection()
    abstract fun isOkVisible(): Boolean
    abstract fun isMarketSelectVisible(): Boolean
    abstract fun isSymbolAllowed(symbol: Symbol): Boolean
    abstract fun getTitleText(): String?
    abstract fun isLocalSearchEnabled(): Boolean
    abstract fun getDefaultHint(): String

    /**
     * Read on each row click: when true, the presenter's selectSymbol runs right after
     * onSymbolSelected.
     */
    abstract fun isSelectImmediately(): Boolean

    override fun showInfo(message: String) {
        stateLayout.showMessage().image(R.drawable.ic_liste_ekle_uyar_s).message(message)
    }

    /**
     * The decoration count serves as the flag for whether headers are attached. For example, two
     * calls with headers enabled add the decoration and register the observer only on the first,
     * while count is 0, so the observer is never registered twice. A later call with headers
     * disabled removes both.
     */
    override fun showSymbols(items: List<Symbol>, enableHeaders: Boolean, scrollToTop: Boolean) {
        stateLayout.showContent()

        if (enableHeaders) {
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(itemDecoration)
                adapter.registerAdapterDataObserver(observer)
            }
        } else {
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecoration(itemDecoration)
                adapter.unregisterAdapterDataObserver(observer)
            }
        }

        adapter.setItems(items)

        if (scrollToTop) {
            // Posting defers the scroll until the view has processed the new items.
            recyclerView.post { recyclerView.scrollToPosition(0) }
        }
    }

    override fun showSelectedCode(code: String?) {
        // A null code clears the label.
        textViewMarketSelect.text = code ?: ""
    }

    override fun setQuery(query: CharSequence?) {
        // setText fires the text watcher set up in onCreate, so the presenter also receives this
        // query through its setQuery.
        editTextBottomInput.setText(query)
    }

    override fun showLoading() {
        stateLayout.showProgress()
    }

    override fun showMarkets(items: List<SearchMarket?>) {
        // A null market means all symbols. The same provider later writes the clicked item's text
        // to the label, so the label matches the row.
        val textProvider: (SearchMarket?) -> String = { market -> if (market == null) "Tüm Semboller" else market.name }
        val dialog = ListDialog(this, ListDialogProperties<SearchMarket?>().apply {
            title = "Piyasalar"
            selectionType = SelectionType.SINGLE_SELECT
            setItems(items)
            setTextProvider(textProvider)
            setOnItemClick { _, item ->
                textViewMarketSelect.text = textProvider(item)
                getPresenter().setMarket(item)
            }
            // A row is shown as selected when it equals the presenter's current market, including
            // null for all symbols.
            selectedProvider = { item -> item == getPresenter().getMarket() }
        })
        // A failure while showing the dialog is logged, not rethrown.
        try {
            dialog.show()
        } catch (throwable: Throwable) {
            Logger.error(throwable)
        }
    }

    override fun showError(message: String) {
        // Leaves the progress state before the error dialog appears.
        stateLayout.showContent()
        showDialog { it.message = message }
    }

    override fun setSearchEnabled(enabled: Boolean) {
        // When search is disabled, the subclass hint is shown. When enabled, a fixed prompt is
        // shown.
        if (!enabled) {
            stateLayout.showMessage().image(R.drawable.ic_liste_ekle_uyar_s).message(getDefaultHint())
        } else {
            stateLayout.showMessage().image(R.drawable.ic_liste_ekle_uyar_s).message("Sembol kodu veya şirket adı giriniz ...")
        }
    }

    private val linearLayoutContainer: LinearLayout by bindView(R.id.activityBaseSymbolSearch_linearLayout_container)

    private val linearLayoutMarketSelect: LinearLayout by bindView(R.id.activityBaseSymbolSearch_linearLayout_marketSelect)

    private val stateLayout: StateLayout by bindView(R.id.activityBaseSymbolSearch_stateLayout)

    private val toolbar: PhillipToolbar by bindView(R.id.activityBaseSymbolSearch_ataToolbar)

    private val editTextBottomInput: EditText by bindView(R.id.activityBaseSymbolSearch_editText_bottomInput)

    private val textViewMarketSelect: TextView by bindView(R.id.activityBaseSymbolSearch_textView_marketSelect)

    private val recyclerView: RecyclerView by bindView(R.id.activityBaseSymbolSearch_recyclerView)

    private val textViewOk: TextView by bindView(R.id.activityBasesymbolSearch_textView_ok)

    private val itemDecoration: StickyRecyclerHeadersDecoration by lazy {
        StickyRecyclerHeadersDecoration(adapter)
    }

    /**
     * Invalidates the cached sticky headers whenever the adapter reports a full data change. It is
     * active only while headers are enabled.
     */
    private val observer by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                itemDecoration.invalidateHeaders()
            }
        }
    }

    /**
     * getSymbolRepository and isLocalSearchEnabled are read once, when the adapter is first
     * accessed. On a click, onSymbolSelected always runs, and selectSymbol runs only if
     * isSelectImmediately is true.
     */
    private val adapter by lazy {
        SymbolSearchAdapter(getSymbolRepository(), { symbol ->
            onSymbolSelected(symbol)

            if (isSelectImmediately()) {
                getPresenter().selectSymbol(symbol)
            }
        }, { symbol ->
            isSymbolAllowed(symbol)
        }, isLocalSearchEnabled())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_symbol_search)
        toolbar.setup()
        toolbar.setTitle(getTitleText() ?: "SEMBOL SEÇ")
        if (isMarketSelectVisible()) {
            visible(linearLayoutMarketSelect)
            // Tapping the market label calls the presenter's clear instead of opening the market
            // dialog here.
            textViewMarketSelect.setOnClickListener {
                Logger.log("BaseSymbolSearchActivity", "onClciked")
                getPresenter().clear()
            }
        } else {
            gone(linearLayoutMarketSelect)
        }

        textViewOk.setOnClickListener { onConfirmSelection() }

        if (isOkVisible()) {
            visible(textViewOk)
        } else {
            gone(textViewOk)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // With no item animator, list updates replace rows without change animations.
        recyclerView.itemAnimator = null
        // Any touch on the list hides the keyboard. Returning false lets the list still handle the
        // touch for scrolling and clicks.
        recyclerView.setOnTouchListener { view, _ ->
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            return@setOnTouchListener false
        }

        editTextBottomInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {
                getPresenter().setQuery(data)
            }
        })

        // Reset runs only after the adapter and listeners are in place, so any view callbacks it
        // triggers reach views that are ready. The label is then set to its default text.
        getPresenter().reset()
        textViewMarketSelect.text = "Tüm Semboller"
    }
}
