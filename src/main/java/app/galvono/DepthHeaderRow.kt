/*
 * Depth section header row that inflates its layout and binds no data.
 */
package app.galvono

import android.view.ViewGroup
import com.mirovel.android.phillipcapital.R

class DepthHeaderRow(parent: ViewGroup) : SeldaLixViewHolder2(parent, R.layout.row_symbol_depth_header)
