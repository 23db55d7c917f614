/*
 * Screen for editing one named list of symbols. The list name and id come from intent extras, and
 * they build a presenter lazily, with this activity as its view. The presenter answers through the
 * SymbolListView callbacks: it fills the adapter, reports errors, and updates the title after a
 * rename. Swipes remove rows and drags reorder them, but only inside the adapter. The edited order
 * reaches the presenter each time the screen pauses, and the presenter is called again on every
 * resume.
 */
package com.mirovel.android.phillipcapital.modules.mypage

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.symbolsearch.MyPageSymbolSearchActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.util.bind
import app.util.get
import app.util.hide
import app.util.showDialog
import symbols.MyPageRenameComponentProvider
import app.symbols.SymbolAdapter
import app.symbols.SymbolListView
import app.ui.BaseActivity

class MyPageEditActivity : BaseActivity(), SymbolListView {


    companion object {

        const val EXTRAS_MY_PAGE_NAME = "EXTRAS_MY_PAGE_NAME"
        const val EXTRAS_MY_PAGE_ID = "EXTRAS_MY_PAGE_ID"
        const val EXTRAS_SHOULD_REDIRECT_TO_SYMBOL_ADD = "EXTRAS_SHOULD_REDIRECT_TO_SYMBOL_ADD"
    }

    private val phillipToolbar by bind<PhillipToolbar>(R.id.activityMyPageEdit_phillipToolbar)
    private val stateLayout by bind<StateLayout>(R.id.activityMyPageEdit_stateLayout)
    private val recyclerView by bind<RecyclerView>(R.id.activityMyPageEdit_recyclerView)
    private val linearLayoutContainer by bind<LinearLayout>(R.id.activityMyPageEdit_linearLayout_container)
    private val textViewAddNewSymbol by bind<TextView>(R.id.activityMyPageEdit_textView_addNewSymbol)
    private val textViewEditListName by bind<TextView>(R.id.activityMyPagEdit_textView_editListName)

    /**
     * Null when the extra is absent. The presenter then receives an empty name, and the toolbar
     * receives null.
     */
    private val pageName by lazy { intent?.extras.get<String>(EXTRAS_MY_PAGE_NAME) }
    /**
     * Stays empty until onSearch reports a new name. openSymbolSearch sends this value in place of
     * pageName once it is non-empty.
     */
    private var editedName: String = ""

    /**
     * Created on first use in onCreate, when itemTouchCallback is already initialised.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(itemTouchCallback) }

    /**
     * Long-press drag is disabled, so a drag can only start through this helper, which the adapter
     * receives.
     */
    private val adapter: SymbolAdapter by lazy {
        SymbolAdapter(
            itemTouchHelper,
            onAddButtonClick = { openSymbolSearch() }
        )
    }

    /**
     * Built on first access from onCreate's dialog, onPause or onResume. The id is read from the
     * extras at that moment and may be null.
     */
    private val presenter by lazy {
        MyPageRenameComponentProvider.factory()
            .withName(pageName ?: "")
            .withId(intent?.extras.get<Long>(EXTRAS_MY_PAGE_ID))
            .withView(this)
            .applyTo(AppComponentHolder.instance.component)
            .build()
            .get()
    }

    private val itemTouchCallback = object : ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // The same flags apply to drag and to swipe for every holder, including holders that
            // are not symbol rows.
            return ItemTouchHelper.Callback.makeMovementFlags(15, 15)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Moves are only allowed between two symbol rows. A move that touches any other view
            // type returns false and is not applied.
            if (adapter.isSymbolViewHolder(viewHolder) && adapter.isSymbolViewHolder(target)) {
                return adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
            }
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Changes only the adapter's list. The presenter sees the removal through the list
            // sent in onPause.
            adapter.removeItem(viewHolder.adapterPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_page_edit)
        phillipToolbar.setTitle(pageName)
        phillipToolbar.setLeftIconToBack { onBackPressed() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // Opens a rename dialog with the presenter's current name as negativeText. The text
        // confirmed with the positive button goes to presenter.onNameChanged.
        textViewEditListName.setOnClickListener {
            showDialog {
                subtitle = "İSİM DÜZENLE"
                hasNegativeButton = true
                headerText = ""
                negativeText = presenter.getFinalName()

                footerResId = 20
                confirmText = "Tamam"
                cancelable = true
                onPositiveCallback = {
                    presenter.onNameChanged(it)
                }
            }
        }
        textViewAddNewSymbol.setOnClickListener {
            openSymbolSearch()
        }

        // Renaming is hidden for this fixed list name. If pageName is null, the comparison is
        // false and the button stays visible.
        if (pageName.equals("Takip Ettiklerim")) {
            textViewEditListName.hide()
        }
    }


    /**
     * Passes the latest name on: a renamed list such as "Yeni" is sent instead of the original
     * extra. If nothing was renamed, the value may be null.
     */
    private fun openSymbolSearch() {
        val intent = Intent(this, MyPageSymbolSearchActivity::class.java)
        val bundle = Bundle()
        bundle.putString(
            EXTRAS_MY_PAGE_NAME,
            if (!editedName.equals("")) editedName else pageName
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }


    override fun onPause() {
        super.onPause()
        // Sends the adapter's current order and contents, so swipes and moves made since the last
        // pause reach the presenter.
        presenter.onSymbolsChanged(adapter.getSymbols())
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onRefresh() {
        stateLayout.showContent()
    }

    /**
     * Keeps the new name so that later searches opened from this screen use it.
     */
    override fun onSearch(name: String) {
        phillipToolbar.setTitle(name)
        editedName = name

    }

    override fun onSymbolAdded(message: String) {
        showDialog {
            this.message = message
        }
    }

    override fun showSymbols(items: List<Symbol>) {
        adapter.setSymbols(items)
    }

    /**
     * Replaces the content with an image and the given message. onRefresh later switches back to
     * the content.
     */
    override fun showError(message: String) {
        stateLayout
            .showMessage()
            .image(R.drawable.ic_liste_ekle)
            .message(message)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, after onCreate on the first start and after onPause on a return.
        presenter.onSaveClicked()
        // Runs on every resume; the redirect extra is removed once used, so the symbol search
        // opens only the first time this screen comes to the foreground.
        if (intent?.extras.get<Boolean>(EXTRAS_SHOULD_REDIRECT_TO_SYMBOL_ADD) == true) {
            intent?.removeExtra(EXTRAS_SHOULD_REDIRECT_TO_SYMBOL_ADD)
            openSymbolSearch()
        }
    }
}
