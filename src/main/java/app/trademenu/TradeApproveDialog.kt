/*
 * Full-screen dialog that asks the user to confirm an order. It lists name/value pairs through
 * ApproveAdapter under a toolbar whose back icon dismisses it. The approve button runs the
 * caller's callback and then closes the dialog.
 */
package app.trademenu

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFullScreenDialog
import app.util.bindView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class TradeApproveDialog(
    context: Context,
    private val items: List<Pair<String, String>>,
    private val onApprove: () -> Unit,
    private val title: String?
) : BaseFullScreenDialog(context) {

    private val recyclerView: RecyclerView by bindView(R.id.dialogA1TradeApprove_recyclerView)
    private val textViewApprove: TextView by bindView(R.id.dialogA1TradeApprove_textView_positiveButton)
    private val toolbar: PhillipToolbar by bindView(R.id.dialogA1TradeApprove_toolbar)

    /**
     * Lazy, so the adapter is first built in onCreate, where it is attached and given the items.
     */
    private val adapter by lazy { ApproveAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pc_trade_approve)

        toolbar.setLeftIconToBack { dismiss() }
        // Only a null title falls back to the fixed heading; an empty string is kept.
        title?.let{
            toolbar.setTitle(it)
        } ?: run {
            toolbar.setTitle("EMİR ONAYI")
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.setItems(items)

        // The callback runs before dismiss; closing with the back icon never calls onApprove.
        textViewApprove.setOnClickListener {
            onApprove()
            dismiss()
        }
    }

}
