/*
 * Runs the one-time-code login step shown inside an AlbeTiaDialog parent: it reads a login
 * response, two string maps and a remember-me flag from its arguments and builds an
 * AlbeTiaPresenter from them through AlbeTiaComponent. Button taps go to the presenter. The
 * AlbeTiaView callbacks update the message text, show warning dialogs, or drive the parent through
 * showSmsStep, dismissWithResult and handleBackPress. The argument readers are lazy and resolve
 * when the presenter is first built, which happens in onViewCreated.
 */
package app.albetia.presenter

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.base.AppComponentHolder
import app.util.DialogType
import app.util.bindView
import app.util.showDialog
import app.ui.BaseFragment
import app.util.cast
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import app.login.AlbeTiaDialog

class OtpLoginFragment : BaseFragment(), AlbeTiaView {

    override fun getLayoutResId() = R.layout.fragment_login_otp
    private val stateLayout: StateLayout by bindView(R.id.dialogLoginOtp_stateLayout)
    private val phillipToolbar: PhillipToolbar by bindView(R.id.dialogLoginOtp_phillipToolbar)
    private val textViewMessage: TextView by bindView(R.id.dialogLoginOtp_textView_message)
    private val editText: EditText by bindView(R.id.dialogLoginOtp_editText)
    private val confirmContainer: FrameLayout by bindView(R.id.dialogLoginOtp_frameLayout_confirm)
    private val continueWithSmsContainer: FrameLayout by bindView(R.id.dialogLoginOtp_frameLayout_continueWithSms)

    /**
     * Resolved on first use; from API 33 the typed getParcelable overload is used, while older
     * versions fall back to the untyped one.
     */
    private val loginResponse: AlbeTiaResponse by lazy {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(EXTRAS_OTP_RESPONSE, Parcelable::class.java)
        } else {
            arguments?.getParcelable(EXTRAS_OTP_RESPONSE)
        }
        cast<AlbeTiaResponse>(parcelable)
    }

    /**
     * Same versioned read as loginResponse, under its own key.
     */
    private val otpParameters: StringMap by lazy {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(EXTRAS_OTP_PARAMETERS, Parcelable::class.java)
        } else {
            arguments?.getParcelable(EXTRAS_OTP_PARAMETERS)
        }
        cast<StringMap>(parcelable)
    }

    /**
     * Read the same way as otpParameters, from the response-parameter key.
     */
    private val responseParameters: StringMap by lazy {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(EXTRAS_OTP_RESPONSE_PARAMETER, Parcelable::class.java)
        } else {
            arguments?.getParcelable(EXTRAS_OTP_RESPONSE_PARAMETER)
        }
        cast<StringMap>(parcelable)
    }

    /**
     * Building the presenter reads loginResponse, responseParameters and otpParameters in turn.
     * Remember-me defaults to false when the argument is missing or not a Boolean.
     */
    private val presenter: AlbeTiaPresenter by lazy {
        AlbeTiaComponent.builder()
            .setViewable(this)
            .setAuthResponse(loginResponse)
            .applyTo(AppComponentHolder.instance.component)
            .setResponseParameter(responseParameters)
            .setParameters(otpParameters)
            .setRememberMe((arguments?.get(EXTRAS_OTP_REMEMBER_ME) as? Boolean) ?: false)
            .build()
            .get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first access creates the presenter, so the arguments must be set before the view is
        // created.
        presenter.attach(requireActivity())
        confirmContainer.setOnClickListener(::onConfirmClicked)
        continueWithSmsContainer.setOnClickListener(::onContinueWithSmsClicked)
        phillipToolbar.setLeftIconToBack { returnToParentFragment() }
    }

    private fun onConfirmClicked(view: View) {
        // The entered code is passed exactly as typed, with no trimming or length check.
        presenter.loginWithSmsCode(editText.text.toString())
    }

    private fun onContinueWithSmsClicked(view: View) {
        // Starts the login through presenter.login() and passes no entered code.
        presenter.login()
    }

    /**
     * A null response is ignored and the view stays as it is. The cast to AlbeTiaDialog is
     * unchecked here and throws if the parent is another type, unlike the safe casts below.
     */
    override fun onLoginSuccess(response: AlbeTiaResponse?, responseParameters: StringMap) {
        if (response != null) {
            (parentFragment as AlbeTiaDialog)
                .showSmsStep(response, otpParameters, responseParameters, (arguments?.get(EXTRAS_OTP_REMEMBER_ME) as? Boolean) ?: false)
        }
    }

    /**
     * No spinner is shown; the parent is dismissed first and then asked to handle back. Both calls
     * do nothing if the parent is not an AlbeTiaDialog.
     */
    override fun showProgress() {
        closeParentDialog()
        returnToParentFragment()
    }

    override fun hideProgress() {}

    override fun showMessage(message: String) {
        textViewMessage.setText(message)
    }

    override fun showErrorMessage(message: String) {
        // Re-enables confirm so the user can retry. Nothing in this class disables it.
        confirmContainer.setEnabled(true)
        context?.showDialog {
            it.message = message
            it.callback = DialogType.WARNING
            it.confirmText = "Tamam"
        }
    }

    override fun showWarningMessage(message: String) {
        // Input is locked, and cancelling the warning sends the user back through the parent.
        editText.setEnabled(false)
        context?.showDialog {
            it.message = message
            it.callback = DialogType.WARNING
            it.confirmText = "Tamam"
            it.onCancel = { returnToParentFragment() }
        }
    }

    override fun showSmsPrompt(message: String?) {
        // A null message is passed to setText unchanged. The state layout then switches to its
        // content view.
        textViewMessage.setText(message)
        stateLayout.showContent()
    }

    override fun onLoginFinished() {}

    /**
     * This does nothing when the parent is absent or is not a AlbeTiaDialog.
     */
    fun closeParentDialog() {
        (parentFragment as? AlbeTiaDialog)?.dismissWithResult()
    }

    fun returnToParentFragment() {
        (parentFragment as? AlbeTiaDialog)?.handleBackPress()
    }

    /**
     * These argument keys are shared by the three readers and by the remember-me lookups in
     * presenter and onLoginSuccess.
     */
    companion object {
        private const val EXTRAS_OTP_RESPONSE = "EXTRAS_OTP_RESPONSE"
        private const val EXTRAS_OTP_PARAMETERS = "EXTRAS_OTP_PARAMETERS"
        private const val EXTRAS_OTP_RESPONSE_PARAMETER = "EXTRAS_OTP_RESPONSE_PARAMETER"
        private const val EXTRAS_OTP_REMEMBER_ME = "EXTRAS_OTP_REMEMBER_ME"
    }
}
