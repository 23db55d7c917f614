/*
 * Inflates a market title row that shows the market name in upper case above two fixed column
 * headings. A tap on the title area goes to the caller's callback with this row's adapter
 * position.
 */
package app.marketsummary

import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Market
import com.mirovel.android.phillipcapital.R
import app.util.bindView
import app.util.inflate
import java.util.Locale

class MarketTitleViewHolder(parent: ViewGroup, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_summary_market_title)) {

    private val titleContainer: LinearLayout by bindView(R.id.rowSummaryMarketTitle_linearLayout_titleContainer)
    private val nameView: TextView by bindView(R.id.rowSummaryMarketTitle_textView_name)
    private val columnContainer: LinearLayout by bindView(R.id.rowSummaryMarketTitle_linearLayout_columnContainer)
    private val column1View: TextView by bindView(R.id.rowSummaryMarketTitle_textView_column1)
    private val column2View: TextView by bindView(R.id.rowSummaryMarketTitle_textView_column2)

    init {
        titleContainer.setOnClickListener {
            // While the holder has no adapter position, NO_POSITION is replaced by 0, so the
            // callback then receives the first position.
            onClick.invoke(if (absoluteAdapterPosition != RecyclerView.NO_POSITION) absoluteAdapterPosition else 0)
        }
    }

    fun bind(market: Market) {
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        nameView.text = market.name.uppercase(Locale.ROOT)
        // The two headings are the same literal texts for every market.
        column1View.text = "Son"
        column2View.text = "%Fark"
    }
}
