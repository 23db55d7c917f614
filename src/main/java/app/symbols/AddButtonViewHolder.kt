/*
 * Row holder for the trailing add entry of the page list: it inflates its own layout, sets the
 * button label and forwards taps on the text to an optional callback.
 */
package app.symbols

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import app.util.prepare
import com.mirovel.android.phillipcapital.R

class AddButtonViewHolder(parent: ViewGroup, onAddButtonClick: (() -> Unit)?) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_data_list_add_button)) {

    init {
        ViewCompat.requireViewById<TextView>(itemView, R.id.rowSymbolDataListAddButton_textView).also {
            it.text = "Liste Ekleyin"
            itemView.prepare()
            itemView.isEnabled = false
            it.setOnClickListener {
                // With a null callback the tap does nothing.
                onAddButtonClick?.invoke()
            }
        }
    }
}
