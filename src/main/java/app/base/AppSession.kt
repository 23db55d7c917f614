/*
 * AppCache subclass that passes its five constructor arguments unchanged to AppCache;
 * SessionConfigurator installs an instance as serviceK.
 */
package app.base

import android.content.Context
import app.config.AppCache
import app.config.AppInfo
import app.config.PortalProperties
import app.storage.PreferenceStore
import app.storage.SessionStore

class AppSession(
    appInfo: AppInfo,
    context: Context,
    storageManager: PreferenceStore,
    portalProperty: PortalProperties,
    sessionDataManager: SessionStore
) : AppCache(appInfo, context, storageManager, portalProperty, sessionDataManager) {

    companion object
}
