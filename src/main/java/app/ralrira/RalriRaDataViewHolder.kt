/*
 * Binds one name/value row of a detail list into a recycled row view and lets the caller decide
 * whether that row's divider shows.
 */
package app.ralrira

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.phillipcapital.R
import app.util.bindView
import app.util.hide
import app.util.inflate
import app.util.show

class RalriRaDataViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.row_symbol_detail_data)) {

    private val textViewName: TextView by bindView(R.id.rowRalriRaData_textView_name)
    private val textViewValue: TextView by bindView(R.id.rowRalriRaData_textView_value)
    private val viewDivider: View by bindView(R.id.rowRalriRaData_view_divider)

    fun bind(ralriRaDataAdapterItem: RalriRaAdapterItem, showDivider: Boolean) {

        textViewName.text = ralriRaDataAdapterItem.name
        textViewValue.text = ralriRaDataAdapterItem.value

        // The divider is set both ways on every bind, because recycled views keep their previous
        // state.
        if (showDivider) viewDivider.show() else viewDivider.hide()
    }

}
