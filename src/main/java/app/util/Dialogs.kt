package app.util

import android.content.Context
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogConfig
import cv.StateLayout

/** The kind of message a dialog carries. */
enum class DialogType { SUCCESS, WARNING, ERROR }

/**
 * Another name for DialogType; both names mean the same constants.
 */
typealias MessageType = DialogType

/**
 * Shows the dialog that [configure] describes; the config is both receiver and argument. The
 * confirm button runs onPositiveClick, or onCancel when there is none; the second button
 * (positiveText, else negativeText) runs onNegativeClick; back or an outside tap runs onCancel.
 * With onPositiveCallback an input field, filled with negativeText and hinted by headerText,
 * hands its text over on confirm.
 */
fun Context.showDialog(configure: DialogConfig.(DialogConfig) -> Unit): AlertDialog {
    // The config is both receiver and argument, so `message = x` and `it.message = x` set the same
    // field.
    val config = DialogConfig().apply { configure(this) }
    // The input field exists only with onPositiveCallback; negativeText then prefills it and is no
    // button label.
    val input = config.onPositiveCallback?.let {
        EditText(this).apply {
            hint = config.headerText
            setText(config.negativeText)
        }
    }
    val builder = AlertDialog.Builder(this)
        .setTitle(config.subtitle ?: config.defaultTitleResId?.let(::getString))
        .setMessage(config.message ?: config.messageResId?.let(::getString))
        .setView(input)
        .setCancelable(config.cancelable)
        .setOnCancelListener { config.onCancel?.invoke() }
        .setOnDismissListener { config.onDismiss?.invoke() }
    // Without confirmText the dialog has no confirm button.
    config.confirmText?.let {
        builder.setPositiveButton(it) { _, _ ->
            input?.let { field -> config.onPositiveCallback?.invoke(field.text) }
            (config.onPositiveClick ?: config.onCancel)?.invoke()
        }
    }
    // With an input field the second button needs positiveText or hasNegativeButton; the latter
    // labels it with the platform "Cancel" text.
    val secondText = config.positiveText ?: config.negativeText.takeIf { input == null }
        ?: getString(android.R.string.cancel).takeIf { config.hasNegativeButton }
    secondText?.let { builder.setNegativeButton(it) { _, _ -> config.onNegativeClick?.invoke() } }
    // The dialog is already on screen when returned.
    return builder.show()
}

/**
 * Only a title resource and a message are set, so the dialog has no buttons; a null message shows
 * none.
 */
fun Context.showErrorDialog(message: String?, @StringRes titleResId: Int) = showDialog {
    it.message = message
    it.defaultTitleResId = titleResId
    it.callback = DialogType.ERROR
}

fun StateLayout.showMessage(
    message: String,
    actionText: String? = null,
    onActionClick: (() -> Unit)? = null,
    secondPrimaryActionText: String? = null,
    onSecondPrimaryActionClick: (() -> Unit)? = null
) {
    // Each action appears only when its text is given; a null handler makes its click do nothing.
    val builder = showMessage().message(message)
    actionText?.let { builder.positiveText(it).positiveClickListener { onActionClick?.invoke() } }
    secondPrimaryActionText?.let {
        builder.negativeText(it).negativeClickListener { onSecondPrimaryActionClick?.invoke() }
    }
}
