/*
 * Push notification callbacks for the app. It forwards new tokens, builds tap intents that open
 * RalriRaActivity for a symbol code, and posts a notification itself when a custom intent carries
 * a message. Icons, the fallback title and the colour come from NotificationBridge.getPreferences,
 * and ensureChannel supplies the channel id.
 */
package app.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.init.NotificationHelper
import app.notification.NotificationBridge
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import core.CoreModule
import app.util.StringUtils

class NotificationHandler : app.notification.NotificationHandler() {

    private val logTag = "MirovelNotificationReceiver"

    private fun buildPendingIntent(
        context: Context?,
        notificationId: Int,
        intent: Intent?
    ): PendingIntent {
        // From Android 12 (API 31) a mutability flag is required, so FLAG_MUTABLE is used there;
        // older versions use FLAG_ONE_SHOT, so the intent can fire only once.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }
    }

    /**
     * A null or blank token is ignored; otherwise the token is stored through the core module's
     * serviceK.
     */
    override fun onTokenReady(token: String?) {
        if (StringUtils.hasText(token)) {
            CoreModule.getModule().serviceK.setFcmToken(token)
        }
    }

    override fun createPendingIntent(
        context: Context?,
        code: String?,
        message: String
    ): PendingIntent {

        // If the context is null, the intent is null too, and that null is still passed to
        // buildPendingIntent.
        val intent = context?.let {
            RalriRaActivity.factory.createIntent(
                context = it,
                symbolCode = code.orEmpty(),
                isNotification = true
            )
        }

        // The hash of the message text is the request code, so different texts get separate
        // PendingIntents, while two notifications with the same text share one code.
        return buildPendingIntent(context, message.hashCode(), intent)
    }

    override fun onCustomIntent(
        context: Context?,
        intent: Intent?
    ) {
        // The base class handling runs before the local notification is built.
        super.onCustomIntent(context, intent)

        if (intent != null) {
            val message = intent.getStringExtra("EXTRAS_MESSAGE")
            // A null or empty message becomes null, so the let block is skipped and nothing is
            // posted.
            if (message?.isEmpty() == false) {
                message
            } else {
                null
            }?.let {
                val notificationManager = context?.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as? NotificationManager
                // Nothing is shown unless both the context and the NotificationManager are
                // available.
                if (context != null) notificationManager?.let { manager ->
                    val builder = NotificationCompat.Builder(
                        context,
                        ensureChannel(context)
                    )

                    // Icons are set only when the configured resource id is positive, so 0 leaves
                    // that icon unset.
                    if (NotificationBridge.getPreferences().smallIcon > 0)
                        builder.setSmallIcon(NotificationBridge.getPreferences().smallIcon)

                    if (NotificationBridge.getPreferences().largeIcon > 0) {
                        val largeIcon = BitmapFactory.decodeResource(
                            context.resources,
                            NotificationBridge.getPreferences().largeIcon
                        )

                        builder.setLargeIcon(
                            largeIcon
                        )
                    }

                    // The title extra is used first; without it, the configured default title is
                    // shown.
                    builder.setContentTitle(
                        intent.getStringExtra("EXTRAS_TITLE")
                            ?: NotificationBridge.getPreferences().title
                    )
                    builder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            it
                        )
                    )
                    builder.setContentText(it)
                    builder.setSound(
                        RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION
                        )
                    )
                    builder.setAutoCancel(true)
                    builder.setColor(
                        context.resources.getColor(
                            NotificationBridge.getPreferences().color
                        )
                    )
                    builder.setLights(Color.YELLOW, 500, 500)
                    builder.setVibrate(longArrayOf(1000L, 500L))

                    // The hash of the message text is the notification id, so the same text again
                    // replaces the earlier notification instead of adding a second one.
                    manager.notify(it.hashCode(), builder.build())
                }
            }
        }
    }

    /**
     * Only the new token is passed on; the old token is not used here.
     */
    override fun onTokenRefresh(oldToken: String?, newToken: String?) {
        NotificationHelper.create().onTokenChanged(newToken)
    }
}
