/*
 * Runs the splash screen: the presenter registers itself with AppInitializeHelper, forwards its
 * lifecycle calls to the returned helper and reacts to the callbacks that come back, showing
 * dialogs, toasts or messages on the SplashView. Server dialogs with a null message, onStop and
 * onToken all end in showTutorialOnce. That method seeds a default trader when needed and then
 * opens either the one-time tutorial or the main screen.
 */
package app.splash

import app.network.Response
import app.base.ErrorMessages
import app.base.StringResolver
import com.mirovel.android.core.configuration.model.MarketNotice
import app.config.TradeDefinitionCache
import app.config.TradeSessionStore
import app.network.RequestError
import app.init.AppInitializeHelper
import app.init.BaseSessionCallback
import app.storage.PreferenceStore

class SplashPresenter(
    private val splashViewable: SplashView,
    private val tradeProperty: TradeDefinitionCache,
    private val storageManager: PreferenceStore,
    private val tradeUserProperty: TradeSessionStore,
    private val stringProvider: StringResolver
) : BaseSessionCallback() {

    companion object {
        private const val SP_INITIAL_TUTORIAL_IS_SHOWED = "SP_INITIAL_TUTORIAL_IS_SHOWED"
        private const val SHOWED = "1"
    }

    /**
     * Built with this presenter as its callback, so the helper's events reach the overrides below;
     * each of the four public methods that follow delegates to it.
     */
    private val disposables = AppInitializeHelper.create(this)

    fun startListening() {
        disposables.connect()
    }

    fun stopListening() {
        disposables.startLoad()
    }

    fun pause() {
        disposables.onError()
    }

    fun resetSession() {
        // stopRequest is skipped while the helper is not yet initialized; connect follows in
        // either case.
        if (disposables.isInitialized) disposables.stopRequest()
        disposables.connect()
    }

    override fun onStart() {
        splashViewable.hideSplash()
    }

    override fun onStop() {
        showTutorialOnce()
    }

    override fun onUserInfo(
        message: String?,
        title: String?,
        secondButtonText: String?,
        firstButtonText: String?,
        showButtons: Boolean
    ) {
        // The run block yields Unit, so the elvis branch fires only for a null message; a missing
        // button text falls back to a fixed label.
        message?.run {
            if (showButtons) {
                splashViewable.showDialogWithButtons(
                    message = message,
                    firstButtonText = firstButtonText
                        ?: "Tamam",
                    secondButtonText = secondButtonText
                        ?: "Devam",
                    title = title,
                    cancelable = true
                )
            } else {
                splashViewable.showForceUpdateDialog(
                    message = message,
                    title = title,
                    firstButtonText = firstButtonText
                        ?: "Tamam",
                    secondButtonText = secondButtonText
                        ?: "Kapat"
                )
            }
        } ?: showTutorialOnce()
    }

    override fun onSettings(message: String?, buttonText: String?, withCancel: Boolean) {
        // Same null-message fallthrough as onUserInfo; withCancel picks the alert that also offers
        // a cancel action.
        message?.run {
            if (withCancel) {
                splashViewable.showAlertWithCancel(
                    message = message,
                    buttonText = buttonText ?: "Tamam"
                )
            } else {
                splashViewable.showAlert(
                    message = message,
                    buttonText = buttonText
                        ?: "Tamam"
                )
            }
        } ?: showTutorialOnce()
    }

    override fun onToken(token: String?) {
        showTutorialOnce()
    }

    override fun onUpdate(response: Response?) {
        splashViewable.showToast(response?.error.toText())
    }

    override fun onError(response: Response?) {
        splashViewable.showMessage(response?.error.toText())
    }

    /**
     * shouldContinue picks the cancelable two-button dialog, otherwise the force-update dialog; in
     * both cases the notice's link is passed as the title.
     */
    override fun onConfigLoaded(forceUpdateInfo: MarketNotice) {
        if (forceUpdateInfo.shouldContinue) {
            with(forceUpdateInfo) {
                splashViewable.showDialogWithButtons(
                    message = message,
                    title = link,
                    firstButtonText = linkButtonText
                        ?: "Tamam",
                    secondButtonText = messageButtonText
                        ?: "Devam",
                    cancelable = true
                )
            }
        } else {
            with(forceUpdateInfo) {
                splashViewable.showForceUpdateDialog(
                    message = message,
                    title = link,
                    firstButtonText = linkButtonText
                        ?: "Tamam",
                    secondButtonText = messageButtonText
                        ?: "Kapat"
                )
            }
        }
    }

    private fun showTutorialOnce() {
        // A default trader is set only when none is selected and a default exists; an existing
        // choice is kept.
        if (tradeUserProperty.selectedTrader == null && tradeProperty.getDefaultTraderDefinition() != null) {
            tradeUserProperty.setLastSelectedTrader(
                tradeProperty.getDefaultTraderDefinition()
            )
        }

        val isShowedTutorial =
            storageManager.get(String::class.java, SP_INITIAL_TUTORIAL_IS_SHOWED)
        // Only the exact value SHOWED counts as shown; a missing flag leads to the tutorial.
        if (isShowedTutorial == SHOWED) {
            // Already showed
            splashViewable.openMainScreen()
        } else {
            splashViewable.showTutorial()
            // The flag is written right after the tutorial is requested, so later passes find
            // SHOWED and open the main screen.
            storageManager.put(String::class.java, SP_INITIAL_TUTORIAL_IS_SHOWED, SHOWED)
        }
    }

    /**
     * A null response or null error is still handed to ErrorMessages.getErrorMessage, which picks
     * the text for that case.
     */
    private fun RequestError?.toText(): String = ErrorMessages.getErrorMessage(this)
}
