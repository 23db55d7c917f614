/*
 * Binds one daily order row for a stock or VIOP order. It fills the code, description and status,
 * and three configurable columns looked up by key through getData. It also sets a chain icon for
 * stock orders with a parent and a coloured A or S buy/sell marker. Tapping the row passes the
 * order to onClick. Column values go through setColumnText, which shows the view and shortens the
 * full buy and sell words to single letters.
 */
package dailyorder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.gone
import app.util.inflate
import app.util.invisible
import app.util.setTextColorRes
import app.util.visible
import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import com.mirovel.android.phillipcapital.R

class DailyOrderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_daily_order_item)) {

    private val imageViewChain: ImageView by bindView(R.id.rowDailyOrderItem_imageView_chain)

    private val textViewSymbolName: TextView by bindView(R.id.rowDailyOrders_textView_symbolCode)

    private val imageView3Dot: ImageView by bindView(R.id.rowDailyOrders_imageView_3dot)


    private val textViewStatus: TextView by bindView(R.id.rowDailyOrders_textView_status)

    private val textViewBuySell: TextView by bindView(R.id.rowDailyOrderItem_textView_buySell)

    private val textViewColumn0: TextView by bindView(R.id.rowDailyOrderItem_textView_column0)

    private val textViewColumn1: TextView by bindView(R.id.rowDailyOrderItem_textView_column1)

    private val textViewColumn2: TextView by bindView(R.id.rowDailyOrderItem_textView_column2)

    private val textViewColumn3: TextView by bindView(R.id.rowDailyOrderItem_textView_column3)

    private val viewDivider: View by bindView(R.id.rowDailyOrderItem_view_divider)

    fun bind(
        dailyOrderItem: DailyOrderDisplay,
        columnKey1: String,
        columnKey2: String,
        columnKey3: String,
        onClick: (DailyOrderDisplay) -> Unit,
        isLast: Boolean
    ) {
        textViewColumn0.text = dailyOrderItem.displayCode
        textViewSymbolName.text=dailyOrderItem.displayDescription

        if (dailyOrderItem is StockDailyOrder) {
            textViewStatus.text=dailyOrderItem.status
            when (dailyOrderItem.statusCode) {
                "G" -> imageView3Dot.invisible()
                "I" -> imageView3Dot.invisible()
                else -> imageView3Dot.visible()
            }
        } else if (dailyOrderItem is ViopDailyOrder) {
            textViewStatus.text=dailyOrderItem.status
            when (dailyOrderItem.statusCode) {
                "G" -> imageView3Dot.invisible()
                "I" -> imageView3Dot.invisible()
                else -> imageView3Dot.visible()
            }
        }

        // Set on every bind so a recycled row reports the order it currently shows.
        itemView.setOnClickListener { onClick(dailyOrderItem) }
        textViewColumn1.text = dailyOrderItem.getData(columnKey1)
        textViewColumn2.text = dailyOrderItem.getData(columnKey2)
        textViewColumn3.text = dailyOrderItem.getData(columnKey3)

        // Only stock orders can show the chain icon, and only when isHasParent is true; other
        // orders hide it and force the divider visible.
        if (dailyOrderItem is StockDailyOrder) {
            if (dailyOrderItem.isHasParent) imageViewChain.visible() else imageViewChain.gone()

        } else {
            imageViewChain.gone()
            viewDivider.visible()
        }


        // The first adapter position never shows a divider, whatever was set above.
        if (this@DailyOrderViewHolder.adapterPosition == 0) viewDivider.gone()
        // These calls overwrite the texts set above: Alış becomes A, Satış becomes S, and each
        // view is made visible.
        setColumnText(textViewColumn1, dailyOrderItem.getData(columnKey1))
        setColumnText(textViewColumn2, dailyOrderItem.getData(columnKey2))
        setColumnText(textViewColumn3, dailyOrderItem.getData(columnKey3))

        // Code A shows a green_apple A; any other code shows a vermillion S.
        if (dailyOrderItem.buySellType.getCode() == "A") {
            textViewBuySell.text = "A"
            textViewBuySell.setTextColorRes(R.color.green_apple)
        } else {
            textViewBuySell.text = "S"
            textViewBuySell.setTextColorRes(R.color.vermillion)
        }


    }

    /**
     * Only exact matches are shortened, so a value such as "Alış emri" passes through unchanged.
     */
    private fun setColumnText(textView: TextView, text: String) {
        textView.visible()
        when (text) {
            "Alış" -> textView.text = "A"
            "Satış" -> textView.text = "S"
            else -> textView.text = text
        }
    }

}
