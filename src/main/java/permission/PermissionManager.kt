package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Decides how to go on with the notification permission; the caller makes the system request.
 */
class PermissionManager(context: Context) {

    private val preferences = context.getSharedPreferences("permission_manager", Context.MODE_PRIVATE)

    interface Callback {
        fun onRequest() {}
        fun onComplete() {}
        fun onGranted() {}
        fun onDenied() {}
        fun onRationale() {}
        fun onPermanentlyDenied() {}
    }

    /**
     * Below API 33 notifications need no runtime permission, so they count as granted.
     */
    private fun isGranted(activity: Activity) = Build.VERSION.SDK_INT < 33 ||
        ContextCompat.checkSelfPermission(activity, NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** onRequest while the permission is still to be asked for, else onComplete. */
    fun request(activity: Activity, callback: Callback) =
        if (isGranted(activity)) callback.onComplete() else callback.onRequest()

    /**
     * onRationale when the system asks for an explanation first, onPermanentlyDenied when an
     * earlier request was refused for good, otherwise onGranted to go on with the request.
     */
    fun check(activity: Activity, callback: Callback) = when {
        isGranted(activity) -> callback.onGranted()
        // The system asks for a rationale after a first refusal. When it no longer does and the
        // asked flag is set, the refusal is taken as final.
        ActivityCompat.shouldShowRequestPermissionRationale(activity, NOTIFICATIONS) -> callback.onRationale()
        preferences.getBoolean(ASKED, false) -> callback.onPermanentlyDenied()
        else -> {
            // The flag is set before the first request, so a later check with no rationale reads
            // as permanently denied.
            preferences.edit().putBoolean(ASKED, true).apply()
            callback.onGranted()
        }
    }

    /**
     * Opens this app's system settings page, where the user can still grant the permission after a
     * final refusal.
     */
    fun openSettings(activity: Activity) = activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    )

    private companion object {
        // POST_NOTIFICATIONS is only checked from API 33, as isGranted returns early below it.
        const val NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS
        const val ASKED = "notifications_asked"
    }
}
