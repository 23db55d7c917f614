/*
 * Inflates one alert row and fills it from an Alert: the symbol name and description, a sentence
 * built from the alert's fields, and an optional divider. Taps on the row and on the delete icon
 * pass the holder's current adapter position to the callbacks given in the constructor, so the
 * owner maps positions back to items.
 */
package alert.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alert.Alert
import app.util.ViewBinder
import app.util.ViewUtils
import com.mirovel.android.phillipcapital.R

class AlertViewHolder(parent: ViewGroup, itemViewClickListener: (Int) -> Unit, onDeleteClickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.row_alert_list, false)) {

    /**
     * Each view is resolved through a ViewBinder delegate on this holder, using ids from the
     * row_alert_list layout inflated above.
     */
    private val viewDivider: View by ViewBinder.bindView(this, R.id.rowAlertList_view_divider)
    private val imageViewDelete: ImageView by ViewBinder.bindView(this, R.id.rowAlertList_imageView_delete)
    private val textViewSymbolName: TextView by ViewBinder.bindView(this, R.id.rowAlertList_textView_symbol)
    private val textViewSymbolDesc: TextView by ViewBinder.bindView(this, R.id.rowAlertList_textView_symbolDesc)

    private val textViewAlertDescription: TextView by ViewBinder.bindView(this, R.id.rowAlertList_textView_desc)

    private val itemClickListener: (Int) -> Unit = itemViewClickListener
    private val deleteClickListener: (Int) -> Unit = onDeleteClickListener

    fun bind(item: Alert, showDivider: Boolean) {
        // News alerts get a fixed sentence; otherwise the code, price type description, condition
        // value and condition suffix are joined with spaces, e.g. code, field, 10.5, suffix, then
        // a fixed ending.
        if (item.isNews) {
            textViewAlertDescription.setText(item.displayCode + " hakkında haber veya analiz yayınlandığında haber ver.")
        } else {
            textViewAlertDescription.text = item.displayCode + " " + item.alertField.priceTypeDescription() + " " + item.conditionValue + " " + item.condition.conditionSuffix() + " olunca haber ver."
        }

        // The position is read at click time, not at bind time, so a row that moved since binding
        // still reports where it is now.
        itemView.setOnClickListener { itemClickListener(getAdapterPosition()) }
        imageViewDelete.setOnClickListener { deleteClickListener(adapterPosition) }
        textViewSymbolName.text = item.displayCode
        // A missing symbol sets an empty description, so a recycled row does not keep the previous
        // item's text.
        textViewSymbolDesc.text = item.symbol?.displayDesc ?: ""
        if (showDivider) ViewUtils.show(viewDivider)
        else ViewUtils.hide(viewDivider)
    }
}
