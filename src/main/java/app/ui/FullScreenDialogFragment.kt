/*
 * DialogFragment that applies the full-screen dialog style from construction, before any dialog is
 * created.
 */
package app.ui

import androidx.fragment.app.DialogFragment
import com.mirovel.android.phillipcapital.R

open class FullScreenDialogFragment : DialogFragment() {

    init {
        setStyle(STYLE_NORMAL, R.style.PCFullScreenDialog)
    }
}
