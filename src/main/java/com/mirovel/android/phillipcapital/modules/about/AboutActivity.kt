/*
 * Shows the about screen. It has a version label, the about text from the label store rendered as
 * HTML, and two tappable lines. One line dials the default trader's phone number and the other
 * opens RiskActivity. The views are ViewBinder delegates, resolved when read, and they are first
 * read after setContentView in onCreate.
 */
package com.mirovel.android.phillipcapital.modules.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import app.ui.BaseActivity
import app.view.Labels
import app.util.ViewBinder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import core.MirovelCore

class AboutActivity : BaseActivity() {
    private val toolbar: PhillipToolbar by ViewBinder.bind(this, R.id.activityAbout_toolbar)
    private val textViewContent: TextView by ViewBinder.bind(this, R.id.activityAbout_textView_content)
    private val textViewCallUs: TextView by ViewBinder.bind(this, R.id.activityAbout_textView_call_us)
    private val textViewRiskAgreement: TextView by ViewBinder.bind(this, R.id.activityAbout_textView_RiskAgreement)
    private val textViewVersionName: TextView by ViewBinder.bind(this, R.id.activityAbout_textView_version_name)

    private fun callUs(view: View) {
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + MirovelCore.getServiceH().defaultTraderDefinition.phoneNumber))
        startActivity(intent)
    }

    private fun openRiskAgreement(view: View) {
        val intent = Intent(this, RiskActivity::class.java)
        intent.putExtras(Bundle())
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        toolbar.setup()
        toolbar.setTitle("HAKKIMIZDA")
        textViewVersionName.text = "${getString(R.string.PhillipCapital)} v1.7.3"

        val contentText = Labels.get("label_about")
        // Newlines are turned into <br> because Html.fromHtml folds plain line breaks into spaces.
        // For example, "A\nB" shows on two lines instead of "A B".
        textViewContent.text = Html.fromHtml(contentText.replace("\n", "<br>"))

        textViewCallUs.setOnClickListener(::callUs)
        textViewRiskAgreement.setOnClickListener(::openRiskAgreement)
    }
}
