/*
 * Runs the splash screen as the view half of a presenter pair: the presenter, built lazily through
 * the splash component, drives the flow by calling back into the overridden view methods. These
 * either show a dialog whose buttons feed back into the presenter (startListening, pause,
 * stopListening) or end the app through hideSplash. Forward navigation goes through the permission
 * manager, which either finishes directly or asks for the notification permission.
 * permissionForTutorial remembers which screen should follow once the permission result arrives.
 * onCreate must run first, since it resets the session and creates the permission manager.
 */
package com.mirovel.android.phillipcapital.modules.splash

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.AppComponentHolder
import logging.Logger
import permission.PermissionManager
import app.ui.BaseActivity
import splash.SplashComponent
import app.splash.SplashPresenter
import app.splash.SplashView
import app.util.bindView
import app.util.isNotNullOrEmpty
import app.util.openLink
import app.util.showDialog
import app.util.startMainActivity
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.onboarding.OnboardingActivity
import kotlin.random.Random

class SplashActivity : BaseActivity(), SplashView {

    private val constraintLayoutContainer: ConstraintLayout by bindView(R.id.activitySplash_frameLayout_container)

    private val imageViewBackground: ImageView by bindView(R.id.activitySplash_imageView_background)

    private val imageViewLogo: ImageView by bindView(R.id.activitySplash_imageView_logo)

    private val textViewLogoText: TextView by bindView(R.id.activitySplash_textView_logoText)

    private val progressBar: ProgressBar by bindView(R.id.activitySplash_progressBar)

    /**
     * Built on first access, which is the resetSession call in onCreate, so the component graph is
     * not created at construction time.
     */
    private val presenter: SplashPresenter by lazy {
        SplashComponent
                .builder()
                .activity(this)
                .appComponent(AppComponentHolder.instance.getComponent())
                .build()
                .get()
    }


    /**
     * Assigned in onCreate; showTutorial and openMainScreen read it, so calling either before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionManager: PermissionManager

    /**
     * Written just before requestPermissions in each onRequest callback and read in
     * onRequestPermissionsResult, because the result callback cannot otherwise tell which flow
     * asked.
     */
    private var permissionForTutorial = false

    private fun randomSplashImage(): Int {
        // The upper bound is exclusive, so values 0 to 3 are drawn; 0 falls to the else branch,
        // giving each of the four images a one in four chance.
        return when (Random.nextInt(0, 4)) {
            1 -> R.drawable.image_splash_2
            2 -> R.drawable.image_splash_3
            3 -> R.drawable.image_splash_4
            else -> R.drawable.image_splash_1
        }
    }

    override fun showToast(message: String) {
        // Any Throwable raised while building or showing the dialog is logged and the dialog is
        // skipped instead of crashing the splash; every dialog method below follows this pattern.
        try {
            showDialog {
                this.message = message
                confirmText = "Tekrar Dene"
                positiveText = "Kapat"
                onPositiveClick = {
                    presenter.startListening()
                }
                onNegativeClick = {
                    hideSplash()
                }
                // The dialog cannot be cancelled, so the user must pick one of its two actions.
                cancelable = false
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun hideSplash() {
        // finishAffinity closes this activity and the ones below it in the task, then the process
        // is killed, so nothing after this call runs.
        finishAffinity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun showDialogWithButtons(
        message: String,
        linkUrl: String?,
        linkButtonLabel: String,
        continueButtonLabel: String,
        pauseOnDismiss: Boolean
    ) {
        try {
            showDialog {
                this.message = message
                positiveText = continueButtonLabel

                // The link button is set up only for a non-null, non-empty URL; otherwise
                // confirmText is cleared. orEmpty is needed because the extension check does not
                // smart-cast linkUrl to non-null.
                if (linkUrl.isNotNullOrEmpty()) {
                    confirmText = linkButtonLabel
                    onPositiveClick = {
                        openLink(linkUrl.orEmpty())
                        hideSplash()
                    }
                } else {
                    confirmText = null
                }

                // Both the negative button and cancellation take the same branch: true pauses the
                // presenter, false stops listening.
                onNegativeClick = {
                    if (pauseOnDismiss) {
                        presenter.pause()
                    } else {
                        presenter.stopListening()
                    }
                }

                onCancel = {
                    if (pauseOnDismiss) {
                        presenter.pause()
                    } else {
                        presenter.stopListening()
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun showAlert(message: String, buttonLabel: String) {
        try {
            showDialog {
                this.message = message
                confirmText = buttonLabel
                // Only cancelling this alert is wired to an action, and that action ends the app.
                onCancel = {
                    hideSplash()
                }
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }


    override fun showTutorial() {
        permissionManager.request(this, object : PermissionManager.Callback {

            override fun onRequest() {
                permissionForTutorial = true
                // Runtime permission requests exist only from API 23; on older versions nothing is
                // requested here, so onRequestPermissionsResult is not reached through this path.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), permissionRequestCode)
                }
            }

            override fun onComplete() {
                // The onboarding screen is started before this activity finishes, so the task
                // never ends up empty.
                startOnboarding()
                finish()
            }
        })

    }

    private fun startOnboarding() {
        val intent = Intent(this@SplashActivity, OnboardingActivity::class.java);
        // An empty Bundle is attached, so the onboarding screen receives no values.
        intent.putExtras(Bundle());
        startActivity(intent)
    }

    override fun showMessage(message: String) {
        try {
            showDialog {
                this.message = message
                confirmText = "Tekrar Dene"
                positiveText = "Kapat"
                onPositiveClick = {
                    presenter.pause()
                }
                onNegativeClick = {
                    hideSplash()
                }
                // Like showToast, this dialog cannot be cancelled, but its onPositiveClick pauses
                // the presenter instead of restarting listening.
                cancelable = false
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun openMainScreen() {
        permissionManager.request(this, object : PermissionManager.Callback {
            override fun onRequest() {
                permissionForTutorial = false
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), permissionRequestCode)
                }
            }

            override fun onComplete() {
                startMainActivity()
                finish()
            }
        })
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to apply, and
        // FLAG_TRANSLUCENT_STATUS is cleared because it would override that color.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }

        // A new random background is picked on each creation, including recreation after a
        // configuration change.
        imageViewBackground.setImageResource(randomSplashImage())

        presenter.resetSession()
        permissionManager = PermissionManager(this)
    }

    /**
     * Declared after onCreate, but property initializers run at construction, so the value is set
     * before any callback reads it.
     */
    private val permissionRequestCode = 101


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Proceeds whatever grantResults holds, so a denied notification
        // permission does not block startup. A request from showTutorial continues to onboarding.
        when (requestCode) {
            permissionRequestCode -> {
                if (permissionForTutorial) startOnboarding() else startMainActivity()
                finish()
            }
        }
    }

    override fun showAlertWithCancel(message: String, buttonLabel: String) {
        try {
            showDialog {
                this.message = message
                confirmText = buttonLabel
                // Unlike showAlert, cancelling here stops the presenter from listening rather than
                // ending the app.
                onCancel = {
                    presenter.stopListening()
                }
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }

    override fun showForceUpdateDialog(
        message: String?,
        linkUrl: String?,
        linkButtonLabel: String,
        killButtonLabel: String
    ) {
        try {
            showDialog {
                this.message = message
                positiveText = killButtonLabel
                // Every route out of this dialog ends the app: the link action opens the URL
                // first, and the negative action and onDismiss call hideSplash directly.
                if (linkUrl.isNotNullOrEmpty()) {
                    confirmText = linkButtonLabel
                    onPositiveClick = {
                        openLink(linkUrl.orEmpty())
                        hideSplash()
                    }
                } else {
                    confirmText = null
                }

                onNegativeClick = {
                    hideSplash()
                }

                onDismiss = {
                    hideSplash()
                }
            }
        } catch (e: Throwable) {
            Logger.log(e)
        }
    }
}
