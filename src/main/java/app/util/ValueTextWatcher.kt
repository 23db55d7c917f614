package app.util

import android.widget.EditText
import com.mirovel.android.core.view.textwatcher.NumberTextWatcher

/**
 * Number watcher that hands every edited value, with "," as the separator, to [onValue].
 */
class ValueTextWatcher(editText: EditText, private val onValue: (CharSequence?) -> Unit) :
    NumberTextWatcher(editText) {

    /**
     * Each reported value reaches onValue; nothing is filtered here.
     */
    override fun onTextChanged(value: String) = onValue(value)
}
