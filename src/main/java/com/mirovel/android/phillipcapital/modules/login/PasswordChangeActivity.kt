/*
 * A password change screen whose three input fields pass their full text to a presenter on every
 * change, and whose view callbacks show or hide each field's label, switch between the send button
 * and a progress bar, swap the form for a success panel, or show an error dialog. The presenter is
 * built lazily from this activity and the shared app component, so it first exists when the first
 * text change or send click reaches it. After success, both the back key and the next label lead
 * to showSessionExpiredDialog. Otherwise, leaving the screen clears the core session unless the
 * launch intent marked it as coming from the portfolio.
 */
package com.mirovel.android.phillipcapital.modules.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import core.MirovelCore
import app.base.AppComponentHolder
import passwordchange.PasswordChangeComponent
import app.login.PasswordChangeView
import app.ui.BaseActivity
import app.util.bind
import app.util.ViewUtils.disable
import app.util.ViewUtils.enable
import app.util.ViewUtils.gone
import app.util.ViewUtils.invisible
import app.util.StringUtils.isEmpty
import app.util.isVisible
import app.util.showDialog
import app.util.ViewUtils.visible

class PasswordChangeActivity : BaseActivity(), PasswordChangeView {

    /**
     * Built on first access, which happens inside a text watcher or the send click listener set up
     * in onCreate, so construction comes after the layout is inflated.
     */
    private val presenter by lazy {
        PasswordChangeComponent.builder()
                .activity(this)
                .appComponent(AppComponentHolder.component)
                .build()
                .get()
    }

    private val toolbar: PhillipToolbar by bind(R.id.activityPasswordChange_phillipToolbar)

    private val linearLayoutOldCodeContainer: LinearLayout by bind(R.id.activityPasswordChange_linearLayout_oldCodeContainer)
    private val textViewOldCode: TextView by bind(R.id.activityPasswordChange_textView_oldCode)
    private val editTextOldCode: EditText by bind(R.id.activityPasswordChange_editText_oldCode)
    private val textViewOldCodeError: TextView by bind(R.id.activityPasswordChange_textView_oldCodeError)

    private val linearLayoutNewCodeContainer: LinearLayout by bind(R.id.activityPasswordChange_linearLayout_newCodeContainer)
    private val textViewNewCode: TextView by bind(R.id.activityPasswordChange_textView_newCode)
    private val editTextNewCode: EditText by bind(R.id.activityPasswordChange_editText_newCode)
    private val textViewNewCodeError: TextView by bind(R.id.activityPasswordChange_textView_newCodeError)

    private val linearLayoutNewCodeAgainContainer: LinearLayout by bind(R.id.activityPasswordChange_linearLayout_newCodeAgainContainer)
    private val textViewNewCodeAgain: TextView by bind(R.id.activityPasswordChange_textView_newCodeAgain)
    private val editTextNewCodeAgain: EditText by bind(R.id.activityPasswordChange_editText_newCodeAgain)
    private val textViewNewCodeAgainError: TextView by bind(R.id.activityPasswordChange_textView_newCodeAgainError)

    private val linearLayoutSendContainer: FrameLayout by bind(R.id.activityPasswordChange_linearLayout_sendContainer)
    private val linearLayoutProgressBarContainer: FrameLayout by bind(R.id.activityPasswordChange_frameLayout_progressBarContainer)
    private val progressBar: ProgressBar by bind(R.id.activityPasswordChange_progressBar)

    private val linearLayoutTopContainer: LinearLayout by bind(R.id.activityPasswordChange_linearLayout_topContainer)

    private val linearLayoutSuccessContainer: LinearLayout by bind(R.id.activityPasswordChange_linearLayout_successContainer)

    private val textViewSuccesNext: TextView by bind(R.id.activityPasswordChange_textView_next)

    private val scrollView: ScrollView by bind(R.id.activityPasswordChange_scrollView)

    private val isFromPortfolio by lazy {
        // The extra defaults to true when extras exist but lack the key, yet the result is false
        // when there are no extras at all. Only a launch through newIntent sets the key for
        // certain.
        intent?.extras?.getBoolean(EXTRAS_FROM_PORTFOLIO, true) ?: false
    }

    /**
     * Both branches set the same font, so only the label depends on the text: for empty text the
     * label is shown, and for "a" it is made invisible.
     */
    override fun setOldPassword(oldPassword: CharSequence?) {
        if (isEmpty(oldPassword)) {
            editTextOldCode.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            visible(textViewOldCode)
        } else {
            editTextOldCode.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            invisible(textViewOldCode)
        }
    }

    /**
     * Same rule as the old field: an empty new password shows its label, and any text hides it.
     */
    override fun setNewPassword(newPassword: CharSequence?) {
        if (isEmpty(newPassword)) {
            editTextNewCode.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            visible(textViewNewCode)
        } else {
            editTextNewCode.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            invisible(textViewNewCode)
        }
    }

    /**
     * Same rule for the repeated password field and its label.
     */
    override fun setConfirmPassword(confirmPassword: CharSequence?) {
        if (isEmpty(confirmPassword)) {
            editTextNewCodeAgain.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            visible(textViewNewCodeAgain)
        } else {
            editTextNewCodeAgain.typeface = ResourcesCompat.getFont(applicationContext, R.font.sfpro_display_regular)
            invisible(textViewNewCodeAgain)
        }
    }

    /**
     * The send container is removed while loading, so it cannot be clicked to submit again, and
     * the three input containers are disabled until hideLoading restores them.
     */
    override fun showLoading() {
        visible(progressBar)
        visible(linearLayoutProgressBarContainer)
        gone(linearLayoutSendContainer)
        disable(linearLayoutOldCodeContainer)
        disable(linearLayoutNewCodeContainer)
        disable(linearLayoutNewCodeAgainContainer)
    }

    /**
     * The restore runs 1000 ms after this call, through a Handler on the calling thread's looper,
     * so the progress bar stays up for at least that second. The posted block is never cancelled
     * and runs even if other view calls come in during the wait.
     */
    override fun hideLoading() {
        Handler().postDelayed({
            gone(progressBar)
            gone(linearLayoutProgressBarContainer)
            visible(linearLayoutSendContainer)
            enable(linearLayoutOldCodeContainer)
            enable(linearLayoutNewCodeContainer)
            enable(linearLayoutNewCodeAgainContainer)
        }, 1000)
    }

    /**
     * Hiding the scroll view removes the whole form, and making the success container visible is
     * what switches onBackPressed to its first branch.
     */
    override fun showSuccess() {
        toolbar.hideLeft()
        gone(scrollView)
        visible(linearLayoutSuccessContainer)
    }

    /**
     * Each error opens its own dialog with the given message as its text.
     */
    override fun showError(message: String) {
        showDialog {
            it.message = message
        }
    }

    /**
     * Checked in order: after success, back only opens the session expired dialog and does not
     * leave. Before success, a portfolio launch just closes the screen.
     */
    override fun onBackPressed() {
        if (linearLayoutSuccessContainer.isVisible()) {
            showSessionExpiredDialog()
        } else if (isFromPortfolio) {
            super.onBackPressed()
        } else {
            // Any other launch, including one with no extras, clears the core session before the
            // screen closes.
            MirovelCore.getInstance().clearSession()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar and fields below are used.
        setContentView(R.layout.activity_password_change)

        toolbar.setup()
        // The title comes from the launch extras; with no extras, null is passed.
        toolbar.setTitle(intent?.extras?.getString(EXTRAS_TITLE))

        // Only onTextChanged does work: it passes the field's whole current text, not just the
        // changed range, so the presenter always receives the full value.
        editTextOldCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.setOldPassword(p0)
            }
        })

        editTextNewCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.setNewPassword(p0)
            }
        })

        editTextNewCodeAgain.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                presenter.setConfirmPassword(p0)
            }
        })

        // The send container acts as the submit button; showLoading removes it and hideLoading
        // brings it back.
        linearLayoutSendContainer.setOnClickListener {
            presenter.submit()
        }

        // Starts hidden so the success check in onBackPressed is false until showSuccess runs.
        gone(linearLayoutSuccessContainer)

        // Leaves the success panel the same way as the back key does after success.
        textViewSuccesNext.setOnClickListener {
            showSessionExpiredDialog()
        }
    }

    companion object {

        private const val EXTRAS_TITLE = "EXTRAS_TITLE"

        private const val EXTRAS_FROM_PORTFOLIO = "EXTRAS_FROM_PORTFOLIO"

        /**
         * Sets both extras, so for this intent isFromPortfolio reads exactly the flag passed here,
         * and the toolbar shows the given title.
         */
        fun newIntent(context: Context, title: String, isFromPortfolio: Boolean): Intent {
            val intent = Intent(context, PasswordChangeActivity::class.java)
            intent.putExtra(EXTRAS_TITLE, title)
            intent.putExtra(EXTRAS_FROM_PORTFOLIO, isFromPortfolio)
            return intent
        }

    }
}
