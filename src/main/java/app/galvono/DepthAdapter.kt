/*
 * Lays out one RecyclerView as two sections: a header with depth levels, then a header with symbol
 * transactions. Every row type, index and count is worked out from the current sizes of the two
 * lists. Those lists change only through the setters, which redraw all rows. Only depth rows get
 * the click callback, and header rows are never bound.
 */
package app.galvono

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.seldalix.model.SymbolTransaction
import com.mirovel.android.core.modulestrade.model.TradePrice

class DepthAdapter(private val onClick: (tradePrice: TradePrice) -> Unit) : RecyclerView.Adapter<SeldaLixViewHolder2>() {
    companion object {
        private const val VIEW_TYPE_DEPTH_HEADER = 0
        private const val VIEW_TYPE_TRANSACTION_HEADER = 1
        private const val VIEW_TYPE_DEPTH = 2
        private const val VIEW_TYPE_TRANSACTION = 3
    }

    private val depthItems = mutableListOf<DepthLevelWithPercentage>()
    private val transactionItems = mutableListOf<SymbolTransaction>()

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list go
     * unseen until the next call.
     */
    fun setDepthItems(value: List<DepthLevelWithPercentage>) {
        depthItems.clear()
        depthItems.addAll(value)
        notifyDataSetChanged()
    }

    fun setTransactionItems(value: List<SymbolTransaction>) {
        transactionItems.clear()
        transactionItems.addAll(value)
        notifyDataSetChanged()
    }

    // Rows: depth header, depth levels, transaction header, transactions
    override fun getItemViewType(position: Int): Int {
        // With 3 depth levels and 2 transactions, 0 is the depth header, 1 to 3 are depth rows, 4
        // is the transaction header and 5 to 6 are transactions.
        return when {
            position == 0 -> VIEW_TYPE_DEPTH_HEADER
            position == depthItems.size + 1 -> VIEW_TYPE_TRANSACTION_HEADER
            position > 0 && position < depthItems.size + 1 -> VIEW_TYPE_DEPTH
            else -> VIEW_TYPE_TRANSACTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeldaLixViewHolder2 {
        return when (viewType) {
            VIEW_TYPE_DEPTH_HEADER -> DepthHeaderRow(parent)
            VIEW_TYPE_TRANSACTION_HEADER -> TransactionHeaderViewHolder(parent)
            VIEW_TYPE_DEPTH -> SeldaLixViewHolder(parent)
            else -> DepthTransactionRow(parent)
        }
    }

    override fun onBindViewHolder(holder: SeldaLixViewHolder2, position: Int) {
        when (holder) {
            is SeldaLixViewHolder -> {
                val item: DepthLevelWithPercentage? = depthItems.getOrNull(position - 1)
                if (item != null) holder.bind(item, onClick)
            }
            is DepthTransactionRow -> {
                // Both headers and all depth rows come first, so with 3 levels position 5 is index
                // 0. getOrNull leaves the row unbound instead of throwing.
                val item: SymbolTransaction? = transactionItems.getOrNull(position - (2 + depthItems.size))
                if (item != null) holder.bind(item, position == depthItems.size + 1)
            }
        }
    }

    override fun getItemCount(): Int {
        return when {
            // The transaction header is counted only when transactions exist. With transactions
            // alone, the depth header still takes position 0.
            depthItems.isEmpty() && transactionItems.isEmpty() -> 0
            depthItems.isNotEmpty() && transactionItems.isNotEmpty() -> 2 + depthItems.size + transactionItems.size
            depthItems.isNotEmpty() -> 1 + depthItems.size
            transactionItems.isEmpty() -> 2
            else -> 2 + transactionItems.size
        }
    }
}
