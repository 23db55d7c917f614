/*
 * Inflates one license row and fills its name, date and description text from a LicenseItem when
 * bound.
 */
package license

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.bindView
import app.util.inflate
import com.mirovel.android.phillipcapital.R

internal class LicenseViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.row_license_list, false)) {

    private val textViewLicenseName: TextView by bindView(R.id.rowLicenseList_textView_licenseName)
    private val textViewLicenseDate: TextView by bindView(R.id.rowLicenseList_textView_date)
    private val textViewLicenseDescription: TextView by bindView(R.id.rowLicenseList_textView_description)

    /**
     * Sets a fresh click listener on every bind, so a recycled row reports the item it currently
     * shows rather than an earlier one.
     */
    fun bind(item: LicenseItem, itemViewClickListener: (LicenseItem) -> Unit) {
        itemView.setOnClickListener { itemViewClickListener(item) }

        textViewLicenseName.text = item.licenseName
        textViewLicenseDate.text = item.licenseDate
        textViewLicenseDescription.text = item.licenseDescription
    }
}
