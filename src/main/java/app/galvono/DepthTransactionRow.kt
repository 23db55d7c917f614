/*
 * Shows one symbol transaction as time, price and amount, coloured by trade direction, with a
 * divider that can be hidden.
 */
package app.galvono

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.bindView
import app.util.hide
import app.util.setTextColorRes
import app.util.show
import com.mirovel.android.core.modulesportal.seldalix.model.SymbolTransaction
import com.mirovel.android.core.modulestrade.model.OrderType
import com.mirovel.android.phillipcapital.R

class DepthTransactionRow(parent: ViewGroup) : SeldaLixViewHolder2(parent, R.layout.row_symbol_depth_transaction) {

    private val linearLayout: LinearLayout by bindView(R.id.rowSeldaLixTransaction_linearLayout_depth_container)
    private val textViewTime: TextView by bindView(R.id.rowSeldaLixTransaction_textView_time)
    private val textViewPrice: TextView by bindView(R.id.rowSeldaLixTransaction_textView_price)
    private val textViewAmount: TextView by bindView(R.id.rowSeldaLixTransaction_textView_amount)
    private val viewDivider: View by bindView(R.id.rowSeldaLixTransaction_view_divider)

    /**
     * Every text, colour and divider state is set on each call because the holder is recycled.
     * Skipping one would leave the previous transaction's colour or divider on the row.
     */
    fun bind(item: SymbolTransaction, hideDivider: Boolean) {
        textViewTime.text = item.time
        textViewPrice.text = item.priceDisplay
        textViewAmount.text = item.amountDisplay

        // BUY shows green, SELL red, and any other direction black, applied to all three texts
        // alike.
        when (item.direction) {
            OrderType.BUY -> {
                textViewTime.setTextColorRes(R.color.kelly_green)
                textViewPrice.setTextColorRes(R.color.kelly_green)
                textViewAmount.setTextColorRes(R.color.kelly_green)
            }
            OrderType.SELL -> {
                textViewTime.setTextColorRes(R.color.red)
                textViewPrice.setTextColorRes(R.color.red)
                textViewAmount.setTextColorRes(R.color.red)
            }
            else -> {
                textViewTime.setTextColorRes(R.color.black)
                textViewPrice.setTextColorRes(R.color.black)
                textViewAmount.setTextColorRes(R.color.black)
            }
        }

        // True hides the divider, and false shows it again for rows reused after being hidden.
        if (hideDivider) {
            viewDivider.hide()
        } else {
            viewDivider.show()
        }
    }
}
