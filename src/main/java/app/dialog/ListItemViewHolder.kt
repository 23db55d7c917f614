package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.mirovel.android.phillipcapital.R

//View holder for a row of ListDialogAdapter
class ListItemViewHolder<T>(
        parent: ViewGroup,
        private val selectionType: SelectionType,
        private val textProvider: (item: T) -> String,
        private val selectedProvider: (item: T) -> Boolean,
        private val onItemClick: (item: T) -> Unit
) : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.row_dialog_list)) {
    // Item container that is used for receiving user click
    private val linearLayoutContainer: LinearLayout by lazy { itemView.requireViewById<LinearLayout>(R.id.rowDialogList_linearLayout_container) }

    // For single select item the related radio button
    private val radioButton: RadioButton by lazy { itemView.requireViewById<RadioButton>(R.id.rowDialogList_radioButton) }

    // For multi select item the related check box
    private val checkBox: CheckBox by lazy { itemView.requireViewById<CheckBox>(R.id.rowDialogList_checkBox) }

    // Get item text view for setting specified text
    private val textView: TextView by lazy { itemView.requireViewById<TextView>(R.id.rowDialogList_textView) }

    // Link icon shown for navigate items
    private val imageViewLink: ImageView by lazy { itemView.requireViewById<ImageView>(R.id.rowDialogList_imageView_link) }

    // View for divider
    private val viewDivider: View by lazy { itemView.requireViewById<View>(R.id.rowDialogList_view_divider) }


    // Bind item to UI
    fun bind(item: T) {
        // set text
        textView.text = textProvider(item)

        // set click listener
        linearLayoutContainer.setOnClickListener { onItemClick(item) }

        // SelectionType : NAVIGATE
        // Hide radio button, show next icon
        when (selectionType) {
            // Only the selector for the current mode is shown; the other views stay bound but
            // hidden.
            SelectionType.MULTI_SELECT -> {
                ViewUtils.show(checkBox)
                ViewUtils.hide(radioButton)
                ViewUtils.hide(imageViewLink)
            }
            SelectionType.SINGLE_SELECT -> {
                ViewUtils.hide(checkBox)
                ViewUtils.show(radioButton)
                ViewUtils.hide(imageViewLink)
            }
            // A navigate row shows only the link icon.
            SelectionType.NAVIGATE -> {
                ViewUtils.hide(checkBox)
                ViewUtils.hide(radioButton)
                ViewUtils.show(imageViewLink)
            }
        }

        // Select item if needed
        if (selectedProvider(item) || selectionType == SelectionType.NAVIGATE) {
            // Both controls are set whatever the mode, so a hidden control never keeps a stale
            // check from a recycled row. NAVIGATE rows always use the medium font.
            radioButton.isChecked = true
            checkBox.isChecked = true
            ViewUtils.setFont(textView, R.font.sfpro_display_medium)
        } else {
            // Unselected rows are reset, because holders are recycled between items.
            radioButton.isChecked = false
            checkBox.isChecked = false
            ViewUtils.setFont(textView, R.font.sfpro_display_regular)
        }
    }
}
