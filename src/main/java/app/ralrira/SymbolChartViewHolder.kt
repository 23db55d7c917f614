/*
 * Holds a SymbolChartView created in code. It spans the parent's width and wraps its content's
 * height. License button clicks are forwarded to the given lambda, and bind passes a RalriRa
 * straight into the chart view.
 */
package app.ralrira

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.phillipcapital.modules.ralrira.SymbolChartView

class SymbolChartViewHolder(parent: ViewGroup, private val onLicenseButtonClick: () -> Unit) :
    RecyclerView.ViewHolder(
        SymbolChartView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            setOnLicenseButtonClick {
                onLicenseButtonClick()
            }
        }
    ) {


    // Does nothing if itemView is not a SymbolChartView.
    fun bind(ralriRa: RalriRa) {
        (itemView as? SymbolChartView)?.bindRalriRa(ralriRa)
    }
}
