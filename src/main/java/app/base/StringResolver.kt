/*
 * Resolves string resource ids through the Context given at construction.
 */
package app.base

import android.content.Context

class StringResolver(private val appContext: Context) {

    fun resolveString(resId: Int): String {
        return run {
            appContext.getString(resId)
        }
    }
}
