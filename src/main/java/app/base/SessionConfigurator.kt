package app.base

import android.content.Context
import app.config.ServerConfig
import core.CoreInitializer

/**
 * Replaces the base class's appCache with an AppSession, built from the objects the base class
 * already created.
 */
class SessionConfigurator(context: Context, libraryPreferences: ServerConfig) : CoreInitializer(context, libraryPreferences) {
    init {
        this.appCache = AppSession(this.appInfo, context, storageManager, this.portalProperty, sessionDataManager)
    }
}
