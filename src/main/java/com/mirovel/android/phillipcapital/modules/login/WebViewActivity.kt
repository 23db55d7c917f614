/*
 * Shows one web page in a WebView under a toolbar, taking the toolbar title and the page URL from
 * the launching intent's extras. A custom WebViewClient is attached before the page loads. It lets
 * the WebView load web URLs itself and passes any other URL to an external app.
 */
package com.mirovel.android.phillipcapital.modules.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import app.util.StringUtils
import app.ui.BaseActivity
import app.util.bind
import app.util.setupWebView

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Callers must put their extras under these exact keys, because onCreate reads the title
         * and URL with them.
         */
        private const val EXTRAS_TITLE: String = "EXTRAS_TITLE"
        private const val EXTRAS_URL: String = "EXTRAS_URL"
    }

    private val toolbar: PhillipToolbar by bind(R.id.activityWebView_toolbar)

    private val webView: WebView by bind(R.id.activityWebView_webView)

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // URLs that are not web URLs are handed to an external app
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return if (!StringUtils.isWebUrl(url)) {
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URI; it is caught and the URL is dropped.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                // Returning true marks the navigation as handled, so the WebView never tries to
                // load the non-web URL, whether or not an app opened it.
                true
            } else {
                // The base WebViewClient returns false here, so the WebView loads web URLs in
                // place.
                super.shouldOverrideUrlLoading(webView, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // orEmpty turns a missing extras bundle or title into an empty title instead of null.
        toolbar.setTitle(intent?.extras?.getString(EXTRAS_TITLE).orEmpty())
        toolbar.setup()

        // The client is assigned before loadUrl, so navigations from the loaded page go through
        // the URL check above.
        webView.webViewClient = webViewClient
        webView.setupWebView()
        webView.loadUrl(intent?.extras?.getString(EXTRAS_URL).orEmpty())
    }
}
