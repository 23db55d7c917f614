/*
 * Binds one Symbol to a search row inflated from row_symbol_search, showing its display code and
 * description. The right-hand icon depends on the selection mode. In multi-choice mode it reflects
 * the onCheckControl answer. In any other mode it is a link icon, visible only on the selected
 * row. Row clicks reach the caller's listener through handleRowClick.
 */
package app.symbolsearch

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewBinder
import app.util.ViewUtils
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R

class SymbolSearchViewHolder : RecyclerView.ViewHolder {
  private val textViewCode: TextView by ViewBinder.bindView(this, R.id.rowSymbolSearch_textView_code)
  private val textViewDescription: TextView by ViewBinder.bindView(this, R.id.rowSymbolSearch_textView_description)
  private val imageViewRightIcon: ImageView by ViewBinder.bindView(this, R.id.rowSymbolSearch_imageView_rightIcon)


  constructor(parent: ViewGroup) : super(
    ViewUtils.inflate(
      parent, R.layout.row_symbol_search
    )
  )

  fun bind(
    item: Symbol,
    selectionMode: SelectionMode,
    isSelected: Boolean,
    itemClickListener: ((Symbol) -> Unit)?,
    onCheckControl: ((Symbol) -> Boolean)?
  ) {
    textViewCode.text = item.displayCode
    textViewDescription.text = item.displayDesc
    when (selectionMode) {
      SelectionMode.MULTI_CHOICE -> {
        // A null onCheckControl counts as unchecked, so the inactive box is shown.
        imageViewRightIcon.setImageResource(if (onCheckControl?.invoke(item) == true) R.drawable.ic_seleckt_box_aktif else R.drawable.ic_seleckt_box_pasif)
      }
      else -> {
        imageViewRightIcon.setImageResource(R.drawable.ic_link)
        if (isSelected) {
          ViewUtils.show(imageViewRightIcon)
        } else {
          ViewUtils.hide(imageViewRightIcon)
        }

      }
    }
    // With a null listener no click handler is set, so a recycled row view keeps whatever handler
    // an earlier bind gave it.
    itemClickListener?.let { listener ->
      itemView.setOnClickListener { view -> handleRowClick(listener, item, view) }
    }
  }

  private fun handleRowClick(
    itemClickListener: (item: Symbol) -> Unit,
    item: Symbol,
    itemView: View
  ) {
    itemClickListener.invoke(item)
  }
}
