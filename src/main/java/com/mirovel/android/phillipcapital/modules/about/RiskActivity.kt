/*
 * Shows the risk notice. After the layout and toolbar are set up, it reads the label_bist_warning
 * text from the label store and renders it as HTML in one text view.
 */
package com.mirovel.android.phillipcapital.modules.about

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import app.ui.BaseActivity
import app.view.Labels
import app.util.ViewBinder
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar

class RiskActivity : BaseActivity() {
    private val toolbar: PhillipToolbar by ViewBinder.bind(this, R.id.activityRisk_toolbar)
    private val textViewRisk: TextView by ViewBinder.bind(this, R.id.activityRisk_textView_risk)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk)
        toolbar.setup()
        toolbar.setTitle("Çekince İbaresi")

        val contentText = Labels.get("label_bist_warning")
        // Converting newlines to <br> keeps the label's line breaks, which fromHtml would
        // otherwise turn into spaces.
        textViewRisk.text = Html.fromHtml(contentText.replace("\n", "<br>"))
    }
}
