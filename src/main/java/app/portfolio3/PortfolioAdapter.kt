/*
 * Feeds a RecyclerView with portfolio rows. Callers push the item list, the portfolio type and
 * three column keys through setters, and each setter triggers a full rebind. onBindViewHolder then
 * hands all of them, plus the click callback, to PortfolioRowViewHolder.
 */
package app.portfolio3

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulestrade.model.portfolio.PortfolioItem

internal class PortfolioAdapter(private val onClick: (PortfolioItem) -> Unit) :
    RecyclerView.Adapter<PortfolioRowViewHolder>() {

    /**
     * Starts as a mutable list typed as List; setItems relies on that cast succeeding to copy new
     * items into this same instance.
     */
    private var items: List<PortfolioItem> = mutableListOf()
    private var portfolioType: PortfolioType = PortfolioType.STOCK
    /**
     * Holds a column key rather than a shown value; binding passes it as column1Key, and the next
     * two fields work the same way.
     */
    private var column1Value: String = ""
    private var column2Value: String = ""
    private var column3Value: String = ""

    fun setItems(value: List<PortfolioItem>) {
        (items as? MutableList<PortfolioItem>)?.let {
            it.clear()
            it.addAll(value)
        }
        notifyDataSetChanged()
    }

    fun setPortfolioType(value: PortfolioType) {
        portfolioType = value
        notifyDataSetChanged()
    }

    fun setColumn1Value(value:String){
        column1Value=value
        notifyDataSetChanged()
    }

    fun setColumn2Value(value:String){
        column2Value=value
        notifyDataSetChanged()
    }

    fun setColumn3Value(value:String){
        column3Value=value
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioRowViewHolder {
        return PortfolioRowViewHolder(parent)
    }

    /**
     * Only the last position hides its divider: with 3 items, position 2 gets hideDivider = true
     * and positions 0 and 1 get false.
     */
    override fun onBindViewHolder(holder: PortfolioRowViewHolder, position: Int) {
        holder.bind(
            portfolioItem = items[position],
            portfolioType = portfolioType,
            column1Key = column1Value,
            column2Key = column2Value,
            column3Key = column3Value,
            hideDivider = position == items.size - 1,
            onClick = onClick
        )
    }

    override fun getItemCount(): Int = items.size
}
