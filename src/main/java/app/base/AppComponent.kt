/*
 * Declares the shared services the app reads from one component: the Android context,
 * configuration caches, session and preference stores, a request queue, an ApiClient and a
 * StringResolver. AppComponentHolder builds and hands out the single instance.
 */
package app.base

import android.content.Context
import app.config.AppCache
import app.config.PortalProperties
import app.config.SymbolRepository
import app.config.TradeDefinitionCache
import app.config.TradeSessionStore
import app.network.RequestQueue
import app.storage.PreferenceStore

interface AppComponent {
    val context: Context
    val appProperties: TradeDefinitionCache
    val portalProperty: PortalProperties
    val settingsStore: SymbolRepository
    val storageManager: PreferenceStore
    val userProperty: TradeSessionStore
    val portalSettings: AppCache
    val tradeSession: RequestQueue
    val requestExecutor: ApiClient
    val stringResolver: StringResolver
}
