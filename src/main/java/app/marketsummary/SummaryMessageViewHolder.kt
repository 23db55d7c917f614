package app.marketsummary

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindHolderView
import app.util.inflate
import com.mirovel.android.phillipcapital.R

/**
 * Shared by the EMPTY and ERROR row types; showMessage writes the item's message into the text
 * view, and both views are looked up lazily from the inflated row.
 */
class SummaryMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_summary_message)) {
    private val imageView by bindHolderView<ImageView>(R.id.rowSummaryMessage_imageView)
    private val textView by bindHolderView<TextView>(R.id.rowSummaryMessage_textView)

    fun showMessage(message: String) {
        textView.text = message
    }
}
