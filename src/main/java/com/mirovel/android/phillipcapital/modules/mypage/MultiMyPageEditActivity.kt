/*
 * Screen for managing the user's lists: it loads them from the presenter on every resume, shows
 * them in a vertical list, and writes the adapter's current items back through the presenter on
 * pause. Swipes delete rows, drags reorder them, and new lists are created through a name dialog
 * capped at five lists. Tapping a list opens MyPageEditActivity for that list. All edits live in
 * the adapter until onPause saves them.
 */
package com.mirovel.android.phillipcapital.modules.mypage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.base.AppComponentHolder
import app.util.bindView
import app.util.showDialog
import symbols.MyPageComponent
import app.symbols.MyPageCreatePresenter
import app.symbols.MyPageEntity
import app.symbols.MyPageListAdapter
import app.symbols.MyPageListCallback
import app.ui.BaseActivity
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class MultiMyPageEditActivity : BaseActivity(), MyPageListCallback {

    private val linearLayoutContainer: LinearLayout by bindView(R.id.activityMultiMyPageEdit_linearLayout_container)
    private val phillipToolbar: PhillipToolbar by bindView(R.id.activityMultiMyPageEdit_phillipToolbar)
    private val recyclerView: RecyclerView by bindView(R.id.activityMultiMyPageEdit_recyclerView)
    private val frameLayoutBottomContainer: FrameLayout by bindView(R.id.activityMultiMyPageEdit_frameLayout_bottomContainer)
    private val textViewAddNew: TextView by bindView(R.id.activityMultiMyPageEdit_textView_addNew)

    /**
     * Lazy so that callback, declared below, is already initialised when the helper is first built
     * in onCreate.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy { ItemTouchHelper(callback) }

    private val callback = object : ItemTouchHelper.Callback() {

        // Long-press dragging is off, so a drag starts only through an explicit startDrag on this
        // helper, which is handed to the adapter below.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        // The same four directions serve as both drag and swipe flags, so a swipe up, down, left
        // or right deletes a row.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            // Removes the row at the position the helper reports for the swiped holder.
            myPageEditAdapter.removeItem(viewHolder.adapterPosition)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // A move happens only if both the dragged row and the target row are draggable and the
            // adapter accepts the move; returning false tells the helper that nothing moved.
            return myPageEditAdapter.isDraggable(viewHolder) && myPageEditAdapter.isDraggable(target) && myPageEditAdapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        }
    }

    private val myPageEditAdapter: MyPageListAdapter by lazy {
        MyPageListAdapter(
                itemTouchHelper,
                { myPageEntity, _ -> onMyPageSelected(myPageEntity) },
                { showNewListDialog() },
                { list -> onListsUpdated(list) })
    }

    private fun onAddNewClicked(view: View) {
        showNewListDialog()
    }

    private fun showNewListDialog() {

        // The limit counts rows currently in the adapter, including unsaved edits: with 4 lists
        // the dialog opens, with 5 the limit message is shown instead.
        if (myPageEditAdapter.getItems().size < 5) {
            showDialog {
                subtitle = "LİSTE OLUŞTUR "
                hasNegativeButton = true
                cancelable = true
                dismissible = true
                headerText = "Lütfen liste ismi giriniz ..."
                negativeText = ""
                footerResId = 20
                confirmText = "Tamam"
                cancelable = true
                // The presenter gets the current list plus the entered text, so it can build the
                // new list against what is on screen rather than what was last saved.
                onPositiveCallback = { cs ->
                    presenter.create(myPageEditAdapter.getItems(), cs)
                }
            }
        } else {
            showMessage("Maksimum 5 adet liste oluşturabilirsiniz.")
        }
    }

    private val presenter: MyPageCreatePresenter by lazy {
        // Built on first use with this activity, which also serves as the presenter's
        // MyPageListCallback for loaded items and messages.
        MyPageComponent.builder().activity(this).appComponent(AppComponentHolder.component).build().get()
    }

    private fun onListsUpdated(items: List<MyPageEntity>?) {

    }

    private fun onMyPageSelected(myPageEntity: MyPageEntity) {
        openMyPageEdit(myPageEntity)
    }

    fun openMyPageEdit(myPageEntity: MyPageEntity) {
        val intent = Intent(this, MyPageEditActivity::class.java)
        val bundle = Bundle()
        // The receiving screen reads the list's name and id back from these two keys.
        bundle.putString("EXTRAS_MY_PAGE_NAME", myPageEntity.name)
        bundle.putLong("EXTRAS_MY_PAGE_ID", myPageEntity.id)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onMyPagesLoaded(items: List<MyPageEntity>) {
        // Replaces every row with the loaded lists, dropping any in-memory edits.
        myPageEditAdapter.setItems(items)

    }

    override fun showMessage(message: String) {
        showDialog { this.message = message }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the bound views below are first read.
        setContentView(R.layout.activity_multi_my_page_edit)
        phillipToolbar.setTitle("LİSTELERİ DÜZENLE")
        phillipToolbar.setTitleTextSize()
        textViewAddNew.setOnClickListener { onAddNewClicked(it) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = myPageEditAdapter
        // Attached after the adapter is set so swipe and drag act on these rows.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from MyPageEditActivity, so the rows are
        // reloaded from the presenter.
        presenter.loadItems()
    }

    override fun onPause() {
        super.onPause()
        // Saves the rows as they stand, covering deletions and reorders made since the last
        // resume.
        presenter.saveItems(myPageEditAdapter.getItems())
    }
}
