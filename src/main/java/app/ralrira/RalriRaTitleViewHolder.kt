/*
 * Binds a name/value pair into a title-style row view, which has no divider to toggle.
 */
package app.ralrira

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.phillipcapital.R
import app.util.bindView
import app.util.inflate

class RalriRaTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_detail_data_title)) {

    private val textViewName: TextView by bindView(R.id.rowRalriRaData_textView_name)
    private val textViewValue: TextView by bindView(R.id.rowRalriRaData_textView_value)

    /**
     * Both texts are overwritten on every bind, so a recycled view never keeps the previous row's
     * values.
     */
    fun bind(ralriRaDataAdapterItem: RalriRaAdapterItem) {
        textViewName.text = ralriRaDataAdapterItem.name
        textViewValue.text = ralriRaDataAdapterItem.value
    }

}
