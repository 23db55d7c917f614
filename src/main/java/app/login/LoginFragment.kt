/*
 * Shows a login form with up to three configurable input fields, a remember-me box and a
 * risk-notice consent box. Every edit and tap goes to a LoginPresenter, and the presenter drives
 * labels, values, visibility, errors and progress back through the LoginView methods. The
 * presenter is built lazily on its first use, which is the checkRiskAcceptance call in
 * onViewCreated; onViewCreated then wires the listeners and asks the presenter to load the fields
 * last. showProgress locks the form, and hideProgress restores it one second later through a
 * Handler whose pending work onDestroyView drops. Results leave through the parent AlbeTiaDialog
 * (SMS or OTP step, dismiss plus back on success) or through a password-change activity on account
 * errors.
 */
package app.login

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.AppComponentHolder
import app.ui.BaseFragment
import app.util.bindView
import app.util.disable
import app.util.enable
import app.util.fromHtml
import app.util.hide
import app.util.invisible
import app.util.setVisible
import app.util.show
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.login.PasswordChangeActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout

/**
 * Implements LoginView so the presenter can push state back; the fragment keeps no form data of
 * its own beyond what its views show.
 */
class LoginFragment : BaseFragment(), LoginView {
    override fun getLayoutResId(): Int = R.layout.fragment_login
    /*
    *
    *   PROPERTIES AND FIELDS
    * */

    private val stateLayout: StateLayout by bindView(R.id.dialogLogin_stateLayout)
    private val phillipToolbar: PhillipToolbar by bindView(R.id.dialogLogin_phillipToolbar)
    private val linearLayoutField1Container: LinearLayout by bindView(R.id.dialogLogin_linearLayout_field1Container)
    private val textViewField1: TextView by bindView(R.id.dialogLogin_textView_field1)
    private val editTextField1: EditText by bindView(R.id.dialogLogin_editText_field1)
    private val linearLayoutField2Container: LinearLayout by bindView(R.id.dialogLogin_linearLayout_field2Container)
    private val textViewField2: TextView by bindView(R.id.dialogLogin_textView_field2)
    private val editTextField2: EditText by bindView(R.id.dialogLogin_editText_field2)
    private val linearLayoutField3Container: LinearLayout by bindView(R.id.dialogLogin_linearLayout_field3Container)
    private val textViewField3: TextView by bindView(R.id.dialogLogin_textView_field3)
    private val editTextField3: EditText by bindView(R.id.dialogLogin_editText_field3)
    private val checkBoxRememberMe: CheckBox by bindView(R.id.dialogLogin_checkbox_rememberMe)
    private val checkBoxRisk: CheckBox by bindView(R.id.dialogLogin_checkbox_risk)
    private val textViewRisk: TextView by bindView(R.id.dialogLogin_textView_risk)
    private val frameLayoutLoginContainer: FrameLayout by bindView(R.id.dialogLogin_frameLayout_loginContainer)
    private val linearLayoutNewAccountContainer: FrameLayout by bindView(R.id.dialogLogin_frameLayout_newAccountContainer)
    private val linearLayoutProgressBarContainer: FrameLayout by bindView(R.id.dialogLogin_frameLayout_progressBarContainer)
    private val textViewField1Error: TextView by bindView(R.id.dialogLogin_textView_field1Error)
    private val textViewField2Error: TextView by bindView(R.id.dialogLogin_textView_field2Error)
    private val textViewField3Error: TextView by bindView(R.id.dialogLogin_textView_field3Error)
    private val textViewError: TextView by bindView(R.id.dialogLogin_textView_error)
    private val textViewErrorPhone: TextView by bindView(R.id.dialogLogin_textView_errorPhone)
    private val progressBar: ProgressBar by bindView(R.id.dialogLogin_progressBar)
    /**
     * Constructed without a Looper, so it posts to the thread that creates the fragment; only
     * hideProgress queues work on it.
     */
    private val handler = Handler()
    /**
     * Built once on first access and then reused; the factory is given this fragment as the view,
     * so the presenter's callbacks land on the LoginView methods below.
     */
    private val presenter: LoginPresenter by lazy {
        LoginComponentFactory.builder()
                .setView(this)
                .applyTo(AppComponentHolder.component)
                .build()
                .get()
    }

    /*
    *
    *   METHODS
    * */

    private fun showLoginForm() {
        // Undoes showProgress step for step: the spinner and its container go, the login button
        // returns, and each control disabled there is enabled again.
        progressBar.hide()
        linearLayoutProgressBarContainer.hide()
        frameLayoutLoginContainer.show()

        linearLayoutNewAccountContainer.enable()
        linearLayoutField1Container.enable()
        linearLayoutField3Container.enable()
        linearLayoutField2Container.enable()
        checkBoxRememberMe.enable()
        checkBoxRisk.enable()
        textViewRisk.enable()
    }

    private fun showNewAccountDialog() {
        // With no context (fragment not attached) no dialog is shown and nothing else happens.
        context?.let {
            NewAccountDialog(it).show()
        }
    }

    private fun showRiskDisclosureDialog() {
        context?.let {
            RiskNoticeDialog(it).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // First touch of the presenter, so it is built here; if the presenter sets the risk
        // checkbox during this call, the change listener below is not attached yet and
        // setRiskAccepted is not called back.
        presenter.checkRiskAcceptance()

        // The close icon takes the same path as onCloseClick, so it only acts inside an
        // AlbeTiaDialog.
        phillipToolbar.setLeftIconToClose({ onCloseClick() })
        phillipToolbar.setTitle("KULLANICI GİRİŞİ")

        // Each watcher forwards the full current text on every change, including text written by
        // setFirstFieldValue through setText, so the presenter sees its own writes as well as
        // typing.
        editTextField1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.setFirstFieldText(s)
            }
        })

        editTextField2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.setSecondFieldText(s)
            }
        })

        editTextField3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.setThirdFieldText(s)
            }
        })

        // Fires for user taps and for setRiskCheckboxChecked alike whenever the checked state
        // changes.
        checkBoxRisk.setOnCheckedChangeListener { compoundButton, accepted ->
            presenter.setRiskAccepted(accepted)
        }

        // The remember-me state is read at tap time and handed to login together.
        frameLayoutLoginContainer.setOnClickListener {
            presenter.login(checkBoxRememberMe.isChecked)
        }

        linearLayoutNewAccountContainer.setOnClickListener {
            showNewAccountDialog()
        }

        // Only the form name is bold; tapping anywhere in this text opens the risk notice instead
        // of toggling the checkbox.
        textViewRisk.text = fromHtml("<b>Risk Bildirim Formu'</b>nu onaylıyorum")

        textViewRisk.setOnClickListener {
            showRiskDisclosureDialog()
        }
        // Called after all watchers are attached, so field values the presenter sets while loading
        // also flow back through setFirstFieldText and the other setters.
        presenter.loadFields(requireActivity())
    }

    /**
     * The parent cast means a host other than AlbeTiaDialog makes this a no-op.
     */
    fun onCloseClick() {
        (parentFragment as? AlbeTiaDialog)?.handleBackPress()
    }

    /**
     * Passes the flag straight to dismissWithResult on the parent dialog; outside an AlbeTiaDialog
     * nothing happens.
     */
    fun setParentLoading(isLoading: Boolean){
        (parentFragment as? AlbeTiaDialog)?.dismissWithResult(isLoading)
    }

    /*
    *
    *   LoginView METHODS
    * */

    override fun setFirstFieldLabel(title: String) {
        // The same string serves as the label above the input and as the hint inside it.
        textViewField1.text = title
        editTextField1.hint = title
    }

    override fun setFirstFieldValue(text: CharSequence?) {
        editTextField1.setText(text)
    }

    override fun setFirstFieldErrorVisible(visible: Boolean) {
        // Visible means the error text shows and the label turns vermillion; hidden restores the
        // light navy label. Without a context neither colour nor error view changes.
        context?.let {
            if (visible) {
                textViewField1Error.show()
                textViewField1.setTextColor(ContextCompat.getColor(it, R.color.vermillion))
            } else {
                textViewField1Error.invisible()
                textViewField1.setTextColor(ContextCompat.getColor(it, R.color.light_navy_blue))
            }
        }
    }

    override fun setFirstFieldVisible(visible: Boolean) {
        // Toggles the whole field container rather than only the input.
        linearLayoutField1Container.setVisible(visible)
    }

    override fun setFirstFieldRequiredHidden(hidden: Boolean) {
        textViewField1.setVisible(hidden)
    }

    override fun setSecondFieldLabel(title: String) {
        textViewField2.text = title
        editTextField2.hint = title
    }

    override fun setSecondFieldValue(text: CharSequence?) {
        editTextField2.setText(text)
    }

    override fun setSecondFieldErrorVisible(visible: Boolean) {
        context?.let {
            if (visible) {
                textViewField2Error.show()
                textViewField2.setTextColor(ContextCompat.getColor(it, R.color.vermillion))
            } else {
                textViewField2Error.invisible()
                textViewField2.setTextColor(ContextCompat.getColor(it, R.color.light_navy_blue))
            }
        }
    }

    override fun setSecondFieldVisible(visible: Boolean) {
        // Same container-level toggle as the first field.
        linearLayoutField2Container.setVisible(visible)
    }

    override fun setSecondFieldRequiredHidden(hidden: Boolean) {
        textViewField2.setVisible(hidden)
    }

    override fun setThirdFieldLabel(title: String) {
        textViewField3.text = title
        editTextField3.hint = title
    }

    override fun setThirdFieldValue(text: CharSequence) {
        editTextField3.setText(text)
    }

    override fun setThirdFieldErrorVisible(visible: Boolean) {
        context?.let {
            if (visible) {
                textViewField3Error.show()
                textViewField3.setTextColor(ContextCompat.getColor(it, R.color.vermillion))
            } else {
                textViewField3Error.invisible()
                textViewField3.setTextColor(ContextCompat.getColor(it, R.color.light_navy_blue))
            }
        }
    }

    override fun setThirdFieldVisible(visible: Boolean) {
        // Same container-level toggle as the first field.
        linearLayoutField3Container.setVisible(visible)
    }

    override fun setLoginEnabled(enabled: Boolean) {
        checkBoxRememberMe.isChecked = enabled
    }

    override fun setRiskCheckboxChecked(checked: Boolean) {
        // A value different from the current state fires the listener set in onViewCreated and so
        // reaches setRiskAccepted; an equal value fires nothing.
        checkBoxRisk.isChecked = checked
    }

    override fun showProgress() {
        // Hiding the login button and disabling every other control blocks a second login tap or
        // field edit while a request runs.
        progressBar.show()
        linearLayoutProgressBarContainer.show()
        frameLayoutLoginContainer.hide()

        linearLayoutNewAccountContainer.disable()
        linearLayoutField1Container.disable()
        linearLayoutField3Container.disable()
        linearLayoutField2Container.disable()
        checkBoxRememberMe.disable()
        checkBoxRisk.disable()
        textViewRisk.disable()
    }

    override fun hideProgress() {
        // The form returns 1000 ms later, not at once; a call to showProgress inside that second
        // is overridden when the delayed restore runs.
        handler.postDelayed({
            showLoginForm()
        }, 1000L)
    }

    /** A form restore still pending when the view goes (the step after login replaced it) is dropped with it. */
    override fun onDestroyView() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The greedy first group leaves the last 11-character run of digits or spaces to the second
     * group. Example: "Call 12345678901" gives $1 "Call ", $2 "12345678901" and empty $3, so the
     * number becomes an anchor to tel:12345678901. A message with no such run is not changed by
     * the replace.
     */
    override fun showError(message: String) {
        // Turns an 11-character phone number in the message into a tappable tel: link
        textViewError.text = fromHtml(
            message.replace(
                regex = Regex("(.*)([0-9 ]{11})(.*)"),
                replacement = "$1<a href=\"tel:$2\">$2</a>$3"))
        // Without this movement method the anchor is styled but taps on it do not open the tel:
        // link.
        textViewError.movementMethod = LinkMovementMethod.getInstance()
        textViewError.show()
    }

    override fun proceedToNextStep() {
        // Only clears both error views; moving on to the next screen happens through
        // showSmsVerification, showOtpVerification or navigateToHome.
        textViewError.invisible()
        textViewErrorPhone.hide()
    }

    /**
     * Hands the login result to the parent dialog's SMS step. Outside a AlbeTiaDialog this does
     * nothing.
     */
    override fun showSmsVerification(response: AlbeTiaResponse, parameters: StringMap, responseParameter: StringMap, shouldFetchInitialData:Boolean) {
        (parentFragment as? AlbeTiaDialog)?.showSmsStep(response, parameters, responseParameter,shouldFetchInitialData)
    }

    /**
     * Hands the login result to the parent dialog's OTP step. Outside a AlbeTiaDialog this does
     * nothing.
     */
    override fun showOtpVerification(response: AlbeTiaResponse, parameters: StringMap, responseParameter: StringMap, shouldFetchInitialData:Boolean) {
        (parentFragment as? AlbeTiaDialog)?.showOtpStep(response, parameters, responseParameter, shouldFetchInitialData)
    }

    override fun showAccountError() {
        // Runs only while attached; opens the password screen with a fixed title and
        // isFromPortfolio false, and leaves this fragment in place underneath.
        context?.run {
            startActivity(PasswordChangeActivity.newIntent(this, title = "ŞİFRE İŞLEMLERİ", isFromPortfolio = false))
        }
    }

    /**
     * Reports a finished login to the parent dialog as dismissWithResult(true) and then asks it to
     * handle back. If the parent is not a AlbeTiaDialog, both calls do nothing.
     */
    override fun navigateToHome() {
        setParentLoading(true)
        onCloseClick()
    }
}
