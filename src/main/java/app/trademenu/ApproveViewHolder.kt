/*
 * Inflates one approval row showing a label and its value. Depending on whether the row is last in
 * the list, it shows either the regular divider or the closing divider.
 */
package app.trademenu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.gone
import app.util.hide
import app.util.inflate
import app.util.show
import com.mirovel.android.phillipcapital.R

class ApproveViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_trade_approve)) {

    private val textViewName: TextView by bindView(R.id.rowTradeApprove_textView_name)
    private val textViewValue: TextView by bindView(R.id.rowTradeApprove_textView_value)
    private val viewDivider: View by bindView(R.id.rowTradeApprove_view_divider)
    private val viewDividerLast: View by bindView(R.id.rowTradeApprove_view_lastDivider)

    /**
     * Sets both dividers on every bind, because a recycled holder keeps the visibility from the
     * row it showed before.
     */
    fun bind(name:String,value:String,isLast:Boolean){
        textViewName.text = name
        textViewValue.text = value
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
