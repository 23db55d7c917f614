/*
 * Binds one depth level to a row that has a buy side and a sell side. bind fills the cumulative
 * percentage bars and the text fields from the item. It also adds click handlers that turn a
 * side's price into a TradePrice for the caller. When a side was updated, it flashes that side's
 * background.
 */
package app.galvono

import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mirovel.android.core.modulestrade.model.TradePrice
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.depth.PercentageBackgroundLinearLayout
import app.util.bindView

class SeldaLixViewHolder(parent: ViewGroup) :
    SeldaLixViewHolder2(parent, R.layout.row_symbol_depth) {

    private val viewDepthBuy by bindView<View>(R.id.rowSeldaLix_view_depthBuy)
    private val viewDepthSell by bindView<View>(R.id.rowSeldaLix_view_depthSell)
    private val linearLayout by bindView<LinearLayout>(R.id.rowSeldaLix_linearLayout_depth_container)

    private val percentageBackgroundLinearLayoutBuy by bindView<PercentageBackgroundLinearLayout>(R.id.rowSeldaLix_percentageBackgroundLinearLayout_buy)
    private val textViewDepthBuyOrderCount by bindView<TextView>(R.id.rowSeldaLix_textView_depthBuyOrderCount)
    private val textViewDepthBuyAmount by bindView<TextView>(R.id.rowSeldaLix_textView_depthBuyAmount)
    private val textViewDepthBuyPrice by bindView<TextView>(R.id.rowSeldaLix_textView_depthBuyPrice)

    private val percentageBackgroundLinearLayoutSell by bindView<PercentageBackgroundLinearLayout>(R.id.rowSeldaLix_percentageBackgroundLinearLayout_sell)
    private val textViewDepthSellPrice by bindView<TextView>(R.id.rowSeldaLix_textView_depthSellPrice)
    private val textViewDepthSellAmount by bindView<TextView>(R.id.rowSeldaLix_textView_depthSellAmount)
    private val textViewDepthSellOrderCount by bindView<TextView>(R.id.rowSeldaLix_textView_depthSellOrderCount)

    private val textViewDepthBuyTime by bindView<TextView>(R.id.rowSeldaLix_textView_depthBuyTime)
    private val textViewDepthSellTime by bindView<TextView>(R.id.rowSeldaLix_textView_depthSellTime)

    /**
     * Every field and listener is set again on each call, so a reused row keeps nothing from the
     * level shown before. A null string leaves its TextView empty.
     */
    fun bind(item: DepthLevelWithPercentage, onClick: Function1<TradePrice, Unit>) {

        percentageBackgroundLinearLayoutBuy.setPercentage(item.cumulativePercentageBuy) // Kümülatif yüzde

        textViewDepthBuyOrderCount.text = item.orderCountBuy // İşlem sayısı

        textViewDepthBuyAmount.text = item.amountBuy // Lot

        textViewDepthBuyPrice.text = item.valueBuy // Kotasyon

        textViewDepthBuyTime.text = item.lastUpdateBuy // Zaman

        percentageBackgroundLinearLayoutSell.setPercentage(item.cumulativePercentageSell) // Kümülatif yüzde

        textViewDepthSellOrderCount.text = item.orderCountSell //  İşlem sayısı

        // This shows the sell-side lot amount, the counterpart of the buy amount above.
        textViewDepthSellAmount.text = item.amountSell

        textViewDepthSellPrice.text = item.valueSell // Kotasyon

        textViewDepthSellTime.text = item.lastUpdateSell

        // The listener uses the item from this bind. Binding again replaces it, so a click always
        // sends the price of the level currently shown.
        viewDepthBuy.setOnClickListener {
            val price = TradePrice.create(item.valueBuy)
            onClick(price)
        }
        viewDepthSell.setOnClickListener {
            val price = TradePrice.create(item.valueSell)
            onClick(price)
        }

        // Only a TransitionDrawable background animates, because the safe cast skips any other
        // kind. The transition runs forward over 400 ms and is then reversed over 800 ms, so the
        // highlight goes back to its first layer.
        if (item.buyUpdated) {
            val drawable = viewDepthBuy.background as? TransitionDrawable
            drawable?.apply {
                startTransition(400)
                reverseTransition(800)
            }
        }

        // The sell side flashes on its own flag, whether or not the buy side was updated.
        if (item.sellUpdated) {
            val drawable = viewDepthSell.background as? TransitionDrawable
            drawable?.apply {
                startTransition(400)
                reverseTransition(800)
            }
        }
    }
}
