/*
 * Hosts the login flow as a non-cancelable full-screen dialog whose content is a stack of child
 * fragments. The login form is added first, and showOtpStep or showSmsStep push further steps on
 * top. Each step receives its maps and flag as wrapped Bundle arguments. System back pops that
 * child stack until only the form remains, then closes the dialog. dismissWithResult closes it and
 * reports the outcome to onComplete.
 */
package app.login

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sms.login.SmsLoginFragment
import app.albetia.presenter.OtpLoginFragment
import app.ui.FullScreenDialogFragment
import com.mirovel.android.core.configuration.model.StringMap
import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse
import com.mirovel.android.phillipcapital.R
import org.parceler.Parcels

class AlbeTiaDialog(
    private val onComplete: (Boolean) -> Unit = {}
) : FullScreenDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops the framework from dismissing the dialog on its own; back presses are routed
        // through handleBackPress instead.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_trade_login_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores its own fragments, so adding the form
        // again would stack a duplicate.
        if (savedInstanceState == null) showLoginForm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding onBackPressed replaces the default cancel behaviour with the child-stack
        // logic.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                handleBackPress()
            }
        }
    }

    private fun showLoginForm() {
        childFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                add(
                    R.id.dialogFragmentAlbeTiaMain_frameLayout,
                    LoginFragment(),
                    "LoginFragment"
                )
                // Putting the first step on the back stack makes the count 1 once the form is
                // shown, which handleBackPress relies on.
                addToBackStack("AlbeTiaFragment")
            }.commit()
    }

    fun handleBackPress() {
        val backStackCount = childFragmentManager.backStackEntryCount
        // For example, with only the form the count is 1 and the dialog closes; with form plus OTP
        // step the count is 2, so the OTP step is popped and the form shows again.
        if (backStackCount < 2) {
            dismiss()
        } else {
            childFragmentManager.popBackStack()
        }
    }

    fun dismissWithResult(isSuccessful: Boolean = true) {
        // The dialog is dismissed before onComplete runs; isSuccessful defaults to true.
        dismiss()
        onComplete(isSuccessful)
    }

    fun showOtpStep(
        authResponse: AlbeTiaResponse,
        parameters: StringMap,
        responseParameter: StringMap,
        isRemember: Boolean
    ) {
        childFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                add(
                    R.id.dialogFragmentAlbeTiaMain_frameLayout,
                    OtpLoginFragment().apply {
                        // The keys used here must match those the OTP fragment reads, and each map
                        // and response is wrapped with Parcels so it can be stored as a
                        // Parcelable.
                        arguments = Bundle().apply {
                            putParcelable("EXTRAS_OTP_PARAMETERS", Parcels.wrap(parameters))
                            putParcelable("EXTRAS_OTP_RESPONSE", Parcels.wrap(authResponse))
                            putParcelable(
                                "EXTRAS_OTP_RESPONSE_PARAMETER",
                                Parcels.wrap(responseParameter)
                            )
                            putBoolean("EXTRAS_OTP_REMEMBER_ME", isRemember)
                        }
                    },
                    "OtpFragment"

                )
                addToBackStack(OtpLoginFragment.javaClass.simpleName)
            }
            .commit()
    }

    // Same layout as showOtpStep, but with SMS_ argument keys and no fragment tag, so this step
    // cannot be found by tag.
    fun showSmsStep(
        authResponse: AlbeTiaResponse,
        parameters: StringMap,
        responseParameter: StringMap,
        isRemember: Boolean
    ) {
        childFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                add(
                    R.id.dialogFragmentAlbeTiaMain_frameLayout,
                    SmsLoginFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(
                                "EXTRAS_SMS_PARAMETERS",
                                Parcels.wrap(parameters)
                            )
                            putParcelable(
                                "EXTRAS_SMS_RESPONSE",
                                Parcels.wrap(authResponse)
                            )
                            putParcelable(
                                "EXTRAS_SMS_RESPONSE_PARAMETER",
                                Parcels.wrap(responseParameter)
                            )
                            putBoolean(
                                "EXTRAS_SMS_REMEMBER_ME",
                                isRemember
                            )
                        }

                    }
                )
                addToBackStack(SmsLoginFragment.javaClass.simpleName)
            }.commit()
    }

}
