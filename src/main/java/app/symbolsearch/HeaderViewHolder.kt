/*
 * Holds one sticky letter header row; setLetter shows the given character in the row's text view,
 * and does nothing if that view is absent.
 */
package app.symbolsearch

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.phillipcapital.R
import app.util.inflate

class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_search_header)) {

    fun setLetter(letter: Char) {
        val textView = itemView.findViewById<TextView?>(R.id.rowSymbolSearchHeader_textView)
        textView?.text = letter.toString()
    }
}
