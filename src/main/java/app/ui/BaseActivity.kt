/*
 * Base activity that treats the app as backgrounded when no instance of any subclass is resumed,
 * enforces session expiry, and turns activity results into RxJava Singles. onResume adds this
 * instance's tag to a set shared by all instances, and onPause removes it. Half a second after a
 * pause, an empty set marks the app as backgrounded. The next onResume clears that flag and runs
 * onApplicationForeground. onStart and onStop bind and unbind the check-status connector and
 * register and unregister the trade logout receiver in matching pairs. startActivityAsync parks an
 * emitter under a request code that onActivityResult later looks up.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mirovel.android.core.modulesportal.checkstatus.service.CheckStatusConnector
import com.mirovel.android.phillipcapital.R
import core.MirovelCore
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger
import app.login.AlbeTiaDialog
import session.Session
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import app.util.MessageType
import app.util.applySchedulers
import app.util.openLoginScreen
import app.util.showDialog
import app.util.trackVisibility

@Suppress("unused")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Simple class name plus hashCode, so two live instances of one class get separate entries in
     * resumedActivities, for example "MainActivity" followed by its hash.
     */
    @Suppress("PrivatePropertyName")
    private val instanceTag: String
        get() = "${this::class.java.simpleName}${hashCode()}"

    /**
     * Request code mapped to the emitter of a pending startActivityAsync call. It is filled when
     * the Single is subscribed and read in onActivityResult.
     */
    private val activityResultCallbacks = mutableMapOf<Int, SingleEmitter<Intent>>()

    /**
     * Created lazily on the first onStart. Every bind in onStart is paired with an unbind in
     * onStop.
     */
    private val checkStatusService
            by lazy { CheckStatusConnector.create(this) }

    /** LogoutReceiver's broadcast when it ends the trade session: the started screen shows the session dialog. */
    private val tradeLogoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = showSessionExpiredDialog()
    }

    /**
     * Shared by onStart, onApplicationForeground and dispatchTouchEvent, and created on the first
     * of those calls.
     */
    private val sessionHelper
            by lazy { Session.create() }

    /**
     * State held once per process and shared by every BaseActivity subclass. It is only touched
     * from lifecycle callbacks and the Handler posted from onPause.
     */
    companion object {

        /**
         * Resumed state bilgilerini tutan HashSet
         */
        private val resumedActivities: HashSet<String> = HashSet()

        /**
         * Uygulamanın arka plana geçip geçmediğini tutar
         */
        private val inBackground = AtomicBoolean(false)
    }

    protected fun onApplicationBackground() {

    }

    /**
     * Runs only once per return from background, because onResume clears the flag first. The
     * interaction is recorded after the canTrade() check, so that check sees the state from before
     * the app returned.
     */
    protected fun onApplicationForeground() {
        if (sessionHelper.canTrade()) {
            showSessionExpiredDialog()
        }
        sessionHelper.recordInteraction()
    }

    /**
     * Runs 500 ms after a pause. When screen A pauses and screen B resumes within that window, the
     * set holds B's tag and nothing happens, so moving between screens is not counted as
     * backgrounding.
     */
    private fun onBackgroundDelayed() {
        if (resumedActivities.isEmpty()) {
            onApplicationBackground()
            inBackground.set(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onPause() {
        super.onPause()

        // Removed before the delayed check is posted, so that check no longer sees this screen as
        // resumed.
        resumedActivities.remove(instanceTag)

        // Handler() binds to the looper of the calling thread, here the main thread that runs
        // onPause.
        Handler().postDelayed({
            onBackgroundDelayed()
        }, 500)
    }

    override fun onResume() {
        super.onResume()

        // Added before the flag is read, so a later delayed check from another screen's pause
        // finds the set non-empty.
        resumedActivities.add(instanceTag)

        if (inBackground.get()) {
            inBackground.set(false)

            onApplicationForeground()
        }
    }


    override fun onStart() {
        super.onStart()
        checkStatusService.bind()
        LocalBroadcastManager.getInstance(this).registerReceiver(tradeLogoutReceiver, IntentFilter("INTENT_FILTER_TRADE_LOGOUT"))

        // Checked on every start, including moves between screens and not only returns from
        // background.
        if (sessionHelper.isLoginExpired()) {
            showSessionExpiredDialog()
        }
        // Recorded only after the expiry check, so the check judges the state from before this
        // start.
        sessionHelper.recordInteraction()
        trackVisibility(this)
    }

    override fun onStop() {
        super.onStop()
        checkStatusService.unbind()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tradeLogoutReceiver)
        trackVisibility(this)
    }



    open fun showMessage(message: String?, type: MessageType) {
        try {
            showDialog {
                it.message = message
                it.callback = type
            }
        } catch (exception: Throwable) {
            // Any Throwable raised while building or showing the dialog is logged and not
            // rethrown, so callers cannot tell whether the message appeared.
            Logger.logException(exception)
        }
    }


    /**
     * A throwable with a null message passes null through as the dialog text.
     */
    open fun showError(throwable: Throwable) =
        showMessage(throwable.message, MessageType.ERROR)

    //Session control start
    protected open fun showSessionExpiredDialog() {
        // The logout runs before the dialog is built, so the session has ended even if showDialog
        // throws. The login screen opens only through the dialog's onCancel callback.
        MirovelCore.getServiceI().logout()
        try {
            showDialog {
                it.message = getString(R.string.Oturumunuz_guvenlik_nedeni_ile____)
                it.callback = MessageType.WARNING
                it.confirmText = "Tamam"
                it.onCancel = {
                    navigateToLogin()
                }
            }
        } catch (exception: Throwable) {
            Logger.logException(exception)
        }
    }

    protected open fun navigateToLogin() =
        this.openLoginScreen()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While expired, every touch event is consumed and never reaches the views, and each event
        // calls showSessionExpiredDialog again. Otherwise the interaction is recorded before
        // normal dispatch.
        if (sessionHelper.isLoginExpired()) {
            showSessionExpiredDialog()
            return true
        }
        sessionHelper.recordInteraction()
        return super.dispatchTouchEvent(ev)
    }

    //Session control end


    /**
     * Verilen lambda fonksiyonu kullanıcı giriş yaptıysa hemen çalıştırır aksi halde giriş ekranını gösterir
     * ve kullanıcı giriş yaptıktan sonra verilen lambda fonksiyonunu çalıştırır
     */
    fun requireLogin(func: () -> Unit) {
        if (MirovelCore.getServiceI().isLoggedIn()) {
            func()
        } else {
            // The dialog reports a Boolean. func runs only for true, so a dismissed or failed
            // login drops it.
            val dialog = AlbeTiaDialog {
                if (it) {
                    func()
                }
            }
            dialog.show(supportFragmentManager, "LoginDialogFragment")
        }
    }


    /**
     * The Single is cold, so nothing launches until it is subscribed. The code is chosen once per
     * call, and each subscription launches the intent again under that same code.
     */
    fun startActivityAsync(intent: Intent): Single<Intent> {
        val random = Random()

        // nextInt(9999) yields 0 to 9998. The loop below retries only while the code matches one
        // already in the map.
        var code = random.nextInt(9999)

        while (activityResultCallbacks.containsKey(code)) {
            code = random.nextInt(9999)
        }

        // Stores the emitter under the chosen code. doOnSubscribe launches the intent from the
        // same subscription.
        return Single.create<Intent> {

            storeResultCallback(code, it)

        }.doOnSubscribe { disposable ->

            launchIntentForResult(intent, code, disposable)

        }.applySchedulers()
    }

    private fun storeResultCallback(code: Int, callback: SingleEmitter<Intent>) {
        activityResultCallbacks[code] = callback
    }

    private fun launchIntentForResult(intent: Intent, code: Int, disposable: Disposable) {
        startActivityForResult(intent, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looks up the emitter by request code and succeeds only when data is non-null. resultCode
        // is not consulted, so a canceled result that still carries an intent also succeeds.
        activityResultCallbacks[requestCode]?.run {
            data?.let { data ->
                onSuccess(data)
            }
        }
    }
}
