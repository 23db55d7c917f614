package app.marketsummary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import com.mirovel.android.phillipcapital.R

/**
 * Inflates the summary spacer row layout; also the adapter's fallback holder.
 */
class SpaceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_summary_space))
