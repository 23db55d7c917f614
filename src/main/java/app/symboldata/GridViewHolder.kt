/*
 * Binds one symbol into a grid cell: the code, the "las" value, the "pdd" value as a percentage
 * and the update time. An arrow shows the latest move, and colours show the daily move. Clicks
 * report the holder's adapter position to the callback, which the adapter turns back into an item.
 */
package app.symboldata

import android.annotation.SuppressLint
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import logging.ChangeDirection
import app.util.bindView
import app.util.inflate
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.phillipcapital.R
import androidx.core.content.ContextCompat

/**
 * The suppression covers the text built by putting "%" in front of the data value.
 */
@SuppressLint("SetTextI18n")
internal class GridViewHolder(parent: ViewGroup, onItemClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_data_grid)) {

    private val linearLayoutContainerChangePercentage: LinearLayout by bindView(R.id.rowSymbolDataGrid_linearLayout_changePercentage)
    private val imageViewUpdateDirection: ImageView by bindView(R.id.rowSymbolDataGrid_imageView_updateDirection)
    private val textViewSymbolCode: TextView by bindView(R.id.rowSymbolDataGrid_textView_symbolCode)
    private val textViewLast: TextView by bindView(R.id.rowSymbolDataGrid_textView_last)
    private val textViewChangePercentage: TextView by bindView(R.id.rowSymbolDataGrid_textView_changePercentage)
    private val textViewTime: TextView by bindView(R.id.rowSymbolDataGrid_textView_time)
    private val viewTransitionBackground: View by bindView(R.id.rowSymbolDataGrid_view_transitionBackground)

    /**
     * The listener is set once per holder and reads adapterPosition at click time, so a recycled
     * holder reports its current row. The adapter ignores positions that have no matching item.
     */
    init {
        itemView.setOnClickListener {
            onItemClick(adapterPosition)
        }
    }

    fun bind(symbol: SymbolDataItem) {
        textViewSymbolCode.text = symbol.displayCode
        textViewLast.text = symbol.getData("las")
        textViewChangePercentage.text = "%${symbol.getData("pdd")}"
        textViewTime.text = symbol.lastUpdate

        // Every branch sets an image, so a recycled cell never keeps the previous symbol's arrow.
        // Any direction other than positive or negative shows the neutral shape.
        when (symbol.updateDirection) {
            ChangeDirection.POSITIVE -> imageViewUpdateDirection.setImageResource(R.drawable.ic_kare_up)
            ChangeDirection.NEGATIVE -> imageViewUpdateDirection.setImageResource(R.drawable.ic_kare_down)
            else -> imageViewUpdateDirection.setImageResource(R.drawable.shape_value_neutral)
        }

        // Each branch sets both the container background and the text colour, for the same reason:
        // a recycled cell must not keep the old colours.
        when (symbol.dailyChangeDirection) {
            ChangeDirection.POSITIVE -> {
                linearLayoutContainerChangePercentage.setBackgroundResource(R.color.kelly_green_15)
                textViewChangePercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.green_apple))
            }

            ChangeDirection.NEGATIVE -> {
                linearLayoutContainerChangePercentage.setBackgroundResource(R.color.vermillion_15)
                textViewChangePercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
            }

            else -> {
                linearLayoutContainerChangePercentage.setBackgroundResource(R.color.very_light_blue)
                textViewChangePercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }
        }
        // Runs only when the background is a TransitionDrawable; otherwise the safe casts give
        // null and nothing plays. The transition is started over 400 ms and then reversed over 800
        // ms to mark a changed value.
        if (symbol.isUpdated) {
            (viewTransitionBackground.background as? TransitionDrawable)?.startTransition(400)
            (viewTransitionBackground.background as? TransitionDrawable)?.reverseTransition(800)
        }
    }
}
