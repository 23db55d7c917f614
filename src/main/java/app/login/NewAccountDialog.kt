/*
 * Full-screen dialog that shows the account-opening web page. It inflates its layout, gives the
 * toolbar a title and a back icon that dismisses the dialog, and prepares the web view with the
 * shared setup helper. It then loads a fixed registration address.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import app.ui.BaseFullScreenDialog
import app.util.bind
import app.util.setupWebView
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class NewAccountDialog(context: Context) : BaseFullScreenDialog(context) {

    private val webView: WebView by bind(R.id.dialogLoginNewAccount_vebViewContent)
    private val toolbar: PhillipToolbar by bind(R.id.dialogLoginNewAccount_toolbar)
    private val registrationUrl = "https://www.brokerage.example/hesap-ac/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the toolbar and web view are used, since their ids belong to
        // this dialog's layout.
        setContentView(R.layout.dialog_new_account)

        toolbar.apply {
            setTitle("HESAP AÇ")
            setLeftIconToBack { dismiss() }
        }

        webView.setupWebView()
        webView.loadUrl(registrationUrl)
    }

}
