/*
 * Full-screen dialog that lists the changes of an order edit as ApproveItem rows through
 * ItemListAdapter, under a toolbar whose back icon dismisses it. Pressing the approve button runs
 * the caller's callback and then closes the dialog.
 */
package app.trademenu

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stock.modify.ApproveItem
import app.ui.BaseFullScreenDialog
import app.util.bindView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class OrderModifyApproveDialog(
    context: Context,
    private val items: List<ApproveItem>,
    private val onApprove: () -> Unit,
    private val title: String?
) : BaseFullScreenDialog(context) {

    private val recyclerView: RecyclerView by bindView(R.id.dialogA1TradeApproveOrderModify_recyclerView)
    private val textViewApprove: TextView by bindView(R.id.dialogA1TradeApproveOrderModify_textView_positiveButton)
    private val toolbar: PhillipToolbar by bindView(R.id.dialogA1TradeApproveOrderModify_toolbar)

    /**
     * Lazy, so the adapter is first built inside onCreate when it is attached and filled.
     */
    private val adapter by lazy { ItemListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pc_trade_approve_order_modify)

        toolbar.setLeftIconToBack { dismiss() }
        // Only a null title falls back to the fixed heading; an empty string is shown as given.
        title?.let{
            toolbar.setTitle(it)
        } ?: run {
            toolbar.setTitle("EMİR DÜZENLE")
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.setItems(items)

        // onApprove runs before dismiss, so the callback executes while the dialog is still
        // showing.
        textViewApprove.setOnClickListener {
            onApprove()
            dismiss()
        }
        // The button label is set in code and replaces whatever text the layout gives it.
        textViewApprove.text = "ONAY"
    }

}
