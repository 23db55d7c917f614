/*
 * Binds one symbol row in the my page edit row layout, showing the symbol's display code with the
 * edit button hidden. The drag and remove listeners are set once in the constructor. At event time
 * they report the row's adapter position to callbacks owned by the adapter.
 */
package app.symbols

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R
import app.util.ViewUtils
import app.util.bindView

class SymbolViewHolder(
    parent: ViewGroup,
    private val onRemoveButtonClick: (RecyclerView.ViewHolder, Int) -> Unit,
    private val onDragButtonClick: (RecyclerView.ViewHolder, Int) -> Unit
): RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.row_my_page_edit)) {

    private val imageButtonRemove: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_remove)
    private val textViewName: TextView by bindView(R.id.rowMyPageEdit_textView_name)
    private val imageButtonEdit: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_edit)
    private val imageButtonMove: ImageButton by bindView(R.id.rowMyPageEdit_imageButton_move)

    init {
        imageButtonMove.setOnTouchListener(this::onDragTouch)
        imageButtonRemove.setOnClickListener(this::onRemoveClick)
    }

    /**
     * Fires on ACTION_DOWN and returns false, so the touch is not consumed.
     */
    private fun onDragTouch(view: View, motionEvent: MotionEvent): Boolean {
        if(motionEvent.action == MotionEvent.ACTION_DOWN) {
            onDragButtonClick(this, adapterPosition)
        }
        return false
    }

    private fun onRemoveClick(view: View) {
        onRemoveButtonClick(this, adapterPosition)
    }

    fun bind(symbol: Symbol) {
        // Hidden on every bind because the shared row layout has an edit button that symbol rows
        // do not use.
        ViewUtils.setInvisible(imageButtonEdit)

        textViewName.text = symbol.displayCode
    }
}
