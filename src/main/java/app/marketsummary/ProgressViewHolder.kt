package app.marketsummary

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import com.mirovel.android.phillipcapital.R

/**
 * Inflates the summary progress row layout into a holder that binds no data.
 */
class ProgressViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_summary_progress))
