/*
 * Binds one name/value pair into the key and value text views of a detail row, with a divider the
 * caller can hide.
 */
package dailyorder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.inflate
import app.util.setVisible
import com.mirovel.android.core.utilities.model.NameValue
import com.mirovel.android.phillipcapital.R

class DailyOrderDetailViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        parent.inflate(R.layout.row_daily_order_detail)
    ) {

    private val textViewKey: TextView by bindView(R.id.rowDailyOrderDetail_textView_key)

    private val textViewValue: TextView by bindView(R.id.rowDailyOrderDetail_textView_value)

    private val viewDivider: View by bindView(R.id.rowDailyOrderDetail_view_divider)

    fun bind(item: NameValue, hideDivider: Boolean) {
        // hideDivider is inverted here: true hides the divider, false shows it.
        viewDivider.setVisible(!hideDivider)
        textViewKey.text = item.name
        textViewValue.text = item.value
    }
}
