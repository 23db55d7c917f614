/*
 * CoreModule subclass that, while it is being constructed, replaces serviceK with an AppSession
 * built from the module's own services and stores.
 */
package app.base

import android.content.Context
import app.config.ServerConfig
import core.CoreModule

class SessionConfigurator(context: Context, libraryPreferences: ServerConfig) : CoreModule(context, libraryPreferences) {
    init {
        this.serviceK = AppSession(this.serviceB, context, deviceProfile, this.serviceF, deviceStore)
    }
}
