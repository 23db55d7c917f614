/*
 * Shows a dialog without a title that fetches the device's Firebase Cloud Messaging registration
 * token and puts it in a text field. A button on the dialog closes it.
 */
package app.sidemenu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.util.bindDialogView
import com.mirovel.android.phillipcapital.R
import com.google.firebase.messaging.FirebaseMessaging

class TokenDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_token)

        textViewPositiveButton.setOnClickListener { dismiss() }

        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            editTextToken.setText(it.result ?: "")
        }
    }

    private val editTextToken: EditText by bindDialogView(R.id.dialogToken_editText)
    private val textViewPositiveButton: TextView by bindDialogView(R.id.dialogToken_textView_positiveButton)
}
