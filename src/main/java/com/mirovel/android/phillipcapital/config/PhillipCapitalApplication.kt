/*
 * Starts the notification bridge when the application is created. It passes preferences that set
 * the small icon, accent color, sub-text, title and the handler for incoming notifications.
 */
package com.mirovel.android.phillipcapital.config

import app.base.BaseApplication
import app.base.NotificationHandler
import app.notification.NotificationBridge
import app.notification.NotificationPreferences
import com.mirovel.android.phillipcapital.R

class PhillipCapitalApplication : BaseApplication() {
    private fun buildNotificationConfig(): NotificationPreferences {
       return NotificationPreferences.create(this)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setColor(R.color.colorPrimary)
            .setSubText("YOUR_SENDER_ID")
            .setTitle(getString(R.string.Phillip_Capital))
            .setHandler(NotificationHandler())
    }

    override fun onCreate() {
        super.onCreate()

        // Runs after super.onCreate, so the base application's setup is done before notifications
        // are configured.
        NotificationBridge.initialize(applicationContext, buildNotificationConfig())
    }
}
