/*
 * Runs a single SMS-code login step hosted inside an AlbeTiaDialog parent. It unwraps three
 * parceled arguments lazily, builds a presenter from them, and sends the confirm and resend clicks
 * to that presenter. The presenter calls back into the view methods here to set the message, the
 * countdown, the input state and the resend state. onPause and onResume pause and resume the
 * presenter's timer. Closing and back navigation are handed to the parent dialog.
 */
package app.sms.login

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.base.AppComponentHolder
import app.login.AlbeTiaDialog
import app.ui.BaseFragment
import app.util.DialogType
import app.util.bind
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import app.util.showDialog
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import cv.StateLayout
import androidx.core.content.ContextCompat
import org.parceler.Parcels

class SmsLoginFragment : BaseFragment(), AlbeTiaView {

    override fun getLayoutResId(): Int = R.layout.fragment_login_sms

    private val stateLayout by bind<StateLayout>(R.id.dialogLoginSms_stateLayout)
    private val phillipToolbar by bind<PhillipToolbar>(R.id.dialogLoginSms_phillipToolbar)
    private val textViewMessage by bind<TextView>(R.id.dialogLoginSms_textView_message)
    private val textViewTimeInfo by bind<TextView>(R.id.dialogLoginSms_textView_timeInfo)
    private val editText by bind<EditText>(R.id.dialogLoginSms_editText)
    private val frameLayoutConfirmContainer by bind<FrameLayout>(R.id.dialogLoginSms_frameLayout_confirm)
    private val frameLayoutSendSmsContainer by bind<FrameLayout>(R.id.dialogLoginSms_frameLayout_sendNewSms)
    private val textviewSendNewSms by bind<TextView>(R.id.dialogLoginSms_textView_sendNewSms)

    /**
     * Unwrapped on first access. The cast to a non-null type means a missing or differently typed
     * "EXTRAS_SMS_RESPONSE" argument throws here, not later.
     */
    private val albeTiaResponse by lazy {
        // The class-typed getParcelable overload exists only from API 33. Older devices fall back
        // to the untyped call. The same split repeats for both StringMap arguments below.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("EXTRAS_SMS_RESPONSE", Parcelable::class.java)
        } else {
            arguments?.getParcelable("EXTRAS_SMS_RESPONSE")
        }
        Parcels.unwrap(parcelable) as AlbeTiaResponse
    }

    private val smsParameters by lazy {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("EXTRAS_SMS_PARAMETERS", Parcelable::class.java)
        } else {
            arguments?.getParcelable("EXTRAS_SMS_PARAMETERS")
        }
        Parcels.unwrap(parcelable) as StringMap
    }

    private val smsResponseParameter by lazy {
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("EXTRAS_SMS_RESPONSE_PARAMETER", Parcelable::class.java)
        } else {
            arguments?.getParcelable("EXTRAS_SMS_RESPONSE_PARAMETER")
        }
        Parcels.unwrap(parcelable) as StringMap
    }

    /**
     * Built lazily from the unwrapped arguments, so the first access (initAuthHelper in
     * onViewCreated) is where any missing argument fails.
     */
    private val presenter by lazy {
        AlbeTiaFlowFactory.builder()
            .withView(this)
            .withAuthResponse(albeTiaResponse)
            .applyTo(AppComponentHolder.instance.component)
            .withParameters(smsParameters)
            .withResponseParameters(smsResponseParameter)
            .withSmsEnabled(arguments?.getBoolean("EXTRAS_SMS_REMEMBER_ME") ?: false)
            .build()
            .get()
    }

    override fun showSmsHint(hint: String?) {
        textViewMessage.text = hint
        show(textViewTimeInfo)
        stateLayout.showContent()
    }

    /**
     * Does nothing when the parent fragment is not an AlbeTiaDialog.
     */
    fun dismissParentDialog() {
        (parentFragment as? AlbeTiaDialog)?.dismissWithResult()
    }

    /**
     * Re-enables input and confirm after a timeout or server error disabled them, while keeping
     * resend disabled.
     */
    override fun showSmsInstruction(message: String?) {
        editText.isEnabled = true
        textViewMessage.text = message
        setConfirmEnabled(false)
        frameLayoutConfirmContainer.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        presenter.pauseTimer()
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeTimer()
    }

    override fun showError(message: String) {
        setConfirmEnabled(true)
        textViewMessage.text = message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the click listeners are set, so the presenter is built and initialised
        // before any click can reach it.
        presenter.initAuthHelper(requireActivity())
        // The code is read when the click happens, not when the listener is attached.
        frameLayoutConfirmContainer.setOnClickListener { presenter.submitSmsPassword(editText.text.toString()) }
        frameLayoutSendSmsContainer.setOnClickListener { presenter.requestSms() }
        setConfirmEnabled(false)
        phillipToolbar.setLeftIconToBack { goBackToParent() }
    }

    override fun showProgress() {
        setConfirmEnabled(false)
    }

    /**
     * Ending progress closes the flow. The parent is first dismissed with a result, then asked to
     * handle a back press.
     */
    override fun hideProgress() {
        dismissParentDialog()
        goBackToParent()
    }

    /**
     * The countdown text may carry HTML markup, which the single-argument fromHtml renders.
     */
    override fun showCountdown(second: String?) {
        show(textViewTimeInfo)
        textViewTimeInfo.text = Html.fromHtml(second)
    }

    /**
     * Clears and locks the code field and hides the timer, leaving only resend usable. Cancelling
     * the warning dialog leaves the step through the parent.
     */
    override fun showServerError(message: String) {
        frameLayoutConfirmContainer.isEnabled = false
        setConfirmEnabled(true)
        editText.setText("")
        editText.isEnabled = false
        hide(textViewTimeInfo)
        context?.showDialog {
            it.message = message
            it.callback = DialogType.WARNING
            it.confirmText = "Tamam"
            it.onCancel = { goBackToParent() }
        }
    }

    /**
     * Unlike showServerError, this leaves the input as it is and re-enables confirm, so the user
     * can retry.
     */
    override fun showToast(message: String) {
        frameLayoutConfirmContainer.isEnabled = true
        context?.showDialog {
            it.message = message
            it.callback = DialogType.WARNING
            it.confirmText = "Tamam"
        }
    }

    /**
     * The expired countdown disables confirm and input and enables resend, so a new SMS is the
     * only way forward.
     */
    override fun showTimeoutMessage(textCountDownExpired: String?) {
        textViewTimeInfo.visibility = View.GONE
        textViewMessage.text = textCountDownExpired
        frameLayoutConfirmContainer.isEnabled = false
        setConfirmEnabled(true)
        editText.setText("")
        editText.isEnabled = false
    }

    fun goBackToParent() {
        (parentFragment as? AlbeTiaDialog)?.handleBackPress()
    }

    override fun onLoginComplete() {
        frameLayoutConfirmContainer.isEnabled = false
    }

    /**
     * Despite its name, this toggles the resend container and its label colour. For example, true
     * gives light_navy_blue and a clickable resend, while false gives light_navy_blue_50 and a
     * disabled one.
     */
    private fun setConfirmEnabled(enabled: Boolean) {
        frameLayoutSendSmsContainer.isEnabled = enabled

        textviewSendNewSms.setTextColor(
            ContextCompat.getColor(
                textviewSendNewSms.context,
                if (enabled) R.color.light_navy_blue else R.color.light_navy_blue_50
            )
        )
    }

    companion object
}
