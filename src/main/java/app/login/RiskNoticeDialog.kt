/*
 * Full-screen dialog that shows the risk notice in a web view. It has a titled toolbar whose back
 * icon dismisses it.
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
import core.MirovelCore

class RiskNoticeDialog(context: Context) : BaseFullScreenDialog(context) {

    private val webView: WebView by bind(R.id.dialogLoginRisk_vebViewContent)
    private val toolbar: PhillipToolbar by bind(R.id.dialogLoginRisk_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_risk_notification)

        toolbar.apply {
            setTitle("RİSK BİLDİRİMİ")
            setLeftIconToBack { dismiss() }
        }

        webView.setupWebView()
        // The address is read from the core singleton's riskConfirmationUrl each time the dialog
        // is created, so it follows that value at creation time.
        webView.loadUrl(MirovelCore.getInstance().riskConfirmationUrl)
    }
}
