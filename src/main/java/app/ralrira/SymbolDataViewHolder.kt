/*
 * Hosts a SymbolDataView in a recycler row, shows the RalriRa in it and optionally adds a
 * technical-analysis button wired to the callback given at construction.
 */
package app.ralrira

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.symboldataview.SymbolDataView

class SymbolDataViewHolder(parent: ViewGroup, private val onClickTechnicalAnalysis: () -> Unit) : RecyclerView.ViewHolder(SymbolDataViewHolder.createView(parent)) {

    companion object {

        /**
         * Builds the view in code, stretched to the row width with wrapped height, and shows its
         * symbol container before the first bind.
         */
        private fun createView(parent: ViewGroup): SymbolDataView {
            val symbolDataView = SymbolDataView(parent.context)
            symbolDataView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            symbolDataView.showSymbolContainer()
            return symbolDataView
        }

    }

    fun bind(ralriRa: RalriRa, showTechnicalAnalysisButton: Boolean) {
        // The safe cast guards against an itemView that is not a SymbolDataView; in that case bind
        // does nothing.
        val symbolDataView = itemView as? SymbolDataView
        symbolDataView?.let {
            it.showRalriRa(ralriRa, true)
            // The button is only set when requested and never cleared here, so a recycled view may
            // keep one set by an earlier bind.
            if (showTechnicalAnalysisButton) {
                it.setButton(R.drawable.ic_analiz) {
                    onClickTechnicalAnalysis.invoke()
                }
            }
        }
    }

}
