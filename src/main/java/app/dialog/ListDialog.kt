/*
 * Shows a title, a list of items and up to two buttons in a plain dialog, driven by a
 * ListDialogProperties object. onCreate inflates the layout and attaches a lazily built
 * ListDialogAdapter. It then wires each button, dismiss and cancel listener to receive the
 * adapter's current selectedItems. filter removes selected items that match a predicate; calls
 * made before onCreate are queued in pendingFilters and replayed once contentCreated is set. The
 * list height grows with the item count up to five rows, and selecting modes scroll the first
 * preselected item toward the middle.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.dp
import app.util.StringUtils
import app.util.ViewUtils
import logging.DimensionUnit
import com.mirovel.android.phillipcapital.R

//It is the dialog that includes a list of items.
class ListDialog<T>(context: Context, private val properties: ListDialogProperties<T>) : Dialog(context) {

    // Title text view that shows dialog title
    private val textViewTitle: TextView by lazy { requireViewById<TextView>(R.id.dialogPCList_textView_title) }

    // Item list that shows all items
    private val recyclerView: RecyclerView by lazy { requireViewById<RecyclerView>(R.id.dialogPCList_recyclerView) }

    // Positive button that is used for completing selections
    private val textViewPositiveButton: TextView by lazy { requireViewById<TextView>(R.id.dialogPCList_textView_positiveButton) }

    // Negative button
    private val textViewNegativeButton: TextView by lazy { requireViewById<TextView>(R.id.dialogPCList_textView_negativeButton) }

    /**
     * Built on first access, which in onCreate is the recyclerView.adapter assignment; the
     * adapter's init reads selectedProvider for every item at that moment.
     */
    private val adapter: ListDialogAdapter<T> by lazy {
        ListDialogAdapter(
            this,
            properties.items,
            properties.selectionType,
            properties.textProvider,
            properties.selectedProvider,
            properties.onItemClick,
            properties.onItemSelected
        )
    }


    // Filters requested before the content view exists; applied once onCreate has set it
    private val pendingFilters = mutableListOf<(item: T) -> Boolean>()
    /**
     * Set to true in onCreate only after the adapter is attached; until then filter only queues.
     */
    private var contentCreated = false

    // region Public Abilities
    fun filter(predicate: (item: T) -> Boolean) {
        // Posted so the filter runs after the list is attached; calls made before show() are
        // queued until onCreate. The selection removal still happens after this call returns.
        if (!contentCreated) {
            // Queued predicates are applied in the order they were added.
            pendingFilters.add(predicate)
            return
        }
        // Posting defers the removal to the view's message queue, so it runs after the current
        // call returns.
        recyclerView.post {
            adapter.filterSelected(predicate = predicate)
        }
    }
    // endregion


    private fun resolveText(s1: String?, integer: Int?): String? {
        // A literal string takes precedence over the resource id; if both are null, the result is
        // null and the caller hides the related view.
        var text = s1
        if (text == null) {
            text = integer?.let { context.getString(it) }
        }
        return text;
    }

    // region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remove title
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        // set view of dialog
        setContentView(R.layout.dialog_pc_list)

        // set recycler view attributes
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        contentCreated = true
        // Each queued predicate goes back through filter now that contentCreated is true, so it is
        // posted instead of queued again; clearing then drops the handled predicates.
        pendingFilters.forEach { filter(it) }
        pendingFilters.clear()
        recyclerView.layoutParams.height = DimensionUnit.DP.toPixels(context, 54) * properties.items.size

        // set optional dialog title
        resolveText(properties.title, properties.titleResId)?.let {
            ViewUtils.show(textViewTitle)
            textViewTitle.text = StringUtils.toDisplayText(it)
        } ?: ViewUtils.hide(textViewTitle)

        // set positive button
        resolveText(properties.positiveText, properties.positiveTextResId)?.let {
            ViewUtils.show(textViewPositiveButton)
            textViewPositiveButton.text = StringUtils.toDisplayText(it)
            // With a callback, the button passes the selection and then dismisses; without one, it
            // only dismisses.
            properties.onPositiveClick
                ?.let { action ->
                    textViewPositiveButton.setOnClickListener {
                        // selectedItems is the adapter's own mutable list, passed directly, so the
                        // callback sees every change made by clicks and filters.
                        action(adapter.selectedItems)
                        dismiss()
                    }
                }
                ?: let {
                    textViewPositiveButton.setOnClickListener { dismiss() }
                }
        } ?: ViewUtils.hide(textViewPositiveButton)

        // set negative button
        resolveText(properties.negativeText, properties.negativeTextResId)?.let {
            ViewUtils.show(textViewNegativeButton)
            textViewNegativeButton.text = StringUtils.toDisplayText(it)
            properties.onNegativeClick
                ?.let { action ->
                    textViewNegativeButton.setOnClickListener {
                        action(adapter.selectedItems)
                        dismiss()
                    }
                }
                ?: let {
                    textViewNegativeButton.setOnClickListener { dismiss() }
                }
        } ?: ViewUtils.hide(textViewNegativeButton)

        // Dismiss also follows a button press, a cancel, or an item click in non-multi modes, so
        // this action can run after those actions too.
        properties.onDismiss?.let { action ->
            setOnDismissListener { action(adapter.selectedItems) }
        }

        properties.onCancel?.let { action ->
            setOnCancelListener { action(adapter.selectedItems) }
        }

        // With 50 dp rows, 3 items give 150 dp, while 8 items give 400 dp. That is capped at 250
        // dp (five rows), so longer lists scroll.
        val rowHeight = 50.dp
        var adjustedHeight = properties.items.size * rowHeight
        val maxHeight = 5 * rowHeight
        if (adjustedHeight >= maxHeight) adjustedHeight = maxHeight
        recyclerView.layoutParams.height = adjustedHeight.toInt()

        // The requested cancelable value is always applied.
        setCancelable(properties.cancelable)

        // NAVIGATE lists skip the scroll because they have no selection to show.
        if (properties.selectionType == SelectionType.SINGLE_SELECT ||
            properties.selectionType == SelectionType.MULTI_SELECT
        ) {

            // Only the first preselected item is used, even in multi-select.
            val index = properties.items.indexOfFirst { properties.selectedProvider(it) }
            if (index != -1) {
                recyclerView.layoutManager?.let { lm ->
                    if (lm is LinearLayoutManager) {
                        // With 8 items the height is 250 dp, so the offset is 125 − 25 = 100 dp,
                        // which places that row's top 100 dp down and centres it.
                        lm.scrollToPositionWithOffset(
                            index,
                            (adjustedHeight / 2f - rowHeight / 2f).toInt()
                        )
                    }
                }
            }
        }
    }
    // endregion



}
