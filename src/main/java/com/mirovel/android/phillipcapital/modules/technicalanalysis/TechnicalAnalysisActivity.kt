/*
 * Shows a chart web page for one symbol passed in the launching intent. onCreate unwraps the
 * Parceler-wrapped symbol, sets the toolbar title and configures the WebView. It then loads a URL
 * built from a config value, or from a fixed fallback address, with the device id and symbol
 * fields appended. The state layout switches to its content once a page finishes loading. Back
 * presses walk the WebView history first, and that history is saved and restored with the activity
 * state.
 */
package com.mirovel.android.phillipcapital.modules.technicalanalysis

import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import core.MirovelCore
import app.util.bind
import app.util.showToast
import logging.Logger
import org.parceler.Parcels
import cv.StateLayout
import app.ui.BaseActivity

class TechnicalAnalysisActivity : BaseActivity() {

    private val phillipToolbar by bind<PhillipToolbar>(R.id.activityTechnicalAnalysis_phillipToolbar)
    private val stateLayout by bind<StateLayout>(R.id.activityTechnicalAnalysis_stateLayout)
    private val webView by bind<WebView>(R.id.activityTechnicalAnalysis_webView)

    /**
     * Back moves through the page history while there is any left, then falls through to the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_technical_analysis)

        // Null when the extra is missing; with a null symbol the title is empty, the WebView is
        // never configured or loaded, and only a toast is shown.
        val symbol = intent?.extras?.getParcelable<Parcelable>("EXTRAS_SYMBOL")?.let { Parcels.unwrap<Symbol>(it) }

        phillipToolbar.setTitle(symbol?.displayCode.orEmpty())

        if (symbol != null) {
            webView.settings.javaScriptEnabled = true
            webView.settings.setSupportZoom(true)
            webView.isVerticalScrollBarEnabled = true
            // onPageFinished fires for every page, including ones reached by back navigation, so
            // showContent may be called many times; it is reached only after a load completes.
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    stateLayout.showContent()
                }
            }

            // The configured URL is used only when it already carries a query separator
            val endpointUrl2 =
                    if (MirovelCore.getServiceJ().getConfigValue("tradingViewURL")
                                    .isNotBlank() && MirovelCore.getServiceJ()
                                    .getConfigValue("tradingViewURL").contains("?")) {
                        // Parameters are appended directly, starting with "udid=" and no
                        // separator, so the configured value must end ready for a new parameter:
                        // "…/chart?" gives "…/chart?udid=…", but "…?a=1" gives "…?a=1udid=…".
                        MirovelCore.getServiceJ().getConfigValue("tradingViewURL") +
                                "udid=" + MirovelCore.getServiceK().deviceId +
                                "&symbol=${symbol.code}" +
                                "&symboldisplay=${symbol.displayCode}" +
                                "&company=EXAMPLEBROKERiPhone" +
                                "&interval=D" +
                                "&lang=tr"
                    } else {
                        "https://cdn.example/launch-configs/ms-service-module/dev/chart/index.html" +
                                "?udid=" + MirovelCore.getServiceK().deviceId +
                                "&symbol=${symbol.code}" +
                                "&symboldisplay=${symbol.displayCode}" +
                                "&company=EXAMPLEBROKERiPhone" +
                                "&interval=D" +
                                "&lang=tr"
                    }

            // Logged before loading, so the exact URL requested is recorded even if the load
            // fails.
            Logger.put("tradingViewURL", endpointUrl2)
            webView.loadUrl(endpointUrl2)
        } else {
            showToast("Sembol tanımı bulunamadı")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    /**
     * saveState writes the WebView's back/forward list into the same bundle that
     * onRestoreInstanceState later passes to restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    companion object

}
