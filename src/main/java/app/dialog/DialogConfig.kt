/*
 * Mutable holder of settings for a message dialog: each text comes as either a string or a
 * string-resource id, alongside optional callbacks for the positive, negative, dismiss and cancel
 * actions, and every field has a default.
 */
package app.dialog

import app.util.DialogType
import com.mirovel.android.phillipcapital.R

//It is the configuration class in constructing the dialog structure.
class DialogConfig {
    var message: String? = null
    var messageResId: Int? = null
    var dismissible: Boolean = false //false
    var callback: DialogType? = null //no usage
    var extraResId: Int? = null
    var headerText: String? = null
    var headerResId: Int? = null
    var subtitle: String? = null
    /**
     * Unlike the other resource ids, this one starts non-null, pointing at a fixed string
     * resource.
     */
    var defaultTitleResId: Int? = R.string.Phillip_Capital
    var footerResId: Int? = null
    var textTransformer: ((CharSequence) -> CharSequence)? = null

    var positiveText: String? = null
    var positiveTextResId: Int? = null
    var onPositiveClick: (() -> Unit)? = null
    var onPositiveCallback: ((CharSequence) -> Unit)? = null
    /**
     * Non-null by default, unlike positiveText and negativeText.
     */
    var confirmText: String? ="TAMAM"

    var hasNegativeButton: Boolean = false
    var negativeText: String? = null
    var negativeTextResId: Int? = null
    var onNegativeClick: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null
    var onDismissCallback: ((CharSequence) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    // Interaction
    var cancelable: Boolean = true //true
}
