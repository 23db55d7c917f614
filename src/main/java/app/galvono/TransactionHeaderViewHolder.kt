/*
 * Holder for the transaction list header row; it binds no data.
 */
package app.galvono

import android.view.ViewGroup
import com.mirovel.android.phillipcapital.R

class TransactionHeaderViewHolder(parent: ViewGroup) : SeldaLixViewHolder2(
    parent = parent,
    layout = R.layout.row_symbol_depth_transaction_header
)
