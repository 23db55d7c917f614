/*
 * Binds one row of the editable my pages list: a name, an edit button, a drag handle and a remove
 * button. The drag and remove listeners are set once in the constructor. At event time they report
 * the row's adapter position to callbacks owned by the adapter. The edit listener is attached in
 * bind instead, because it must carry the MyPageEntity bound to the row.
 */
package app.symbols

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.phillipcapital.R
import app.util.ViewUtils
import app.util.bindView

class MyPageEditViewHolder(
    parent: ViewGroup,
    private val onRemoveButtonClick: (RecyclerView.ViewHolder, Int) -> Unit,
    private val onEditButtonClick: (MyPageEntity, Int) -> Unit,
    private val onDragButtonClick: (RecyclerView.ViewHolder, Int) -> Unit
): RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.row_my_page_edit)) {

    private val imageButtonRemove: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_remove)
    private val textViewName: TextView by bindView(R.id.rowMyPageEdit_textView_name)
    private val imageButtonEdit: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_edit)
    private val imageButtonMove: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_move)

    init {
        // The drag callback fires on ACTION_DOWN, so dragging can start as soon as the handle is
        // pressed, without waiting for a click.
        imageButtonMove.setOnTouchListener(this::onDragTouch)
        imageButtonRemove.setOnClickListener(this::onRemoveClick)
    }

    private fun onDragTouch(view: View, motionEvent: MotionEvent): Boolean {
        if(motionEvent.action == MotionEvent.ACTION_DOWN) {
            onDragButtonClick(this, adapterPosition)
        }
        // Returning false leaves the touch unconsumed, so the button's own touch handling still
        // runs.
        return false
    }

    private fun onRemoveClick(view: View) {
        onRemoveButtonClick(this, adapterPosition)
    }

    private fun onEditClick(entity: MyPageEntity, view: View) {
        onEditButtonClick(entity, adapterPosition)
    }


    fun bind(myPageEntity: MyPageEntity) {
        textViewName.text = myPageEntity.name
        // The listener is replaced on every bind, so a recycled holder reports only the entity it
        // currently shows.
        imageButtonEdit.setOnClickListener { onEditClick(myPageEntity, it) }
        // The "Takip Ettiklerim" list gets its move and remove buttons hidden
        if (myPageEntity.name == "Takip Ettiklerim") {
            ViewUtils.setInvisible(imageButtonMove)
            ViewUtils.disable(imageButtonMove)
            ViewUtils.hide(imageButtonRemove)
            ViewUtils.disable(imageButtonRemove)
        } else {
            ViewUtils.setVisible(imageButtonEdit)
            ViewUtils.enable(imageButtonEdit)
            ViewUtils.setVisible(imageButtonMove)
            ViewUtils.enable(imageButtonMove)
            ViewUtils.setVisible(imageButtonRemove)
            ViewUtils.enable(imageButtonRemove)
        }
    }
}
