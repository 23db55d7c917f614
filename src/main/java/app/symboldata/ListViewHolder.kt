/*
 * Binds one symbol into a list row: the code, description and update time, an update arrow, and
 * two value columns whose data keys the adapter supplies. bindColumn decides for each key how a
 * column is formatted and coloured, so the same holder can show any pair of fields.
 */
package app.symboldata

import android.annotation.SuppressLint
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import logging.ChangeDirection
import app.util.bindView
import app.util.inflate
import app.util.setHorizontalDrawables
import app.util.setTextColorRes
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.phillipcapital.R

@SuppressLint("SetTextI18n")
internal class ListViewHolder(parent: ViewGroup, onItemClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_data_list)) {

    private val imageViewUpdateDirection: ImageView by bindView(R.id.rowSymbolData_imageView_updateDirection)
    private val textViewSymbolCode: TextView by bindView(R.id.rowSymbolData_textView_symbolCode)
    private val textViewColumn1: TextView by bindView(R.id.rowSymbolData_columnTextView_column1)
    private val textViewColumn2: TextView by bindView(R.id.rowSymbolData_columnTextView_column2)
    private val textViewSymbolDescription: TextView by bindView(R.id.rowSymbolData_textView_symbolDescription)
    private val textViewTime: TextView by bindView(R.id.rowSymbolData_textView_time)
    private val viewTransitionBackground: View by bindView(R.id.rowSymbolData_view_transitionBackground)

    init {
        itemView.setOnClickListener {
            onItemClick(adapterPosition)
        }
    }

    /**
     * Colours a value by its change direction: positive is green, negative is vermillion, and
     * NEUTRAL and NONE are black.
     */
    private fun applyDirectionColor(view: TextView, direction: ChangeDirection) {
        when (direction) {
            ChangeDirection.POSITIVE -> view.setTextColorRes(R.color.green_apple)
            ChangeDirection.NEGATIVE -> view.setTextColorRes(R.color.vermillion)
            ChangeDirection.NEUTRAL, ChangeDirection.NONE -> view.setTextColorRes(R.color.black)
        }
    }

    /**
     * "ddi" and "pdd" take their colour from the daily change direction, and "pdd" is shown after
     * a "%" sign; every other key is shown in black. For example, keys "pdd" and "las" give a
     * coloured percentage in column 1 and a plain black value in column 2.
     */
    private fun bindColumn(view: TextView, key: String, item: SymbolDataItem) {
        when (key) {
            "ddi" -> {
                view.text = item.getData(key)
                applyDirectionColor(view, item.dailyChangeDirection)
            }
            "pdd" -> {
                view.text = "%" + item.getData(key)
                applyDirectionColor(view, item.dailyChangeDirection)
            }
            else -> {
                view.text = item.getData(key)
                view.setTextColorRes(R.color.black)
                // Only this plain branch clears the horizontal drawables, through
                // setHorizontalDrawables(0, 0).
                view.setHorizontalDrawables(0, 0)
            }
        }
    }

    /**
     * keyColumn1 and keyColumn2 are the adapter's current column keys. A key that bindColumn does
     * not know still goes through getData and is shown plain.
     */
    fun bind(symbol: SymbolDataItem, keyColumn1: String, keyColumn2: String) {
        textViewSymbolCode.text = symbol.displayCode
        textViewSymbolDescription.text = symbol.displayDesc
        bindColumn(textViewColumn1, keyColumn1, symbol)
        bindColumn(textViewColumn2, keyColumn2, symbol)
        textViewTime.text = symbol.lastUpdate

        when (symbol.updateDirection) {
            ChangeDirection.POSITIVE -> imageViewUpdateDirection.setImageResource(R.drawable.ic_link_up)
            ChangeDirection.NEGATIVE -> imageViewUpdateDirection.setImageResource(R.drawable.ic_link_down)
            else -> imageViewUpdateDirection.setImageResource(R.drawable.shape_value_neutral)
        }
        // As in the grid cell, this is skipped unless the background is a TransitionDrawable; it
        // then runs a 400 ms transition followed by an 800 ms reverse.
        if (symbol.isUpdated) {
            (viewTransitionBackground.background as? TransitionDrawable)?.startTransition(400)
            (viewTransitionBackground.background as? TransitionDrawable)?.reverseTransition(800)
        }
    }
}
