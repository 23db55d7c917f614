/*
 * Inflates one row of the order-modify approval list. The row shows a field name, its new value
 * and its previous value struck through. Like the plain approval row, it swaps between the regular
 * and closing divider depending on whether the row is last.
 */
package app.trademenu

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.gone
import app.util.hide
import app.util.inflate
import app.util.show
import com.mirovel.android.phillipcapital.R

class OrderModifyViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_trade_approve_order_modify)) {

    private val textViewName: TextView by bindView(R.id.rowTradeApproveOrderModify_textView_name)
    private val textViewNewValue: TextView by bindView(R.id.rowTradeApproveOrderModify_textView_newValue)
    private val viewDivider: View by bindView(R.id.rowTradeApproveOrderModify_view_divider)
    private val viewDividerLast: View by bindView(R.id.rowTradeApproveOrderModify_view_lastDivider)
    private val textViewOldValue: TextView by bindView(R.id.rowTradeApproveOrderModify_textView_oldValue)
    private val linearLayoutTopContainer: LinearLayout by bindView(R.id.dialogA1TradeApproveOrderModify_linearLayoutTopcontainer)

    @SuppressLint("SetTextI18n")
    fun bind(name:String,value:String,oldValue:String?,isLast:Boolean){
        textViewName.text = name
        textViewNewValue.text = value
        // A null oldValue leaves the old-value TextView showing no text.
        textViewOldValue.text = oldValue
        // This assigns the flags instead of adding to them, so strike-through becomes the only
        // paint flag on this view.
        textViewOldValue.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        // Both dividers are set on every bind, so a recycled holder never keeps the divider state
        // of its previous position.
        if(isLast){
            viewDivider.hide()
            viewDividerLast.show()
        }
        else{
            viewDivider.show()
            viewDividerLast.gone()
        }
    }
}
